// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface IRun extends Com4jObject {
	Object id();

	String name();

	void field(String name, Object value);

	void autoPost(boolean autoPost);

	void status(String status);

	void copyDesignSteps();

	Com4jObject stepFactory();

	Com4jObject attachments();

	void post();
}
