package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IAttachment;
import com.mercury.qualitycenter.otaclient.IAttachmentFactory;
import com.mercury.qualitycenter.otaclient.IBaseFactory;
import com.mercury.qualitycenter.otaclient.IExtendedStorage;
import com.mercury.qualitycenter.otaclient.IList;
import com.mercury.qualitycenter.otaclient.ISubjectNode;
import com.mercury.qualitycenter.otaclient.ITDFilter;
import com.mercury.qualitycenter.otaclient.ITest;

import com4j.Com4jObject;
import com4j.Holder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper class for ITest interface.
 */
public class TestCase {

	/**
	 * The Class TestCase Fields.
	 */
	public class TestCaseFields {

		/** The Constant SUBJECT. */
		public final static String SUBJECT="TS_SUBJECT";

		/** The Constant TESTID. */
		public final static String TESTID="TS_TEST_ID";

		/** The Constant TESTNAME. */
		public final static String TESTNAME="TS_NAME";

		/** The Constant TYPE. */
		public final static String TYPE="TS_TYPE";

		/** The Constant CREATIONDATE. */
		public final static String CREATIONDATE="TS_CREATION_DATE";

		/** The Constant DESCRIPTION. */
		public final static String DESCRIPTION="TS_DESCRIPTION";

		/** The Constant EXECUTIONSTATUS. */
		public final static String EXECUTIONSTATUS="TS_EXEC_STATUS";

		/** The Constant PRIORITY. */
		public final static String PRIORITY="TS_USER_01";
	}

	/**
	 * Null when the wrapped object does not expose ITest.
	 */
	private ITest test_;

	/**
	 * Instantiates a new test case from a Com4j object.
	 *
	 * @param test the test
	 */
	public TestCase(Com4jObject test) {
		test_ = test.queryInterface(ITest.class);
	}

	/**
	 * Instantiates a new test case from an ITest Interface object.
	 *
	 * @param test the test
	 */
	public TestCase(ITest test) {
		test_ = test;
	}

	/**
	 * Gets the test path.
	 *
	 * @return the test path
	 */
	public String getPath(){
		//Full path of the test case is: <<Parent Path>>\<<Test Case Name>>
		String testCasePath = ((Com4jObject)test_.field(TestCaseFields.SUBJECT)).queryInterface(ISubjectNode.class).path();
		// The subject field holds a folder node whose path is joined with the test name by a
		// backslash. Example: "Subject\Login" plus "Smoke" gives "Subject\Login\Smoke".
		testCasePath = testCasePath + "\\" + test_.name();
		return testCasePath;
	}
	
	/**
	 * Gets the design steps of the test case for a filter.
	 *
	 * @param filter the filter
	 * @return the design steps
	 */
	public List<DesignStep> getDesignSteps(String filter){
		
		// The filter string goes to newList unchanged, and one DesignStep is built per returned
		// item.
		IBaseFactory designStepFactory = test_.designStepFactory().queryInterface(IBaseFactory.class);
		IList designStepsList = designStepFactory.newList(filter);
		Iterator<Com4jObject> designStepsIterator = designStepsList.iterator();

		List<DesignStep> designSteps = new ArrayList<DesignStep>();
		while(designStepsIterator.hasNext()) {
			designSteps.add(new DesignStep(designStepsIterator.next()));
		}
		
		return designSteps;
	}
	
	/**
	 * Gets the design steps of the test case for a filter.
	 *
	 * @param filter the filter
	 * @return the design steps
	 */
	public List<DesignStep> getDesignSteps(ITDFilter filter){
		return getDesignSteps(filter.text());
	}
	
	/**
	 * Gets the test case id.
	 *
	 * @return the id
	 */
	public String getId() {
		return test_.id().toString();
	}

	/**
	 * Gets the test case name.
	 *
	 * @return the name
	 */
	public String getName() {
		return test_.name();
	}

	/**
	 * Gets the test case type.
	 *
	 * @return the type
	 */
	public String getType(){
		return test_.type();
	}

	/**
	 * Gets the Test Case Creation Date.
	 *
	 * @return Creation Date
	 */
	public String getCreationDate() {

		// The field is read twice. A null value yields "" instead of throwing on toString.
		if(test_.field(TestCaseFields.CREATIONDATE) != null){
				return test_.field(TestCaseFields.CREATIONDATE).toString();
		}
		return "";
	}

	/**
	 * Gets the Test Case Description.
	 *
	 * @return Case Description
	 */
	public String getDescription() {

		// A null description is returned as "", not null.
		if(test_.field(TestCaseFields.DESCRIPTION) != null){
				return test_.field(TestCaseFields.DESCRIPTION).toString();
		}
		return "";
	}

	/**
	 * Gets the Test Case's Execution status.
	 *
	 * @return Case Execution status
	 */
	public String getExecutionStatus() {
		return test_.execStatus();
	}

	/**
	 * Gets the Test's execution date.
	 *
	 * @return Execution Date
	 */
	public Date getExecutionDate() {
		return test_.execDate();
	}

	/**
	 * Gets the folder path.
	 *
	 * @return the folder path
	 */
	public String getFolderPath() {
		return test_.fullPath();
	}

	/**
	 * Gets the Test Case Priority.
	 *
	 * @return Case Priority
	 */
	public String getPriority() {

		// Priority is read from TS_USER_01; a null value yields "".
		if(test_.field(TestCaseFields.PRIORITY) != null){
				return test_.field(TestCaseFields.PRIORITY).toString();
		}
		return "";
	}

	/**
	 * Gets the scripts for the test case and stores in a client path.
	 *
	 * @param clientpath Local client path where script will be stored.
	 *
	 * @return true, if successful
	 */
	public boolean getScripts(String clientpath) {

		try {
			// A null or empty path is rejected before storage is touched.
			if(clientpath == null || clientpath.equals("")) {
				System.err.println("Invalid client path");
				return false;
			}
			IExtendedStorage extendedStorage = test_.extendedStorage().queryInterface(IExtendedStorage.class);
			System.out.println("getting scripts from test case");
			extendedStorage.clientPath(clientpath);
			extendedStorage.load("", true);
		} catch(Exception e) {
			// Every exception turns into false, so callers cannot tell a storage error from a
			// server error.
			return false;
		}
		return true;
	}

	/**
	 * Gets the all atachments for the test case and stores in a client path.
	 *
	 * @param clientpath Local client path where test case  will be downloaded.
	 * @return true, if successful
	 */
	public boolean getAllAttachments(Holder<String> clientpath) {

		try {
			if(clientpath == null || clientpath.value == null || clientpath.value.equals("")) {
				System.err.println("Invalid client path");
				return false;
			}
			 // A test with no attachments returns true without writing anything.
			 if (test_.hasAttachment()) {
				 IAttachmentFactory attachmentFactory = test_.attachments().queryInterface(IAttachmentFactory.class);
				 IList list = attachmentFactory.newList("");

					for (Com4jObject com4jObject : list) {
						IAttachment attachment = com4jObject.queryInterface(IAttachment.class);

					    IExtendedStorage extendedStorage = attachment.attachmentStorage().queryInterface(IExtendedStorage.class);

					    // Every attachment is loaded into the same directory, taken from
					    // clientpath.value.
					    extendedStorage.clientPath(clientpath.value);
					    System.out.println("Attachment available" + test_.name() + "extendedStorage : " +extendedStorage);
					    extendedStorage.load("", true);
					    }
			}
		} catch(Exception e) {
			// Any failure during the loop returns false. Attachments already loaded stay on disk.
			return false;
		}
		return true;
	}
}
