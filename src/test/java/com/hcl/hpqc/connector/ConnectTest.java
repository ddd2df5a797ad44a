/*
 * Checks connecting to a fresh copy of the seed server in three ways: through ConnectorHPQC.main,
 * through the constructor that reads settings from a stream, and through Connection directly. It
 * also covers changing project and disconnecting. The first test parses what main prints, so it
 * depends on the exact wording of that output.
 */
package com.hcl.hpqc.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hcl.ota.Connection;
import com.hcl.ota.TestSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

public class ConnectTest {

	@Test
	public void sampleRunDownloadsTheAttachmentsOfTestSet3() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// main prints to System.out, so its output is captured here and the console is restored in
		// finally even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			ConnectorHPQC.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String printed = out.toString();
		assertTrue(printed, printed.contains("Test set ID=3,Test NameSmoke"));
		// The offset 14 is the length of "Finale values=", so the substring is the downloaded
		// file's path.
		String path = printed.substring(printed.indexOf("Finale values=") + 14).trim();
		assertEquals(Seed.read(new File("stubs/server/qcbin/DEMO/Alpha/CYCLE/3/setup.ini")), Seed.read(new File(path)));
	}

	@Test
	public void connectsFromSettingsOrArgumentsAndRefusesAWrongPassword() throws Exception {
		File server = Seed.copy();
		// Settings use properties syntax, one key=value per line.
		String settings = "hpqc.url=" + server + "\nhpqc.username=alex\nhpqc.password=secret\n"
				+ "hpqc.domainName=DEMO\nhpqc.projectname=Alpha\n";
		// The empty filter selects both test sets of the Alpha project.
		List<TestSet> sets = new ConnectorHPQC(new ByteArrayInputStream(settings.getBytes())).getTestSets("");
		assertEquals(2, sets.size());
		// A trailing slash on the server path still connects.
		assertTrue(new Connection(server.getPath() + "/", "alex", "secret", "DEMO", "Alpha").getConnection().connected());
		// A wrong password and an unknown project both fail with a RuntimeException from the
		// constructor.
		assertThrows(RuntimeException.class, () -> new Connection(server.getPath(), "alex", "wrong", "DEMO", "Alpha"));
		assertThrows(RuntimeException.class, () -> new Connection(server.getPath(), "alex", "secret", "DEMO", "Gamma"));
	}

	@Test
	public void changesProjectAndDisconnects() throws Exception {
		Connection connection = new Connection(Seed.copy().getPath(), "alex", "secret", "DEMO", "Alpha");
		assertTrue(connection.changeProject("Beta"));
		assertEquals("5", connection.getTestSets("").get(0).getId());
		connection.disconnect();
		// After disconnect, changeProject answers false instead of throwing.
		assertFalse(connection.changeProject("Beta"));
	}
}
