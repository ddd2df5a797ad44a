// Stand-in for the server's OTA COM client (see README): one row of any table, kept in <TABLE>/<id>.properties;
// its attachments are the files in <TABLE>/<id>/ and a test's scripts those in TEST/<id>.script/.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps one table row as a properties file in its table folder, with its attachments in a sibling
 * folder named by the row's id. One class answers every entity interface here, so any row gives
 * itself for any of them through queryInterface. In com4j with the real OTA client, a run object,
 * for example, does not expose ITest, so that query gives null instead.
 */
class Row extends ComObject implements ITestSet, ITSTest, ITest, IRun, IStep, IBug, ILink, ILinkable {
	private static final Map<String, String> ID = Map.of("CYCLE", "CY_CYCLE_ID", "TEST", "TS_TEST_ID", "DESSTEPS",
			"DS_ID", "TESTCYCL", "TC_TESTCYCL_ID", "RUN", "RN_RUN_ID", "STEP", "ST_ID", "BUG", "BG_BUG_ID", "LINK",
			"LN_LINK_ID");
	private static final Map<String, String> NAME = Map.of("CYCLE", "CY_CYCLE", "TEST", "TS_NAME", "RUN",
			"RN_RUN_NAME");

	final File dir;
	final Properties fields;
	private final String table;
	private boolean autoPost;

	Row(File dir, Properties fields) {
		this.dir = dir;
		this.fields = fields;
		this.table = dir.getName();
	}

	static Properties load(File file) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties;
	}

	boolean meets(Map<String, String> conditions) {
		for (Map.Entry<String, String> condition : conditions.entrySet()) {
			if (!Arrays.asList(condition.getValue().split(" or ")).contains(fields.getProperty(condition.getKey()))) {
				return false;
			}
		}
		return true;
	}

	int number() {
		return Integer.parseInt(id().toString());
	}

	private Table child(String childTable, String parentField, String itemField) {
		return new Table(new File(dir.getParentFile(), childTable), Map.of(parentField, id().toString()), itemField);
	}

	private Row find(String otherTable, String id) {
		File other = new File(dir.getParentFile(), otherTable);
		return new Row(other, load(new File(other, id + ".properties")));
	}

	public Object id() {
		return fields.getProperty(ID.get(table));
	}

	public String name() {
		return fields.getProperty(NAME.get(table));
	}

	public Object field(String name) {
		String value = fields.getProperty(name);
		return value != null && name.equals("TS_SUBJECT") ? new Subject(value) : value;
	}

	public void field(String name, Object value) {
		if (value == null) {
			fields.remove(name);
		} else {
			fields.setProperty(name, value.toString());
		}
		if (autoPost) {
			post();
		}
	}

	public void autoPost(boolean autoPost) {
		this.autoPost = autoPost;
	}

	/** Saves the row, giving a new row the next free id of its table. */
	public void post() {
		if (id() == null) {
			fields.setProperty(ID.get(table), String.valueOf(new Table(dir, Map.of(), null).nextId()));
		}
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, id() + ".properties"))) {
			fields.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void status(String status) {
		field(ID.get(table).substring(0, 3) + "STATUS", status);
	}

	public String summary() {
		return fields.getProperty("BG_SUMMARY");
	}

	public void summary(String summary) {
		field("BG_SUMMARY", summary);
	}

	public String comment() {
		return fields.getProperty("LN_COMMENT");
	}

	public void comment(String comment) {
		field("LN_COMMENT", comment);
	}

	public String type() {
		return fields.getProperty("TS_TYPE");
	}

	public String execStatus() {
		return fields.getProperty("TS_EXEC_STATUS");
	}

	public Date execDate() {
		String date = fields.getProperty("TS_EXEC_DATE");
		return date == null ? null : java.sql.Date.valueOf(date);
	}

	public String fullPath() {
		return fields.getProperty("TS_SUBJECT");
	}

	public boolean hasAttachment() {
		String[] files = new File(dir, id().toString()).list();
		return files != null && files.length > 0;
	}

	public Com4jObject attachments() {
		return new Folder(new File(dir, id().toString()), false);
	}

	public Com4jObject tsTestFactory() {
		return child("TESTCYCL", "TC_CYCLE_ID", null);
	}

	public Row test() {
		return find("TEST", fields.getProperty("TC_TEST_ID"));
	}

	public Com4jObject runFactory() {
		return child("RUN", "RN_TESTCYCL_ID", "RN_RUN_NAME");
	}

	public Com4jObject designStepFactory() {
		return child("DESSTEPS", "DS_TEST_ID", null);
	}

	public Com4jObject extendedStorage() {
		return new Storage(new File(dir, id() + ".script"), null);
	}

	public Com4jObject stepFactory() {
		return child("STEP", "ST_RUN_ID", "ST_DESSTEP_ID");
	}

	/** Adds a step to this run for each design step of its test. */
	public void copyDesignSteps() {
		Table steps = (Table) stepFactory();
		Table designSteps = (Table) find("TESTCYCL", fields.getProperty("RN_TESTCYCL_ID")).test().designStepFactory();
		for (Com4jObject designStep : designSteps.newList("")) {
			((Row) steps.addItem(designStep)).post();
		}
	}

	public Com4jObject bugLinkFactory() {
		return new Table(new File(dir.getParentFile(), "LINK"),
				Map.of("LN_ENTITY_TYPE", table, "LN_ENTITY_ID", id().toString()), "LN_BUG_ID");
	}

	/** The folder that a test's TS_SUBJECT names. */
	static class Subject extends ComObject implements ISubjectNode {
		private final String path;

		Subject(String path) {
			this.path = path;
		}

		public String path() {
			return path;
		}
	}
}
