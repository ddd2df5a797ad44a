/*
 * Pushes externally produced test results into a Quality Center project through one Connection.
 * Results arrive in one of two forms: a flat list of step-level TestResult records, or a nested
 * TestSetResult tree. Both paths filter test sets by CY_CYCLE_ID and create a new run per matching
 * test instance. They copy step status, date, time and actual text onto the run steps, can post a
 * bug linked to a step or run, and return TestResult records carrying the new run id and name.
 * getStatus and getSeverity turn enum values into the strings written to the server. The remaining
 * methods delegate queries, project change and disconnect, download all resources, or post a
 * standalone bug.
 */
package com.hcl.hpqc.connector;

import com.hcl.ota.Bug;
import com.hcl.ota.Connection;
import com.hcl.ota.Link;
import com.hcl.ota.Run;
import com.hcl.ota.RunStep;
import com.hcl.ota.TSTest;
import com.hcl.ota.TestCase;
import com.hcl.ota.TestResult;
import com.hcl.ota.TestSet;
import com.hcl.result.TestCaseResult;
import com.hcl.result.TestSetResult;
import com.hcl.result.TestStepResult;
import com.hcl.types.SEVERITY;
import com.hcl.types.STATUS;
import com.mercury.qualitycenter.otaclient.IBugFactory;
import com.mercury.qualitycenter.otaclient.IList;
import com.mercury.qualitycenter.otaclient.IQCResource;
import com.mercury.qualitycenter.otaclient.IQCResourceFactory;
import com.mercury.qualitycenter.otaclient.IQCResourceFolder;
import com.mercury.qualitycenter.otaclient.IQCResourceFolderFactory;
import com.mercury.qualitycenter.otaclient.IResourceStorage;
import com.mercury.qualitycenter.otaclient.ITDFilter2;
import com.mercury.qualitycenter.otaclient.ITestFactory;
import com.mercury.qualitycenter.otaclient.ITestSetFactory;

import com4j.Com4jObject;
import com4j.Holder;

import java.io.InputStream;
import java.sql.Date;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method works through the single connectionOTA, and main calls disconnect once its work is
 * done.
 */
public class ConnectorHPQC {

	/**
	 * Set once by whichever constructor runs; all queries, factories and posts go through it.
	 */
	private Connection connectionOTA;

	/**
	 * Where the connection settings come from is decided by Connection's no-argument constructor.
	 */
	public ConnectorHPQC() {
		connectionOTA = new Connection();
	}

	public ConnectorHPQC(String hostURL, String userName, String password, String domainName, String projectName) {
		connectionOTA = new Connection(hostURL, userName, password, domainName, projectName);
	}

	/**
	 * Connection reads its settings from the given stream.
	 */
	public ConnectorHPQC(InputStream inputStream) {
		connectionOTA = new Connection(inputStream);
	}

	public static void main(String[] args) {
		System.out.println("Started");
		ConnectorHPQC connhpqc = new ConnectorHPQC();
		// The test set factory's filter is narrowed to ITDFilter2 so a field condition can be set;
		// its text() is then the string getTestSets accepts.
		ITDFilter2 filter = connhpqc.getITestSetFactory().filter().queryInterface(ITDFilter2.class);
		filter.filter("CY_CYCLE_ID", "3");
		List<TestSet> testSets = connhpqc.getTestSets(filter.text());
		for (TestSet testSet : testSets) {
			System.out.println("TestSet===>Test set ID=" + testSet.getId() + ",Test Name" + testSet.getName());
			// getAllAttachments reports through the holder's value rather than through a return
			// value.
			Holder<String> path = new Holder<String>("");
			testSet.getAllAttachments(path);
			System.out.println("Finale values=" + path.value.toString());
		}
		connhpqc.disconnect();

	}

	public List<TestSet> getTestSets(String filter) {
		return connectionOTA.getTestSets(filter);
	}

	public List<TestCase> getTestCases(String filter) {
		return connectionOTA.getTestCases(filter);
	}

	public boolean changeProject(String projectName) {
		return connectionOTA.changeProject(projectName);
	}

	public void disconnect() {
		connectionOTA.disconnect();
	}

	private ITestSetFactory getITestSetFactory() {
		return connectionOTA.getITestSetFactory();
	}

	private ITestFactory getITestFactory() {
		return connectionOTA.getITestFactory();
	}

	public IBugFactory getIBugFactory() {
		return connectionOTA.getIBugFactory();
	}

	/**
	 * Matches each result to a step by test set id, test id and step design id, all compared as
	 * strings with equals; results that match no step are not returned. Every test instance in the
	 * queried sets gets a new run, even one that no result targets, and such a run ends as No Run.
	 * The returned objects are the input objects, updated in place with run id, run name and any
	 * bug id.
	 */
	public List<TestResult> updateResult(List<TestResult> testResults) {

		List<TestResult> testResultsRunList = new ArrayList<TestResult>();
		ITDFilter2 filter = getITestSetFactory().filter().queryInterface(ITDFilter2.class);
		// Map keys keep each test set id once. With ids 3 and 7 the filter text becomes "3 or 7",
		// and HashMap order decides which comes first. An empty filter string would match every
		// set, so an empty input list returns an empty list without querying.
		Map<String, Integer> Testsets = new HashMap<String, Integer>();
		for (TestResult testResult : testResults) {
			Testsets.put(testResult.getTestSetId(), 0);
		}
		Set<String> keys = Testsets.keySet();
		StringBuffer stringBuffer = new StringBuffer("");
		boolean flag = true;
		for (String id : keys) {
			if (flag) {
				stringBuffer.append(id);flag=false;
			}
			else stringBuffer.append(" or " + id);
		}
		if (stringBuffer.length() == 0) {
			return testResultsRunList;
		}
		System.out.println("ids " + stringBuffer.toString());
		filter.filter("CY_CYCLE_ID", stringBuffer.toString());
		List<TestSet> testSets = getTestSets(filter.text());

		for (TestSet testSet : testSets) {
			for (TSTest testInstance : testSet.getTestInstances("")) {
				Run run = testInstance.createNewRun(genRunName(), false);
				List<RunStep> runSteps = run.getSteps("");
				// status_flag stays true only while every matched step maps to a string containing
				// pass. The date and time keep the last matched step's values and stay null when
				// nothing matched.
				boolean status_flag = true;
				Date run_Execution_Date = null;
				Time run_Execution_Time = null;
				int cnt = 0;

				for (RunStep runStep : runSteps) {
					for (TestResult result : testResults) {

						if (result.getTestSetId().equals(testSet.getId())) {
							if (result.getTestCaseId().equals(testInstance.getTest().getId())) {
								if (result.getStepId().equals(runStep.getDesignId())) {
									runStep.setStaus(getStatus(result.getStepStatus()));
									runStep.setExecutionDate(result.getExectionDate());
									runStep.setExecutionTime(result.getExectionTime());
									run_Execution_Date = result.getExectionDate();
									run_Execution_Time = result.getExectionTime();
									if (result.getActaulResult() != null && !result.getActaulResult().equals("")) {
										runStep.setActual(result.getActaulResult());
									}
									// The check runs on the getStatus string, so only PASSED,
									// which gives "Passed", keeps the run passing. Blocked, N/A
									// and the rest make a fully matched run Failed.
									if (!getStatus(result.getStepStatus()).toLowerCase().contains("pass")) {
										status_flag = false;
									}
									if (result.getBugSummary() != null && !result.getBugSummary().equals("")) {
										// The bug is posted and its id stored on the result before
										// linking. If building or posting the link throws, the
										// exception is printed and the step update continues with
										// the bug already posted.
										Bug bug = new Bug(getIBugFactory(), false);
										bug.setDetection(new Time(new java.util.Date().getTime()));
										bug.setSummary(result.getBugSummary());
										if (result.getBugSeverity() != null) {
											bug.setSeverity(getSeverity(result.getBugSeverity()));
										}
										bug.post();
										result.setBugId(bug.getId());
										try {
											Link link = new Link(runStep.getComObject(), bug, result.getBugSummary());
											link.post();
										} catch (Exception e) {

											e.printStackTrace();
											System.out.println(e.getMessage());
										}
									}
									
									result.setRunId(run.getId());
									result.setRunName(run.getName());
									testResultsRunList.add(result);
									cnt++;
									// only the first matching result is applied to a step
									break;
									
								}
							}

						}
					}
				}
				// Because of the break below, cnt counts steps that received a result and never
				// exceeds runSteps.size(). A run with no steps has cnt == 0 and is marked No Run.
				if (cnt > 0 && cnt == runSteps.size()) {
					if (status_flag)
						run.setStatus(getStatus(STATUS.PASSED));
					else
						run.setStatus(getStatus(STATUS.FAILED));
				} else if (cnt == 0) {
					run.setStatus(getStatus(STATUS.NORUN));
				} else if (cnt < runSteps.size()) {
					run.setStatus(getStatus(STATUS.NOTCOMPLETED));
				} else
					run.setStatus(getStatus(STATUS.NOTCOMPLETED));

				// When no step matched, both values are still null here and are passed to the run
				// as null.
				run.setExecutionDate(run_Execution_Date);
				run.setExecutionTime(run_Execution_Time);

			}
		}
		return testResultsRunList;

	}

	/**
	 * Uses the single test set id in the tree as the filter; a null or empty id prints to stderr
	 * and returns an empty list. A run is created for each instance whose test id equals a
	 * TestCaseResult id. Each step whose design id equals a TestStepResult id gets that step
	 * result's values and yields a new TestResult record. The run's own status, date and time come
	 * from the case result, not from its steps.
	 */
	public List<TestResult> updateTestSetResult(TestSetResult testsetResult) {
		List<TestResult> testResultsRunList = new ArrayList<TestResult>();
		if (testsetResult.getTestsetID()!=null && !testsetResult.getTestsetID().equals("")) {
			ITDFilter2 filter = getITestSetFactory().filter().queryInterface(ITDFilter2.class);
			filter.filter("CY_CYCLE_ID", testsetResult.getTestsetID());
			List<TestSet> testSets = getTestSets(filter.text());

			for (TestSet testSet : testSets) {
				StringBuffer sb_testCase = new StringBuffer();
				boolean flag = true;
				List<TestCaseResult> testCaseResults = testsetResult.getTestCases();
				for (TestCaseResult testCaseResult : testCaseResults) {
					if (flag) {
						sb_testCase.append(testCaseResult.getTestcaseID());
						flag = false;
					} else {
						sb_testCase.append(" or " + testCaseResult.getTestcaseID());
					}
				}

				for (TSTest testInstance : testSet.getTestInstances("")) {
					// An instance matching several case results with the same id gets one run per
					// match.
					for (TestCaseResult testCaseResult : testCaseResults) {
						if (testInstance.getTest().getId().equals(testCaseResult.getTestcaseID())) {
							Run run = testInstance.createNewRun(genRunName(), true);
							List<RunStep> runSteps = run.getSteps("");
							for (RunStep runStep : runSteps) {
								for (TestStepResult testStepResult : testCaseResult.getSteps()) {
									if (testStepResult.getStepId().equals(runStep.getDesignId())) {
										runStep.setStaus(getStatus(testStepResult.getStatus()));
										runStep.setExecutionDate(testStepResult.getExecutionDate());
										runStep.setExecutionTime(testStepResult.getExecutionTime());
										// Unlike updateResult, the actual text is written here
										// even when it is null or empty.
										runStep.setActual(testStepResult.getActaulResult());
										// Stays empty when no bug is posted, so the returned
										// record then carries an empty bug id.
										String bugid = "";
										if (testStepResult.getBug() != null
												&& testStepResult.getBug().getSummary() != null
												&& !testStepResult.getBug().getSummary().equals("")) {
											Bug bug = new Bug(getIBugFactory(), false);
											bug.setDetection(new Time(new java.util.Date().getTime()));
											bug.setSummary(testStepResult.getBug().getSummary());
											if (testStepResult.getBug().getSeverity() != null) {
												bug.setSeverity(getSeverity(testStepResult.getBug().getSeverity()));
											}
											bug.post();
											bugid = bug.getId();
											try {
												Link link = new Link(runStep.getComObject(), bug,
														testStepResult.getBug().getSummary());

												link.post();
											} catch (Exception e) {

												System.out.println(e.getMessage());
											}
										}
										// One record is added per matched step pair. If a step
										// matches two step results, it yields two records and the
										// step ends with the later result's values.
										TestResult result = new TestResult();
										result.setTestSetId(testSet.getId());
										result.setTestSetName(testSet.getName());
										result.setTestCaseId(testInstance.getTest().getId());
										result.setTestCaseName(testInstance.getTest().getName());
										result.setStepId(testStepResult.getStepId());
										result.setStepStatus(testStepResult.getStatus());
										result.setActaulResult(testStepResult.getActaulResult());
										result.setRunId(run.getId());
										result.setRunName(run.getName());
										result.setBugId(bugid);
										testResultsRunList.add(result);
									}
								}

							}

							// A case-level bug is linked to the run rather than to a step, and its
							// id is stored on no returned record.
							if (testCaseResult.getBug() != null && testCaseResult.getBug().getSummary() != null
									&& !testCaseResult.getBug().getSummary().equals("")) {
								Bug bug = new Bug(getIBugFactory(), false);
								bug.setDetection(new Time(new java.util.Date().getTime()));
								bug.setSummary(testCaseResult.getBug().getSummary());
								if (testCaseResult.getBug().getSeverity() != null) {
									bug.setSeverity(getSeverity(testCaseResult.getBug().getSeverity()));
								}
								bug.post();
								try {
									Link link = new Link(run.getComObject(), bug,
											testCaseResult.getBug().getSummary());

									link.post();
									
									System.out.println("Bug created link ==" + link.getId());
								} catch (Exception e) {

									System.out.println(e.getMessage());
								}
							}
							run.setStatus(getStatus(testCaseResult.getStatus()));

							run.setExecutionDate(testCaseResult.getExecutionDate());
							run.setExecutionTime(testCaseResult.getExecutionTime());

						}
					}
				}
			}
			return testResultsRunList;}else {System.err.println("Test Set Empty");
			return testResultsRunList;}

	}

	/**
	 * Maps each listed STATUS constant to the display string written to the server; any constant
	 * not listed falls to No Run. A null status throws NullPointerException at the switch.
	 */
	public String getStatus(STATUS status) {
		String result = "";
		switch (status) {
		case PASSED:
			result = "Passed";
			break;
		case FAILED:
			result = "Failed";
			break;
		case NORUN:
			result = "No Run";
			break;
		case NOTCOMPLETED:
			result = "Not Completed";
			break;
		case BLOCKED:
			result = "Blocked";
			break;
		case NA:
			result = "N/A";
			break;
		default:
			result = "No Run";
		}
		return result;
	}

	/**
	 * Severity strings carry a prefix from 1 to 5 in rising order, and unlisted constants fall
	 * back to 1-Low. A null severity throws at the switch, which is why the update methods check
	 * for null before calling.
	 */
	public String getSeverity(SEVERITY severity) {
		String result = "";
		switch (severity) {
		case LOW:
			result = "1-Low";
			break;
		case MEDIUM:
			result = "2-Medium";
			break;
		case HIGH:
			result = "3-High";
			break;
		case VERYHIGH:
			result = "4-Very High";
			break;
		case URGENT:
			result = "5-Urgent";
			break;
		default:
			result = "1-Low";
		}
		return result;
	}

	/**
	 * The pattern gives month, day, hour in the 1 to 24 range, minute and second, none of them
	 * zero-padded, after the Rftrun_ prefix. Runs created within the same second therefore share a
	 * name.
	 */
	private String genRunName() {
		SimpleDateFormat format = new SimpleDateFormat("M-d_k-m-s");
		return "Rftrun_" + format.format(new java.util.Date());
	}

	/**
	 * Walks every resource folder and every resource in it, using empty filters, and downloads
	 * each one into checkoutPath. A failing download is printed, and the loop moves on to the next
	 * resource.
	 */
	public void getTestResourceData(String checkoutPath) {

		IQCResourceFolderFactory resourceFolderFactory = connectionOTA.getConnection()
				.qcResourceFolderFactory().queryInterface(IQCResourceFolderFactory.class);

		IList folders = resourceFolderFactory.newList("");

		for (Com4jObject rec : folders) {

			IQCResourceFolder resourceFolder = rec.queryInterface(IQCResourceFolder.class);

			IQCResourceFactory resourceFactory = resourceFolder.qcResourceFactory()
					.queryInterface(IQCResourceFactory.class);

			IList resources = resourceFactory.newList("");

			for (Com4jObject objResource : resources) {

				IQCResource resource = objResource.queryInterface(IQCResource.class);

				IResourceStorage resourceStorage = resource.queryInterface(IResourceStorage.class);

				try {

					resourceStorage.downloadResource(checkoutPath, true);
				} catch (Exception e) {
					System.out.println("Exception in Resources from HPQC:" + e);
				}
			}
		}
	}

	/**
	 * Unlike the bug creation inside the update methods, severity is always set here and
	 * autoCommit is passed through. severity must be non-null because getSeverity switches on it.
	 * The posted bug is returned so the caller can read its id.
	 */
	public Bug createBug(String summary, Time detectionTime, SEVERITY severity, boolean autoCommit) {

		Bug bug = new Bug(getIBugFactory(), autoCommit);
		bug.setSeverity(getSeverity(severity));
		bug.setDetection(detectionTime);
		bug.setSummary(summary);
		bug.post();
		return bug;
	}

}
