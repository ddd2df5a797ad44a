/*
 * Checks the write paths of ConnectorHPQC and Connection: posting step results, whole test sets,
 * defects and links, plus the status and severity names. Each test posts into a new copy of the
 * seed server and reads the rows back as properties files through Seed, so each assertion checks
 * what landed on the server rather than what the objects report. Several fields are joined with
 * spaces so that one assertEquals checks them together.
 */
package com.hcl.hpqc.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hcl.ota.Bug;
import com.hcl.ota.Connection;
import com.hcl.ota.Link;
import com.hcl.ota.Run;
import com.hcl.ota.TestResult;
import com.hcl.result.BugResult;
import com.hcl.result.TestCaseResult;
import com.hcl.result.TestSetResult;
import com.hcl.result.TestStepResult;
import com.hcl.types.SEVERITY;
import com.hcl.types.STATUS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class PostTest {

	/**
	 * One fixed date and time for every result, so that the run and step rows can be compared as
	 * exact text.
	 */
	private static final Date DATE = Date.valueOf("2026-12-01");
	private static final Time TIME = Time.valueOf("10:00:00");

	/**
	 * Builds the result of one step with the fixed date and time, the actual result "as expected"
	 * and HIGH severity. Only bugSummary decides whether a defect is posted.
	 */
	private static TestResult result(String set, String test, String step, STATUS status, String bugSummary) {
		TestResult result = new TestResult();
		result.setTestSetId(set);
		result.setTestCaseId(test);
		result.setStepId(step);
		result.setStepStatus(status);
		result.setExectionDate(DATE);
		result.setExectionTime(TIME);
		result.setActaulResult("as expected");
		result.setBugSummary(bugSummary);
		result.setBugSeverity(SEVERITY.HIGH);
		return result;
	}

	private static BugResult bug(String summary) {
		BugResult bug = new BugResult();
		bug.setSummary(summary);
		bug.setSeverity(SEVERITY.URGENT);
		return bug;
	}

	/**
	 * Reads the status of the first run row whose RN_TESTCYCL_ID is the given test instance.
	 */
	private static String runStatus(File server, String testInstance) throws Exception {
		return Seed.rows(server, "RUN", "RN_TESTCYCL_ID", testInstance).get(0).getProperty("RN_STATUS");
	}

	@Test
	public void updateResultPostsRunsStepsAndALinkedDefect() throws Exception {
		File server = Seed.copy();
		// Two steps of test 1 in set 3; only the second carries a defect summary.
		TestResult first = result("3", "1", "1", STATUS.PASSED, null);
		TestResult second = result("3", "1", "2", STATUS.PASSED, "Slow logout");
		List<TestResult> posted = Seed.connect(server).updateResult(Arrays.asList(first, second));

		// The returned list holds the very objects passed in, now with run and defect ids filled.
		assertEquals(Arrays.asList(first, second), posted);
		Properties run = Seed.rows(server, "RUN", "RN_TESTCYCL_ID", "1").get(0);
		assertEquals("Passed", run.getProperty("RN_STATUS"));
		// The execution date and time are stored as separate fields of the run row.
		assertEquals("2026-12-01 10:00:00", run.getProperty("RN_EXECUTION_DATE") + " " + run.getProperty("RN_EXECUTION_TIME"));
		// The run's id and name are copied back into the result.
		assertEquals(run.getProperty("RN_RUN_ID") + run.getProperty("RN_RUN_NAME"), second.getRunId() + second.getRunName());
		Properties step = Seed.rows(server, "STEP", "ST_DESSTEP_ID", "2").get(0);
		assertEquals("Passed as expected 2026-12-01", step.getProperty("ST_STATUS") + " " + step.getProperty("ST_ACTUAL")
				+ " " + step.getProperty("ST_EXECUTION_DATE"));
		Properties bug = Seed.row(server, "BUG", second.getBugId());
		// HIGH is posted as "3-High".
		assertEquals("Slow logout 3-High", bug.getProperty("BG_SUMMARY") + " " + bug.getProperty("BG_SEVERITY"));
		Properties link = Seed.rows(server, "LINK", "LN_BUG_ID", second.getBugId()).get(0);
		// The defect is linked to the run step row, not to the run.
		assertEquals("STEP " + step.getProperty("ST_ID"), link.getProperty("LN_ENTITY_TYPE") + " " + link.getProperty("LN_ENTITY_ID"));
	}

	@Test
	public void updateResultStatusRules() throws Exception {
		File server = Seed.copy();
		// Test 1 in set 3 gets one PASSED and one FAILED step, which gives its run on instance 1
		// the status "Failed". Test 2 gets a result for step 3 only, which gives instance 2 "Not
		// Completed".
		Seed.connect(server).updateResult(Arrays.asList(result("3", "1", "1", STATUS.PASSED, ""),
				result("3", "1", "2", STATUS.FAILED, null), result("3", "2", "3", STATUS.PASSED, null),
				result("1", "1", "1", STATUS.PASSED, null)));

		assertEquals("Failed", runStatus(server, "1"));
		assertEquals("Not Completed", runStatus(server, "2"));
		assertEquals("No Run", runStatus(server, "3"));
		// Both an empty and a null summary post no defect.
		assertTrue("no defect without a summary", Seed.rows(server, "BUG", null, null).isEmpty());

		File bare = Seed.copy();
		// Removing design steps 3 and 4 leaves test 2 without steps, as the last assertion's
		// message says.
		new File(bare, "qcbin/DEMO/Alpha/DESSTEPS/3.properties").delete();
		new File(bare, "qcbin/DEMO/Alpha/DESSTEPS/4.properties").delete();
		ConnectorHPQC hpqc = Seed.connect(bare);
		// An empty list posts no run at all.
		hpqc.updateResult(new ArrayList<TestResult>());
		assertTrue("no run without results", Seed.rows(bare, "RUN", null, null).isEmpty());
		hpqc.updateResult(Arrays.asList(result("3", "1", "1", STATUS.PASSED, null)));
		// A run row still exists for instance 2 after posting a result for test 1 only, and its
		// status is "No Run".
		assertEquals("a test without steps", "No Run", runStatus(bare, "2"));
	}

	@Test
	public void updateTestSetResultLinksStepDefectsToStepsAndTheCaseDefectToTheRun() throws Exception {
		File server = Seed.copy();
		// Builds a set, a case and a step result, each level with its own fields; the step's
		// defect and the case's defect must end up linked to different entities.
		TestStepResult step = new TestStepResult();
		step.setStepId("1");
		step.setStatus(STATUS.PASSED);
		step.setActaulResult("typo in title");
		step.setBug(bug("Typo"));
		TestCaseResult testCase = new TestCaseResult();
		testCase.setTestcaseID("1");
		testCase.setSteps(Arrays.asList(step));
		testCase.setBug(bug("Login fails"));
		testCase.setStatus(STATUS.FAILED);
		testCase.setExecutionDate(DATE);
		testCase.setExecutionTime(TIME);
		TestSetResult testSet = new TestSetResult();
		testSet.setTestsetID("3");
		testSet.setTestCases(Arrays.asList(testCase));

		// One TestResult comes back for each step posted.
		List<TestResult> posted = Seed.connect(server).updateTestSetResult(testSet);

		assertEquals(1, posted.size());
		Properties run = Seed.rows(server, "RUN", null, null).get(0);
		// The run takes the case's FAILED status even though its only step passed.
		assertEquals("1 Failed 2026-12-01 10:00:00", run.getProperty("RN_TESTCYCL_ID") + " " + run.getProperty("RN_STATUS")
				+ " " + run.getProperty("RN_EXECUTION_DATE") + " " + run.getProperty("RN_EXECUTION_TIME"));
		Properties runStep = Seed.rows(server, "STEP", "ST_DESSTEP_ID", "1").get(0);
		assertEquals("Passed typo in title", runStep.getProperty("ST_STATUS") + " " + runStep.getProperty("ST_ACTUAL"));
		// The step defect's id is reported on the posted result and linked to the run step.
		Properties stepLink = Seed.rows(server, "LINK", "LN_BUG_ID", posted.get(0).getBugId()).get(0);
		assertEquals("STEP " + runStep.getProperty("ST_ID"), stepLink.getProperty("LN_ENTITY_TYPE") + " " + stepLink.getProperty("LN_ENTITY_ID"));
		// The case defect is not reported on any result, so it is found by its summary and must be
		// linked to the run.
		String caseBug = Seed.rows(server, "BUG", "BG_SUMMARY", "Login fails").get(0).getProperty("BG_BUG_ID");
		Properties runLink = Seed.rows(server, "LINK", "LN_BUG_ID", caseBug).get(0);
		assertEquals("RUN " + run.getProperty("RN_RUN_ID"), runLink.getProperty("LN_ENTITY_TYPE") + " " + runLink.getProperty("LN_ENTITY_ID"));
	}

	@Test
	public void updateTestSetResultOfAnEmptySetIdPostsNothing() throws Exception {
		File server = Seed.copy();
		TestSetResult testSet = new TestSetResult();
		// An empty set id posts nothing, answers an empty list and prints "Test Set Empty" to
		// System.err, which is captured to check it.
		testSet.setTestsetID("");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream console = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			assertTrue(Seed.connect(server).updateTestSetResult(testSet).isEmpty());
		} finally {
			System.setErr(console);
		}
		assertEquals("Test Set Empty", err.toString().trim());
		assertTrue(Seed.rows(server, "RUN", null, null).isEmpty());
	}

	@Test
	public void createBugPostsTheDefect() throws Exception {
		File server = Seed.copy();
		// With autoCommit false nothing is posted until post, so the status and field set next
		// land in the same row.
		Bug bug = Seed.connect(server).createBug("Crash on save", Time.valueOf("10:15:30"), SEVERITY.VERYHIGH, false);
		bug.setStaus("Open");
		bug.field("BG_PRIORITY", "1-Low");
		bug.post();

		Properties row = Seed.row(server, "BUG", bug.getId());
		// VERYHIGH is stored as "4-Very High" and the Time as "10:15:30" in the detection field.
		assertEquals("Crash on save 4-Very High 10:15:30 Open 1-Low", row.getProperty("BG_SUMMARY") + " "
				+ row.getProperty("BG_SEVERITY") + " " + row.getProperty("BG_DETECTION_DATE") + " "
				+ row.getProperty("BG_STATUS") + " " + row.getProperty("BG_PRIORITY"));
		assertEquals("Crash on save 4-Very High 10:15:30", bug.getSummary() + " " + bug.getSeverity() + " " + bug.getDetection());

		Connection connection = new Connection(server.getPath(), "alex", "secret", "DEMO", "Alpha");
		// With autoCommit true the defect is posted at once.
		Bug other = connection.createBug("Second", true);
		assertEquals("Second", Seed.row(server, "BUG", other.getId()).getProperty("BG_SUMMARY"));
		Bug draft = connection.createBug("Draft", false);
		// Only the two defects posted so far exist; the draft is not yet on the server.
		assertEquals("not posted without autoCommit", 2, Seed.rows(server, "BUG", null, null).size());
		draft.post();
		assertEquals("Draft", Seed.row(server, "BUG", draft.getId()).getProperty("BG_SUMMARY"));
	}

	@Test
	public void linkTiesADefectToARun() throws Exception {
		File server = Seed.copy();
		Connection connection = new Connection(server.getPath(), "alex", "secret", "DEMO", "Alpha");
		Run run = Seed.sets(connection, "3").get(0).getTestInstances("").get(0).createNewRun("Manual run", false);
		Bug bug = connection.createBug("Crash", true);

		// The link takes the run's COM object, the defect and a first comment; setComment before
		// post replaces that comment.
		Link link = new Link(run.getComObject(), bug, "seen once");
		link.setComment("seen twice");
		link.post();

		Properties row = Seed.row(server, "LINK", link.getId());
		assertEquals("RUN " + run.getId() + " " + bug.getId() + " seen twice", row.getProperty("LN_ENTITY_TYPE") + " "
				+ row.getProperty("LN_ENTITY_ID") + " " + row.getProperty("LN_BUG_ID") + " " + row.getProperty("LN_COMMENT"));
		assertEquals("seen twice", link.getComment());
		// The run keeps the name it was created with.
		assertEquals("Manual run", Seed.row(server, "RUN", run.getId()).getProperty("RN_RUN_NAME"));
	}

	@Test
	public void statusAndSeverityNames() throws Exception {
		ConnectorHPQC hpqc = Seed.connect(Seed.copy());
		// Both arrays are indexed by ordinal, so they must follow the enum's constant order:
		// ordinal 0 of STATUS is expected as "Passed", ordinal 4 of SEVERITY as "5-Urgent".
		String[] statuses = { "Passed", "Failed", "No Run", "Not Completed", "Blocked", "N/A" };
		for (STATUS status : STATUS.values()) {
			assertEquals(statuses[status.ordinal()], hpqc.getStatus(status));
		}
		String[] severities = { "1-Low", "2-Medium", "3-High", "4-Very High", "5-Urgent" };
		for (SEVERITY severity : SEVERITY.values()) {
			assertEquals(severities[severity.ordinal()], hpqc.getSeverity(severity));
		}
	}
}
