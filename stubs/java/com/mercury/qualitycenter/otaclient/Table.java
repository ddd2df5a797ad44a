// Stand-in for the server's OTA COM client (see README): a table is a folder of rows, one <id>.properties file a
// row. A child factory keeps the parent's fields fixed: it lists only rows that hold them and
// gives them to the rows it adds, with the added item in itemField.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

class Table extends ComObject implements ITestFactory, ITestSetFactory, IBugFactory, ILinkFactory {
	private final File dir;
	private final Map<String, String> parent;
	private final String itemField;

	Table(File dir, Map<String, String> parent, String itemField) {
		this.dir = dir;
		this.parent = parent;
		this.itemField = itemField;
	}

	/** Keeps the rows that meet every FIELD=condition line; a condition may join values by " or ". */
	public IList newList(String filter) {
		Map<String, String> conditions = new HashMap<String, String>();
		for (String line : filter.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				conditions.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		List<Com4jObject> rows = new ArrayList<Com4jObject>();
		for (Row row : rows()) {
			if (row.meets(parent) && row.meets(conditions)) {
				rows.add(row);
			}
		}
		return new Items(rows);
	}

	public Com4jObject addItem(Object item) {
		Row row = new Row(dir, new Properties());
		row.fields.putAll(parent);
		if (itemField != null) {
			row.fields.setProperty(itemField, item instanceof Row ? ((Row) item).id().toString() : item.toString());
		}
		return row;
	}

	public Com4jObject filter() {
		return new Filter();
	}

	private List<Row> rows() {
		String[] names = dir.list((folder, name) -> name.endsWith(".properties"));
		List<Row> rows = new ArrayList<Row>();
		for (String name : names == null ? new String[0] : names) {
			rows.add(new Row(dir, Row.load(new File(dir, name))));
		}
		rows.sort((a, b) -> Integer.compare(a.number(), b.number()));
		return rows;
	}

	int nextId() {
		int max = 0;
		for (Row row : rows()) {
			max = Math.max(max, row.number());
		}
		return max + 1;
	}
}
