/*
 * A plain bean of fourteen private fields, each with one getter and one setter and no checks or
 * derived values. ConnectorHPQC.updateResult, as PostTest drives it, takes a list of these and
 * reads the set, case and step ids, the status, date, time, actual result and defect fields. It
 * then writes runId, runName and bugId back into the same objects and returns them in the same
 * list. A caller therefore fills the input fields before posting and reads those three fields only
 * afterwards.
 */
package com.hcl.ota;

import com.hcl.types.SEVERITY;
import com.hcl.types.STATUS;

import java.sql.Date;
import java.sql.Time;

/**
 * Holds one step result to post, and the run and defect that posting it made. Every field starts
 * null until its setter is called.
 */
public class TestResult {
	/**
	 * Ids are strings holding the server's numeric ids, such as "3" for a test set.
	 */
	private String testSetId;
	private String testSetName;
	private String testCaseId;
	private String testCaseName;
	private String stepId;
	/**
	 * Turned into a server status name by ConnectorHPQC.getStatus: PASSED becomes "Passed".
	 */
	private STATUS stepStatus;
	private Date exectionDate;
	private Time exectionTime;
	/**
	 * Posted as the run step's actual result text.
	 */
	private String actaulResult;
	/**
	 * A null or empty summary posts no defect; any other text posts one linked to the run step.
	 */
	private String bugSummary;
	/**
	 * Turned into a severity name by ConnectorHPQC.getSeverity: HIGH becomes "3-High".
	 */
	private SEVERITY bugSeverity;
	/**
	 * Set by posting to the id of the defect it made.
	 */
	private String bugId;
	/**
	 * runId and runName are set by posting, from the run that holds this step.
	 */
	private String runId;
	private String runName;

	public String getTestSetId() {
		return this.testSetId;
	}

	public void setTestSetId(String testSetId) {
		this.testSetId = testSetId;
	}

	public String getTestSetName() {
		return this.testSetName;
	}

	public void setTestSetName(String testSetName) {
		this.testSetName = testSetName;
	}

	public String getTestCaseId() {
		return this.testCaseId;
	}

	public void setTestCaseId(String testCaseId) {
		this.testCaseId = testCaseId;
	}

	public String getTestCaseName() {
		return this.testCaseName;
	}

	public void setTestCaseName(String testCaseName) {
		this.testCaseName = testCaseName;
	}

	public String getStepId() {
		return this.stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public STATUS getStepStatus() {
		return this.stepStatus;
	}

	public void setStepStatus(STATUS stepStatus) {
		this.stepStatus = stepStatus;
	}

	public Date getExectionDate() {
		return this.exectionDate;
	}

	public void setExectionDate(Date exectionDate) {
		this.exectionDate = exectionDate;
	}

	public Time getExectionTime() {
		return this.exectionTime;
	}

	public void setExectionTime(Time exectionTime) {
		this.exectionTime = exectionTime;
	}

	public String getActaulResult() {
		return this.actaulResult;
	}

	public void setActaulResult(String actaulResult) {
		this.actaulResult = actaulResult;
	}

	public String getBugSummary() {
		return this.bugSummary;
	}

	public void setBugSummary(String bugSummary) {
		this.bugSummary = bugSummary;
	}

	public SEVERITY getBugSeverity() {
		return this.bugSeverity;
	}

	public void setBugSeverity(SEVERITY bugSeverity) {
		this.bugSeverity = bugSeverity;
	}

	public String getBugId() {
		return this.bugId;
	}

	public void setBugId(String bugId) {
		this.bugId = bugId;
	}

	public String getRunId() {
		return this.runId;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	public String getRunName() {
		return this.runName;
	}

	public void setRunName(String runName) {
		this.runName = runName;
	}
}
