// Stand-in for the server's OTA COM client (see README): a folder of files on the server: a row's attachments, a
// resource folder's resources, or (with folders set) the resource folders themselves.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Folder extends ComObject implements IAttachmentFactory, IQCResourceFolderFactory, IQCResourceFactory {
	private final File dir;
	private final boolean folders;

	Folder(File dir, boolean folders) {
		this.dir = dir;
		this.folders = folders;
	}

	public IList newList(String filter) {
		List<Com4jObject> items = new ArrayList<Com4jObject>();
		String[] names = dir.list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (new File(dir, name).isDirectory() == folders) {
					items.add(new FileItem(dir, name));
				}
			}
		}
		return new Items(items);
	}

	public Com4jObject addItem(Object fileName) {
		return new FileItem(dir, fileName.toString());
	}
}
