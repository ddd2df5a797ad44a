package com.hcl.hpqc.connector;

import com.hcl.ota.Connection;
import com.hcl.ota.TestSet;
import com.mercury.qualitycenter.otaclient.ITDFilter2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Test helper: a temporary copy of the stand-in's seed server, so that nothing a test posts lands
 * in the checkout, and readers of its rows and files.
 */
final class Seed {

	static File copy() throws IOException {
		Path from = Paths.get("stubs/server");
		Path to = Files.createTempDirectory("seed").resolve("server");
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, to.resolve(from.relativize(path).toString()));
			}
		}
		return to.toFile();
	}

	static ConnectorHPQC connect(File server) {
		return new ConnectorHPQC(server.getPath(), "alex", "secret", "DEMO", "Alpha");
	}

	static ITDFilter2 filter(Connection connection, String field, String condition) {
		ITDFilter2 filter = connection.getITestSetFactory().filter().queryInterface(ITDFilter2.class);
		filter.filter(field, condition);
		return filter;
	}

	static List<TestSet> sets(Connection connection, String condition) {
		return connection.getTestSets(filter(connection, "CY_CYCLE_ID", condition));
	}

	/** The rows of an Alpha table, by id, that hold the given field value (all when field is null). */
	static List<Properties> rows(File server, String table, String field, String value) throws IOException {
		List<Properties> rows = new ArrayList<Properties>();
		File[] files = new File(server, "qcbin/DEMO/Alpha/" + table).listFiles((dir, name) -> name.endsWith(".properties"));
		for (int id = 1; files != null && id <= files.length; id++) {
			Properties row = new Properties();
			try (InputStream in = new FileInputStream(new File(server, "qcbin/DEMO/Alpha/" + table + "/" + id + ".properties"))) {
				row.load(in);
			}
			if (field == null || value.equals(row.getProperty(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	static Properties row(File server, String table, String id) throws IOException {
		return rows(server, table, null, null).get(Integer.parseInt(id) - 1);
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
