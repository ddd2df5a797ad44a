package com.hcl.result;

import java.util.List;

/**
 * Holds the outcome of the test cases of one test set.
 */
public class TestSetResult {
	private String testsetID;
	private List<TestCaseResult> testCases;

	public String getTestsetID() {
		return this.testsetID;
	}

	public void setTestsetID(String testsetID) {
		this.testsetID = testsetID;
	}

	public List<TestCaseResult> getTestCases() {
		return this.testCases;
	}

	public void setTestCases(List<TestCaseResult> testCases) {
		this.testCases = testCases;
	}
}
