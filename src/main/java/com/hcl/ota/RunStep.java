package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IStep;

import com4j.Com4jObject;

import java.sql.Date;
import java.sql.Time;

public class RunStep {

	/**
	 * The Class RunSteps Fields.
	 */
	public class RunStepField {

		/** The Constant DESIGNID. */
		public final static String DESIGNID="ST_DESSTEP_ID";

		/** The Constant EXECUTIONDATE. */
		public final static String EXECUTIONDATE="ST_EXECUTION_DATE";

		/** The Constant EXECUTIONTIME. */
		public final static String EXECUTIONTIME="ST_EXECUTION_TIME";

		/** The Constant ACTUAL. */
		public final static String ACTUAL="ST_ACTUAL";
	}

	IStep step_;
	/**
	 * Instantiates a new step from a Com4j object.
	 *
	 * @param step
	 *            the step
	 */
	public RunStep(Com4jObject step) {
		// Null when the wrapped object does not expose IStep.
		step_ = step.queryInterface(IStep.class);
	}

	/**
	 * Instantiates a new step from an IStep Interface object.
	 *
	 * @param step
	 *            the step
	 */
	public RunStep(IStep step) {
		step_ = step;
	}

	/**
	 * Gets the step id.
	 *
	 * @return the id
	 */
	public String getId() {
		return step_.id().toString();
	}

	/**
	 * Set the step status.
	 *
	 * @param statusVal
	 *            the new staus
	 */
	public void setStaus(String statusVal) {
		// Every setter in this class posts at once, so each call is a separate commit.
		step_.status(statusVal);
		step_.post();
	}

	/**
	 * Gets the Step Design Id.
	 *
	 * @return the Step Design Id
	 */
	public String getDesignId(){
		// The field is read twice. A null value yields "" instead of throwing on toString.
		if(step_.field(RunStepField.DESIGNID) != null){
			return step_.field(RunStepField.DESIGNID).toString();
		}
		return "";
	}

	/**
	 * Sets the Step Run Date field if a date value is passed.
	 *
	 * @param execDate the new Execution Date
	 */
	public void setExecutionDate(Date execDate) {

		// A null date leaves the step untouched and skips the post.
		if (execDate != null){
			step_.field(RunStepField.EXECUTIONDATE, execDate);
			step_.post();
		}
	}

	/**
	 * Sets the Step Run Time field if a time value is passed.
	 *
	 * @param execTime the new Execution Time
	 */
	public void setExecutionTime(Time execTime) {

		// A null time leaves the step untouched and skips the post.
		if (execTime != null){
			step_.field(RunStepField.EXECUTIONTIME, execTime);
			step_.post();
		}
	}

	/**
	 * Sets the Step Actual field.
	 *
	 * @param actualVal - The Actual value
	 */
	public void setActual(String actualVal){
		// No null check here; the value is written and posted as given.
		step_.field(RunStepField.ACTUAL,actualVal);
		step_.post();

	}

	/**
	 * Gets the com object.
	 *
	 * @return the com object
	 */
	public Com4jObject getComObject(){
		return step_;
	}
}
