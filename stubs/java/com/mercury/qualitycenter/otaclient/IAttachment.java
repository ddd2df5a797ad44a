// Stand-in for the server's OTA COM client (see README): declares only what the connector calls.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;
import com4j.Holder;

public interface IAttachment extends Com4jObject {
	Com4jObject attachmentStorage();

	void load(boolean synchronize, Holder<String> rootPath);

	String fileName();

	void post();
}
