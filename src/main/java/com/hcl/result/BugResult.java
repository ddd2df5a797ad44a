package com.hcl.result;

import com.hcl.types.SEVERITY;

/**
 * Holds a defect to post: its summary and severity.
 */
public class BugResult {
	private String summary;
	private SEVERITY severity;

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public SEVERITY getSeverity() {
		return this.severity;
	}

	public void setSeverity(SEVERITY severity) {
		this.severity = severity;
	}
}
