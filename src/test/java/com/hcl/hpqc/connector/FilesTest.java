/*
 * Checks downloads and uploads between the server folder and a local folder: resources, scripts,
 * attachments of test cases and test sets, and attachments of runs. connect gives each test a new
 * copy of the seed server and an empty temporary local folder, so files that one test writes or
 * deletes never reach another. Results are checked by comparing the server file's text with the
 * local copy's.
 */
package com.hcl.hpqc.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hcl.ota.Connection;
import com.hcl.ota.Run;
import com.hcl.ota.TestCase;
import com.hcl.ota.TestSet;

import com4j.Holder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class FilesTest {

	private File server;
	private File alpha;
	private File local;
	private Connection connection;

	@Before
	public void connect() throws Exception {
		server = Seed.copy();
		alpha = new File(server, "qcbin/DEMO/Alpha");
		local = Files.createTempDirectory("local").toFile();
		connection = new Connection(server.getPath(), "alex", "secret", "DEMO", "Alpha");
	}

	/**
	 * Finds a test case by its TS_TEST_ID and takes the first match.
	 */
	private TestCase test(String id) {
		return connection.getTestCases(Seed.filter(connection, "TS_TEST_ID", id)).get(0);
	}

	@Test
	public void getTestResourceDataDownloadsEveryResource() throws Exception {
		Seed.connect(server).getTestResourceData(local.getPath());
		assertEquals(Seed.read(new File(alpha, "resources/Scripts/library.txt")), Seed.read(new File(local, "library.txt")));
		assertEquals(Seed.read(new File(alpha, "resources/Data/users.csv")), Seed.read(new File(local, "users.csv")));
	}

	@Test
	public void getScriptsDownloadsTheTestsScripts() throws Exception {
		assertTrue(test("2").getScripts(local.getPath()));
		assertEquals(Seed.read(new File(alpha, "TEST/2.script/Action1.txt")), Seed.read(new File(local, "Action1.txt")));
	}

	@Test
	public void getAllAttachmentsOfATestCase() throws Exception {
		// The Holder carries the destination folder into the download.
		assertTrue(test("1").getAllAttachments(new Holder<String>(local.getPath())));
		assertEquals(Seed.read(new File(alpha, "TEST/1/login.txt")), Seed.read(new File(local, "login.txt")));
	}

	@Test
	public void getAllAttachmentsOfATestSetAnswersTheLastOnesPath() throws Exception {
		TestSet set = Seed.sets(connection, "3").get(0);
		// Answers the path of the last attachment copied. Names are taken in sorted order, so
		// "setup.ini" follows "plan.txt" and its path is returned.
		String path = set.getAllAttachments(new Holder<String>(local.getPath()));
		assertEquals(new File(local, "setup.ini").getPath(), path);
		assertEquals(Seed.read(new File(alpha, "CYCLE/3/setup.ini")), Seed.read(new File(path)));
		assertEquals(Seed.read(new File(alpha, "CYCLE/3/plan.txt")), Seed.read(new File(local, "plan.txt")));
	}

	@Test
	public void attachAttachmentSavesTheFileAmongTheRunsAttachments() throws Exception {
		Run run = Seed.sets(connection, "3").get(0).getTestInstances("").get(0).createNewRun("Manual run", false);
		File log = new File(local, "run.log");
		Files.write(log.toPath(), "all steps done".getBytes());
		// The absolute path names the local file to upload.
		run.attachAttachment(log.getAbsolutePath());
		// The upload lands in the run's own attachment folder, keyed by the run id.
		assertEquals("all steps done", Seed.read(new File(alpha, "RUN/" + run.getId() + "/run.log")));
	}

	@Test
	public void emptyPathAndNoAttachmentBranches() throws Exception {
		// An empty destination path makes getScripts answer false.
		assertFalse(test("1").getScripts(""));
		// Test set 1 has no attachments, so the answered path is the empty string.
		assertEquals("", Seed.sets(connection, "1").get(0).getAllAttachments(new Holder<String>(local.getPath())));
		for (File attachment : new File(alpha, "TEST/2").listFiles()) {
			attachment.delete();
		}
		// With every attachment of test 2 deleted, the call still answers true and copies nothing.
		assertTrue(test("2").getAllAttachments(new Holder<String>(local.getPath())));
		assertEquals(0, local.list().length);
	}
}
