package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.IAttachment;
import com.mercury.qualitycenter.otaclient.IAttachmentFactory;
import com.mercury.qualitycenter.otaclient.IBaseFactory;
import com.mercury.qualitycenter.otaclient.IList;
import com.mercury.qualitycenter.otaclient.ITDFilter;
import com.mercury.qualitycenter.otaclient.ITSTest;
import com.mercury.qualitycenter.otaclient.ITestSet;

import com4j.Com4jObject;
import com4j.Holder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper class for ITestSet interface.
 * This class encapsulates the basic methods of the ITestSet interface.
 */
public class TestSet {

 private ITestSet testSet_;

 /**
  * Instantiates a new TestSet object from a Com4j object.
  *
  * @param testSet
  *            the test set
  */
 public TestSet(Com4jObject testSet) {
     testSet_ = testSet.queryInterface(ITestSet.class);
 }

 /**
  * Instantiates a new TestSet object from an ITestSet Interface object.
  *
  * @param testSet
  *            the test set
  */
 public TestSet(ITestSet testSet) {
     testSet_ = testSet;
 }

 /**
  * Gets the name of the test set.
  *
  * @return the name
  */
 public String getName() {
     return testSet_.name();
 }

 /**
  * Gets the id of the test set.
  *
  * @return the id
  */
 public String getId() {
     return testSet_.id().toString();
 }

 /**
  * Gets the test instances for a filter.
  *
  * @param 	filter for the test instances of the test set
  * @return 	list of test instances linked to the test set.
  */
 public List<TSTest> getTestInstances(String filter) {
     // The filter string is passed to newList unchanged; one TSTest is built per item.
     IBaseFactory testInstanceFactory = testSet_.tsTestFactory().queryInterface(IBaseFactory.class);
     IList testInstanceList = testInstanceFactory.newList(filter);

     List<TSTest> testInstances = new ArrayList<TSTest>();

     Iterator<Com4jObject> tiIter = testInstanceList.iterator();
     while(tiIter.hasNext()) {
         testInstances.add(new TSTest(tiIter.next()));
     }
     return testInstances;
 }

 /**
  * Gets the test instances for a filter.
  *
  * @return list of test instances linked to the test set.
  */
 public List<TSTest> getTestInstances(ITDFilter filter) {
     return getTestInstances(filter.text());
 }

 /**
  * Gets the test cases.
  *
  * @return list of test cases linked to the test set.
  */
 public List<TestCase> getTestCases() {
     IBaseFactory testInstanceFactory = testSet_.tsTestFactory().queryInterface(IBaseFactory.class);
     // An empty filter is used here. Each instance is resolved to its test, so a test placed twice
     // in the set appears twice in the result.
     IList testInstanceList = testInstanceFactory.newList("");

     Iterator<Com4jObject> tiIter = testInstanceList.iterator();
     List<TestCase> testCases = new ArrayList<TestCase>();

     while (tiIter.hasNext()) {
         // gets the test instance
         ITSTest testInstance = tiIter.next().queryInterface(ITSTest.class);
         testCases.add(new TestCase(testInstance.test()));
     }

     return testCases;
 }

 /**
  * Gets the all atachments for the test set and stores in a client path.
  *
  * @param clientpath Local client path where test set  will be downloaded.
  * @return the client path the attachments were loaded to, empty if there are none, null on failure
  */
 public String getAllAttachments(Holder<String> clientpath) {

		// Returns "" when the set has no attachments, null on a rejected path or any exception,
		// and otherwise clientpath.value.
		String path = "";
		try {
			if(clientpath == null || clientpath.equals("")) {
				System.err.println("Invalid client path");
				return null;
			}
			 if (testSet_.hasAttachment()) {
				 IAttachmentFactory attachmentFactory = testSet_.attachments().queryInterface(IAttachmentFactory.class);
				 IList list = attachmentFactory.newList("");

				 System.out.println( "list size :"+list.count() );

					for (Com4jObject com4jObject : list) {
						IAttachment attachment = com4jObject.queryInterface(IAttachment.class);
						// The Holder is passed to load, so the path is read back after each
						// attachment. The returned value is the one left by the last attachment.
						attachment.load(true, clientpath);

						 System.out.println(attachment.fileName());
						 System.out.println("clientpath.toString() :"+clientpath.value.toString());
						 path = clientpath.value.toString();
					}

			}
		} catch(Exception e) {
			// A failure after some attachments were loaded still returns null, and loaded files
			// are not removed.
			return null;
		}
		return path;
	}
}
