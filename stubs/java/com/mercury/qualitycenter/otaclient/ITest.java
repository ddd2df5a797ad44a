// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.util.Date;

public interface ITest extends Com4jObject {
	Object field(String name);

	String name();

	Object id();

	String type();

	String execStatus();

	Date execDate();

	String fullPath();

	Com4jObject designStepFactory();

	Com4jObject extendedStorage();

	boolean hasAttachment();

	Com4jObject attachments();
}
