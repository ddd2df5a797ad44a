// Stand-in for the server's OTA COM client (see README): a filter is a list of field conditions, written one
// FIELD=condition a line. An empty condition clears the field's condition.
package com.mercury.qualitycenter.otaclient;

import java.util.LinkedHashMap;
import java.util.Map;

class Filter extends ComObject implements ITDFilter2 {
	private final Map<String, String> conditions = new LinkedHashMap<String, String>();

	public void filter(String field, String condition) {
		if (condition.isEmpty()) {
			conditions.remove(field);
		} else {
			conditions.put(field, condition);
		}
	}

	public String text() {
		StringBuilder text = new StringBuilder();
		conditions.forEach((field, condition) -> text.append(field).append('=').append(condition).append('\n'));
		return text.toString();
	}
}
