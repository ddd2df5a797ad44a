// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface IStep extends Com4jObject {
	Object id();

	Object field(String name);

	void field(String name, Object value);

	void status(String status);

	void post();
}
