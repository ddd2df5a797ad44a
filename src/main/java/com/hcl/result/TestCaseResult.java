/*
 * A plain bean that groups one test case's step results with a case-level defect and the run's
 * status, date and time. ConnectorHPQC.updateTestSetResult reads it through TestSetResult and
 * posts a run for the case.
 */
package com.hcl.result;

import com.hcl.types.STATUS;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

/**
 * Holds the outcome of one test case: its steps, a defect for the case and the run's status, date and time.
 */
public class TestCaseResult {
	private String testcaseID;
	/**
	 * Each step may carry its own defect, which is linked to that step, while bug is linked to the
	 * run.
	 */
	private List<TestStepResult> steps;
	private BugResult bug;
	/**
	 * Becomes the run's status even over passed steps: a FAILED case whose one step is PASSED
	 * gives a "Failed" run.
	 */
	private STATUS status;
	private Date executionDate;
	private Time executionTime;

	public String getTestcaseID() {
		return this.testcaseID;
	}

	public void setTestcaseID(String testcaseID) {
		this.testcaseID = testcaseID;
	}

	public List<TestStepResult> getSteps() {
		return this.steps;
	}

	public void setSteps(List<TestStepResult> steps) {
		this.steps = steps;
	}

	public BugResult getBug() {
		return this.bug;
	}

	public void setBug(BugResult bug) {
		this.bug = bug;
	}

	public STATUS getStatus() {
		return this.status;
	}

	public void setStatus(STATUS status) {
		this.status = status;
	}

	public Date getExecutionDate() {
		return this.executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	public Time getExecutionTime() {
		return this.executionTime;
	}

	public void setExecutionTime(Time executionTime) {
		this.executionTime = executionTime;
	}
}
