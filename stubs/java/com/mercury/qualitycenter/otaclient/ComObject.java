// Stand-in for the server's OTA COM client (see README): the one base that makes each stand-in object a com4j Com4jObject.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;
import com4j.ComThread;
import com4j.EventCookie;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

abstract class ComObject implements Com4jObject {

	public <T extends Com4jObject> boolean is(Class<T> type) {
		return type.isInstance(this);
	}

	public <T extends Com4jObject> T queryInterface(Class<T> type) {
		return is(type) ? type.cast(this) : null;
	}

	public int getPtr() {
		return 0;
	}

	public long getPointer() {
		return 0;
	}

	public long getIUnknownPointer() {
		return 0;
	}

	public ComThread getComThread() {
		return null;
	}

	public void dispose() {
	}

	public <T> EventCookie advise(Class<T> type, T receiver) {
		throw new UnsupportedOperationException("no events in the stand-in");
	}

	public void setName(String name) {
	}

	/** Copies a file into a folder, making the folder first, and answers the copy's path. */
	static String copy(File file, File folder, boolean overwrite) {
		try {
			Files.createDirectories(folder.toPath());
			File target = new File(folder, file.getName());
			if (overwrite || !target.exists()) {
				Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return target.getPath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
