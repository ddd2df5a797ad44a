package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IBug;
import com.mercury.qualitycenter.otaclient.IBugFactory;

import com4j.Com4jObject;
import com4j.Variant;

import java.sql.Time;

/**
 * Wrapper class for IBug interface.
 * This reduces the burden of knowing the COM interface.
 */
public class Bug {

	/** The Constant Bug Fields. */
	public class BugField {

		/** The Constant Detection Date field. */
		public final static String DETECTIONDATE="BG_DETECTION_DATE";

		/** The Constant BG_SEVERITY field. */
		public final static String SEVERITY="BG_SEVERITY";
	}

	IBug bug_;
	String Severity;

	/**
	 * Instantiates a new bug using a Com4jObject.
	 *
	 * @param bug
	 *            the bug
	 */
	public Bug(Com4jObject bug) {
		// If the object does not expose IBug, com4j's queryInterface yields null and every later
		// call on bug_ fails.
		bug_ = bug.queryInterface(IBug.class);
	}

	/**
	 * Instantiates a new bug using a IBug Interface object.
	 *
	 * @param bug
	 *            the bug
	 */
	public Bug(IBug bug) {
		bug_ = bug;
	}

	/**
	 * Instantiates a new bug.
	 *
	 * @param bugFactory the bug factory
	 * @param autoPost the auto post
	 */
	public Bug(IBugFactory bugFactory, boolean autoPost) {
		// addItem gets an explicit VT_NULL Variant, not a Java null, so COM receives a null
		// argument. The returned handle must be queried for IBug before any property is set.
		Com4jObject comBug = bugFactory.addItem(new Variant(Variant.Type.VT_NULL));
		bug_ = comBug.queryInterface(IBug.class);
		// autoPost is set before any field is written, so it governs every setter called on this
		// defect afterwards.
		bug_.autoPost(autoPost);
	}

	/**
	 * This auto saves & posts the defect info.
	 *
	 * @param autoPost
	 *            the auto post
	 */
	public void autoPost(boolean autoPost) {
		bug_.autoPost(autoPost);
	}

	/**
	 * Gets the defect id.
	 *
	 * @return the id
	 */
	public String getId() {
		return bug_.id().toString();
	}

	/**
	 * Set the defect status.
	 *
	 * @param statusVal
	 *            the new staus
	 */
	public void setStaus(String statusVal) {
		bug_.status(statusVal);
	}

	/**
	 * Gets the defect summary.
	 *
	 * @return the summary
	 */
	public String getSummary() {
		return bug_.summary();
	}

	/**
	 * Sets a value to the defect field.
	 *
	 * @param fieldName
	 *            the field name
	 * @param fieldVal
	 *            the field val
	 */
	public void field(String fieldName, String fieldVal) {
		bug_.field(fieldName, fieldVal);
	}

	/**
	 * Set the defect summary.
	 *
	 * @param pVal
	 *            the new summary
	 */
	public void setSummary(String pVal) {
		bug_.summary(pVal);
	}

	/**
	 * Commits a defect to the server.
	 */
	public void post() {
		bug_.post();
	}

	/**
	 * Gets the defect severity.
	 *
	 * @return the Severity
	 */
	public String getSeverity() {
		return bug_.field(BugField.SEVERITY).toString();
	}

	/**
	 * Sets the defect severity.
	 *
	 * @param severity
	 *            the new Severity
	 */
	public void setSeverity(String severity) {
		bug_.field(BugField.SEVERITY, severity);
	}

	/**
	 * Gets the defect Detection.
	 *
	 * @return the Detection
	 */
	public String getDetection() {
		return bug_.field(BugField.DETECTIONDATE).toString();
	}

	/**
	 * Sets the defect detection date.
	 *
	 * @param detetionTime
	 *            the new detection date
	 */
	public void setDetection(Time detetionTime) {
		// The Time object is handed to field() as it is, while getDetection returns only the
		// field's string form.
		bug_.field(BugField.DETECTIONDATE, detetionTime);
	}

	/**
	 * Gets the com object.
	 *
	 * @return the com object
	 */
	public Com4jObject getComObject() {
		// This is the IBug handle itself; Link passes it to the link factory as the defect to
		// attach.
		return bug_;
	}
}
