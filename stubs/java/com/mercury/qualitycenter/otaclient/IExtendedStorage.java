// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface IExtendedStorage extends Com4jObject {
	void clientPath(String path);

	void load(String files, boolean synchronize);

	void save(String files, boolean synchronize);
}
