// Stand-in for the server's OTA COM client (see README): moves files between a server folder and clientPath.
package com.mercury.qualitycenter.otaclient;

import java.io.File;
import java.nio.file.Paths;

class Storage extends ComObject implements IExtendedStorage {
	private final File dir;
	private final String only;
	private String clientPath = "";

	/** Serves every file of dir, or the one named by only. */
	Storage(File dir, String only) {
		this.dir = dir;
		this.only = only;
	}

	public void clientPath(String path) {
		clientPath = path;
	}

	public void load(String files, boolean synchronize) {
		String[] names = only != null ? new String[] { only } : dir.list();
		for (String name : names == null ? new String[0] : names) {
			copy(new File(dir, name), new File(clientPath), true);
		}
	}

	public void save(String files, boolean synchronize) {
		copy(Paths.get(clientPath).resolve(files).toFile(), dir, true);
	}
}
