/*
 * Holds the outcome of one executed test step as a mutable bean: step id, STATUS, linked BugResult
 * and observed result text. Setters store their arguments as given, without checks or copies, so
 * nulls are accepted.
 */
package com.hcl.result;

import com.hcl.types.STATUS;

import java.sql.Date;
import java.sql.Time;

public class TestStepResult {
	private String stepId;
	private STATUS status;
	/**
	 * Date and time are kept as separate java.sql values, and the stored objects are the same
	 * references the caller passed in.
	 */
	private Date executionDate;
	private Time executionTime;
	private BugResult bug;
	private String actaulResult;

	public String getStepId() {
		return this.stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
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

	public BugResult getBug() {
		return this.bug;
	}

	public void setBug(BugResult bug) {
		this.bug = bug;
	}

	public String getActaulResult() {
		return this.actaulResult;
	}

	public void setActaulResult(String actaulResult) {
		this.actaulResult = actaulResult;
	}
}
