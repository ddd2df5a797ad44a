package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IAttachment;
import com.mercury.qualitycenter.otaclient.IAttachmentFactory;
import com.mercury.qualitycenter.otaclient.IBaseFactory;
import com.mercury.qualitycenter.otaclient.IExtendedStorage;
import com.mercury.qualitycenter.otaclient.IList;
import com.mercury.qualitycenter.otaclient.IRun;
import com.mercury.qualitycenter.otaclient.ITDFilter;

import com4j.Com4jObject;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper class for IRun interface.
 * This class encapsulates the basic methods of the IRun interface.
 */
public class Run {

	/** The Constant Run fields. */
	public class RunFields {

		/** The Constant Host Name field. */
		public final static String HOST_NAME="RN_HOST";

		/** The Constant Execution Date field. */
		public final static String EXECUTIONDATE="RN_EXECUTION_DATE";

		/** The Constant Execution Time field. */
		public final static String EXECUTIONTIME="RN_EXECUTION_TIME";

		/** The Constant Duration field. */
		public final static String DURATION="RN_DURATION";
	}

	/**
	 * Null when the wrapped object does not expose IRun.
	 */
	private IRun run_;

	/**
	 * Instantiates a new run.
	 *
	 * @param run
	 *            the run
	 */
	public Run(Com4jObject run) {
		run_ = run.queryInterface(IRun.class);
	}

	/**
	 * Instantiates a new run.
	 *
	 * @param run the run
	 */
	public Run(IRun run) {
		run_ = run;
	}

	/**
	 * Field.
	 *
	 * @param fieldName the field name
	 * @param fieldVal the field val
	 */
	public void field(String fieldName, String fieldVal) {
		run_.field (fieldName, fieldVal);
	}

	/**
	 * Auto post.
	 *
	 * @param autoPost the auto post
	 */
	public void autoPost(boolean autoPost) {
		run_.autoPost(autoPost);
	}

	/**
	 * Gets the runs id.
	 *
	 * @return the id
	 */
	public String getId() {
		return run_.id().toString();
	}

	/**
	 * Gets the runs name.
	 *
	 * @return the name
	 */
	public String getName() {
		return run_.name();
	}

	/**
	 * Gets the steps.
	 *
	 * @param filter the filter
	 * @return the steps
	 */
	public List<RunStep> getSteps(String filter) {

		// Design steps are copied into the run before the step list is read, on every call, so the
		// list reflects the test's design steps.
		run_.copyDesignSteps();
		// The filter string is passed to newList unchanged.
		IBaseFactory stepFactory = run_.stepFactory().queryInterface(IBaseFactory.class);
		IList stepList = stepFactory.newList(filter);
		List<RunStep> runSteps = new ArrayList<RunStep>();
		Iterator<Com4jObject> stepIter = stepList.iterator();

		while(stepIter.hasNext()) {
			runSteps.add(new RunStep (stepIter.next()));
		}

		return runSteps;
	}

	/**
	 * Gets the steps.
	 *
	 * @param filter the filter
	 * @return the steps
	 */
	public List<RunStep> getSteps(ITDFilter filter) {

		return getSteps(filter.text());
	}

	/**
	 * Attach attachment.
	 *
	 * @param filePath the file path
	 */
	public void attachAttachment(String filePath){
		IAttachmentFactory attachmentFactory = run_.attachments().queryInterface(IAttachmentFactory.class);

		// The path is split after the last backslash: "C:\logs\run.txt" gives dir "C:\logs\" and
		// name "run.txt". With no backslash, lastIndexOf gives -1, so dir is "" and name is the
		// whole path. Forward slashes are not split.
		int dirSplitPos = filePath.lastIndexOf("\\") + 1 ;
		String fileDir = filePath.substring(0, dirSplitPos);
		String fileName = filePath.substring(dirSplitPos);

		IAttachment attachment = attachmentFactory.addItem(fileName).queryInterface(IAttachment.class);
		// The attachment is posted before its storage is used. Storage then uploads fileName from
		// the directory set as clientPath.
		attachment.post();
		IExtendedStorage extendedStorage = attachment.attachmentStorage().queryInterface(IExtendedStorage.class);
		extendedStorage.clientPath(fileDir);
		extendedStorage.save(fileName, true);
	}

	/**
	 * Sets the staus.
	 *
	 * @param statusVal the new staus
	 */
	public void setStatus(String statusVal) {
		// The status is committed immediately; each posting setter here costs its own commit.
		run_.status(statusVal);
		run_.post();
	}

	/**
	 * Sets the Run Date field if a date value is passed.
	 *
	 * @param execDate the new Execution Date
	 */
	public void setExecutionDate(Date execDate) {

		// A null date changes nothing and triggers no post.
		if (execDate != null){
			run_.field(RunFields.EXECUTIONDATE, execDate);
			run_.post();
		}
	}

	/**
	 * Sets the Run Time field if a time value is passed.
	 *
	 * @param execTime the new Execution Time
	 */
	public void setExecutionTime(Time execTime) {

		// A null time changes nothing and triggers no post.
		if (execTime != null){
			run_.field(RunFields.EXECUTIONTIME, execTime);
			run_.post();
		}
	}

	/**
	 * Gets the com object.
	 *
	 * @return the com object
	 */
	public Com4jObject getComObject(){
		return run_;
	}
}
