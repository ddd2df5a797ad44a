// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface IBug extends Com4jObject {
	Object id();

	void autoPost(boolean autoPost);

	void status(String status);

	String summary();

	void summary(String summary);

	Object field(String name);

	void field(String name, Object value);

	void post();
}
