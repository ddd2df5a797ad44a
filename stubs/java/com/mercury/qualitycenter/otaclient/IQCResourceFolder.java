// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface IQCResourceFolder extends Com4jObject {
	Com4jObject qcResourceFactory();
}
