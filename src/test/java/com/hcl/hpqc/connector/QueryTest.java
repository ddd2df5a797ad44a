/*
 * Checks reading test sets, test instances and test cases and their fields from a fresh copy of
 * the seed server, and how filter conditions on set ids and test names select rows.
 */
package com.hcl.hpqc.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hcl.ota.Connection;
import com.hcl.ota.TSTest;
import com.hcl.ota.TestCase;
import com.hcl.ota.TestSet;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class QueryTest {

	private Connection connection;

	@Before
	public void connect() throws Exception {
		connection = new Connection(Seed.copy().getPath(), "alex", "secret", "DEMO", "Alpha");
	}

	@Test
	public void findsATestSetAndItsTestCases() {
		List<TestSet> sets = Seed.sets(connection, "3");
		assertEquals(1, sets.size());
		TestSet set = sets.get(0);
		assertEquals("3 Smoke", set.getId() + " " + set.getName());
		// With an empty filter the instances come back in test order, test 1 before test 2.
		List<TSTest> instances = set.getTestInstances("");
		assertEquals("1 2", instances.get(0).getTest().getId() + " " + instances.get(1).getTest().getId());
		assertEquals(2, set.getTestCases().size());

		TestCase test = set.getTestCases().get(0);
		assertEquals("1 Login MANUAL", test.getId() + " " + test.getName() + " " + test.getType());
		// Paths join folder names with backslashes; the folder path is the test path without the
		// last name.
		assertEquals("Subject\\Account\\Login", test.getPath());
		assertEquals("Subject\\Account", test.getFolderPath());
		assertEquals("2026-10-01 Logs in with a valid user 2-Medium", test.getCreationDate() + " " + test.getDescription()
				+ " " + test.getPriority());
		assertEquals("Passed 2026-11-02", test.getExecutionStatus() + " " + test.getExecutionDate());
		// Only the two design steps of test 1 are returned, not those of other tests.
		assertEquals("design steps of this test only", 2, test.getDesignSteps("").size());
	}

	@Test
	public void filterRules() {
		// The condition "1 or 3" matches two test sets, and an id with no set gives an empty list.
		assertEquals(2, Seed.sets(connection, "1 or 3").size());
		assertTrue(Seed.sets(connection, "4").isEmpty());
		List<TestCase> tests = connection.getTestCases(Seed.filter(connection, "TS_NAME", "Logout"));
		assertEquals(1, tests.size());
		// An empty description and priority come back as empty strings; null values would
		// concatenate to "nullnull".
		assertEquals("", tests.get(0).getDescription() + tests.get(0).getPriority());
	}
}
