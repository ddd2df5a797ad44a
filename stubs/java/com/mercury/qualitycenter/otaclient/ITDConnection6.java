// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

public interface ITDConnection6 extends Com4jObject {
	void initConnectionEx(String url);

	void connectProjectEx(String domain, String project, String user, String password);

	boolean connected();

	void connectProject(String project, String user, String password);

	void disconnectProject();

	void releaseConnection();

	Com4jObject testFactory();

	Com4jObject testSetFactory();

	Com4jObject bugFactory();

	Com4jObject qcResourceFolderFactory();
}
