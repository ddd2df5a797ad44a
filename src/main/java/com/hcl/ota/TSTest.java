package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IBaseFactory;
import com.mercury.qualitycenter.otaclient.IRun;
import com.mercury.qualitycenter.otaclient.ITSTest;

import com4j.Com4jObject;

/**
 * Wrapper class for ITSTest interface, a test instance of a test set.
 */
public class TSTest {

	/**
	 * Null when the wrapped object does not expose ITSTest.
	 */
	private ITSTest testInstance_;

	/**
	 * Instantiates a new test instance from a Com4j object.
	 *
	 * @param testInstance the test instance
	 */
	public TSTest(Com4jObject testInstance) {
		testInstance_ = testInstance.queryInterface(ITSTest.class);
	}

	/**
	 * Gets the test case of this instance.
	 *
	 * @return the test case
	 */
	public TestCase getTest() {
		return new TestCase(testInstance_.test());
	}

	/**
	 * Creates and posts a new run of this instance.
	 *
	 * @param runName the run name
	 * @param autoPost the auto post
	 * @return the run
	 */
	public Run createNewRun(String runName, boolean autoPost) {
		IBaseFactory runFactory = testInstance_.runFactory().queryInterface(IBaseFactory.class);
		IRun run = runFactory.addItem(runName).queryInterface(IRun.class);
		run.autoPost(autoPost);
		run.post();
		return new Run(run);
	}
}
