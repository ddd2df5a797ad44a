// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface ITestSet extends Com4jObject {
	String name();

	Object id();

	Com4jObject tsTestFactory();

	boolean hasAttachment();

	Com4jObject attachments();
}
