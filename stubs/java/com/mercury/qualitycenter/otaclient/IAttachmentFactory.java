// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

public interface IAttachmentFactory extends IBaseFactory {
}
