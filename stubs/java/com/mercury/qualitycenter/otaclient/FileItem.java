// Stand-in for the server's OTA COM client (see README): one file on the server: an attachment, a resource or a
// resource folder.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;
import com4j.Holder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

class FileItem extends ComObject implements IAttachment, IQCResourceFolder, IQCResource, IResourceStorage {
	private final File dir;
	private final String name;

	FileItem(File dir, String name) {
		this.dir = dir;
		this.name = name;
	}

	public Com4jObject attachmentStorage() {
		return new Storage(dir, name);
	}

	public void post() {
		dir.mkdirs();
	}

	/** Copies the file into the folder that rootPath names (or holds a file of), else a new temporary one. */
	public void load(boolean synchronize, Holder<String> rootPath) {
		try {
			File folder = rootPath.value == null || rootPath.value.isEmpty()
					? Files.createTempDirectory("qc").toFile() : new File(rootPath.value);
			rootPath.value = copy(new File(dir, name), folder.isFile() ? folder.getParentFile() : folder, true);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String fileName() {
		return name;
	}

	public Com4jObject qcResourceFactory() {
		return new Folder(new File(dir, name), false);
	}

	public void downloadResource(String localPath, boolean overwrite) {
		copy(new File(dir, name), new File(localPath), overwrite);
	}
}
