// Stand-in for the server's OTA COM client (see README): a list of rows or files.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.util.Iterator;
import java.util.List;

class Items extends ComObject implements IList {
	private final List<Com4jObject> items;

	Items(List<Com4jObject> items) {
		this.items = items;
	}

	public Iterator<Com4jObject> iterator() {
		return items.iterator();
	}

	public int count() {
		return items.size();
	}
}
