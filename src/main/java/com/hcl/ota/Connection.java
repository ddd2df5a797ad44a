package com.hcl.ota;

import com.mercury.qualitycenter.otaclient.ClassFactory;
import com.mercury.qualitycenter.otaclient.IBugFactory;
import com.mercury.qualitycenter.otaclient.IList;
import com.mercury.qualitycenter.otaclient.ITDConnection6;
import com.mercury.qualitycenter.otaclient.ITDFilter;
import com.mercury.qualitycenter.otaclient.ITestFactory;
import com.mercury.qualitycenter.otaclient.ITestSetFactory;

import com4j.Com4jObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Helper object to create, maintain and destroy connections to HP QC server.
 * This class will internally create the IBugFactory, ITestFactory and ITestSetFactory and expose it to the caller.
 */
public class Connection {
	/**
	 * These fields are filled either from the properties or from the constructor arguments, and
	 * createConnection reads all five. The host URL must be non-null by then.
	 */
	private String hpqcUserName = null;
	private String hpqcPassword = null;
	private String hpqcHostURL = null;
	private String hpqcDomainName = null;
	private String hpqcProjectName = null;
	private InputStream inputStream;
	private Properties properties;
	private ITDConnection6 conn;


	/**
	 * Instantiates a new connection parsing connection information from the property file.
	 * User information will be read from properties file
	 *
	 */
	public Connection(){
		try {
			// The path is relative to the working directory. When the file is missing, the error
			// is only printed, and conn and every field stay null.
			inputStream = new FileInputStream( "properties/hpqc-resources.properties" );
			// Properties must be loaded before createConnection, which reads the fields they fill.
			loadProperties(); // load properties
			inputStream.close();
			createConnection(); //this connects to the server and assigns the connection to conn
		} catch (FileNotFoundException e) {
			System.out.println("properties/hpqc-resources.properties file not found");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Instantiates a new connection parsing connection information from the property file.
	 *
	 * @param inputStream
	 *            the input stream
	 */
	public Connection(InputStream inputStream){
		this.inputStream = inputStream;
		// The caller owns inputStream; it is read here and never closed.
		loadProperties(); // load properties
		createConnection(); //this connects to the server and assigns the connection to conn
	}

	/**
	 * Instantiates a new connection.
	 *
	 * @param hostURL
	 *            the host url
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param domainName
	 *            the domain name
	 * @param projectName
	 *            the project name
	 */
	public Connection(String hostURL, String userName, String password, String domainName, String projectName) {

		hpqcHostURL = hostURL;
		hpqcUserName = userName;
		hpqcPassword = password;
		hpqcDomainName = domainName;
		hpqcProjectName = projectName;
		createConnection(); //this connects to the server and assigns the connection to conn
	}

	/**
	 * Read entity information from the property file passed during initialization.
	 */
	private void loadProperties() {
		properties = new Properties();
		try {
			properties.load(inputStream);
			// A missing key becomes an empty string and values are trimmed, so this path never
			// leaves a field null. Key names are case-sensitive: hpqc.domainName but
			// hpqc.projectname.
			hpqcUserName = properties.getProperty("hpqc.username")==null?"":properties.getProperty("hpqc.username").trim();
			hpqcPassword = properties.getProperty("hpqc.password")==null?"":properties.getProperty("hpqc.password").trim();
			hpqcHostURL = properties.getProperty("hpqc.url")==null?"":properties.getProperty("hpqc.url").trim();
			hpqcDomainName = properties.getProperty("hpqc.domainName")==null?"":properties.getProperty("hpqc.domainName").trim();
			hpqcProjectName = properties.getProperty("hpqc.projectname")==null?"":properties.getProperty("hpqc.projectname").trim();

		} catch (Exception e) {
			// Any load failure is printed and swallowed, and createConnection still runs with
			// whatever fields were set.
			e.printStackTrace();
		}
	}

	/**
	 * Creates the connection.
	 *
	 * @return true, if successful
	 */
	private boolean createConnection() {
		System.out.println("Creating Connection object");
		conn = ClassFactory.createTDConnection();
		if(hpqcHostURL.endsWith("qcbin")){
			conn.initConnectionEx(hpqcHostURL);
		} else {
			if(hpqcHostURL.endsWith("/")){
				conn.initConnectionEx(hpqcHostURL + "qcbin");
			} else {
				conn.initConnectionEx(hpqcHostURL + "/qcbin");
			}
		}



		System.out.println("Connecting...");
		// The password is masked in the log; only domain, project and user name are printed in
		// clear.
		System.out.println("Domain =" + hpqcDomainName + " >>>Project =" + hpqcProjectName + " >>>username =" + hpqcUserName + " >>>Password =********");
		conn.connectProjectEx(hpqcDomainName, hpqcProjectName, hpqcUserName, hpqcPassword);

		//If success - you will get true. Otherwise you will get false.
		System.out.println("Connected");
		// "Connected" is printed whatever the outcome, and the constructors ignore this return
		// value. Only connected() tells whether the login worked.
		return conn.connected();
	}

	/**
	 * return a valid connection to HPQC. Read properties into memory and create connection to the HPQC project.
	 * @return	Connection to the HPQC server @see ITDConnection6
	 */
	public ITDConnection6 getConnection() {
		// The connection is rebuilt only when conn is null, using the stored fields.
		if(conn == null) {
			createConnection(); //this connects to the server and assigns the connection to conn
		}
		return conn;
	}

	/**
	 * Changes the project
	 * @param projectName - the project name
	 * @return The status of the project change operation; true-success, false-failed
	 */
	public boolean changeProject (String projectName){
		boolean chFlag = false;
	    if  (conn != null) {
		     // The stored user name and password are reused. The result is true whenever conn
		     // exists and the call returns without throwing, not a check of the new project.
		     conn.connectProject(projectName,hpqcUserName, hpqcPassword);
		     chFlag = true;
	    } else {chFlag = false;}
	    return chFlag;
	}

	/**
	 * handle destroy of connections.
	 */
	public void disconnect() {
		if(conn != null) {
			// The project is disconnected before the connection is released. conn is cleared, so
			// getConnection connects again.
			conn.disconnectProject();
			conn.releaseConnection();
			conn = null;
		}
	}

	/**
	 * Returns all test cases for a filter.
	 *
	 * @param 	filter of the test cases in the HPQC repository
	 * @return 	list of test cases matching the filter.
	 *
	 */
	public List<TestCase> getTestCases(String filter){
		List<TestCase> testCases = new ArrayList<TestCase>();
		// conn must already exist; this method does not go through getConnection.
		ITestFactory testCaseFactory = conn.testFactory().queryInterface(ITestFactory.class);
		IList testCaseIList = testCaseFactory.newList(filter);
		for (Com4jObject com4jObject : testCaseIList) {
			testCases.add(new TestCase(com4jObject));
		}
		return testCases;
	}

	/**
	 * Returns test cases for a filter.
	 *
	 * @param 	filter  of the test cases in the HPQC repository
	 * @return 	list of test cases matching the filter.
	 *
	 */
	public List<TestCase> getTestCases(ITDFilter filter){
		return getTestCases(filter.text());
	}

	/**
	 * Returns all test sets for a filter.
	 *
	 * @param 	filter of the test sets in the HPQC repository
	 * @return 	list of test sets matching the filter.
	 *
	 */
	public List<TestSet> getTestSets(String filter){
		List<TestSet> testSets = new ArrayList<TestSet>();
		ITestSetFactory testSetFactory = conn.testSetFactory().queryInterface(ITestSetFactory.class);
		IList testSetIList = testSetFactory.newList(filter);
		for (Com4jObject com4jObject : testSetIList) {
			testSets.add(new TestSet(com4jObject));
		}
		return testSets;
	}

	/**
	 * Returns test sets for a filter
	 *
	 * @param 	filter of the test sets in the HPQC repository
	 * @return 	list of test sets matching the filter.
	 */
	public List<TestSet> getTestSets(ITDFilter filter){
		return getTestSets(filter.text());
	}

	/**
	 * returns the native COM interface for ITestFactory.
	 * @return ITestFactory
	 */
	public ITestFactory getITestFactory() {
		return conn.testFactory().queryInterface(ITestFactory.class);
	}

	/**
	 * returns the native COM interface for ITestSetFactory.
	 * @return ITestSetFactory.
	 */
	public ITestSetFactory getITestSetFactory()	{
		return conn.testSetFactory().queryInterface(ITestSetFactory.class);
	}

	/**
	 * returns the native COM interface for IBugFactory.
	 * @return IBugFactory.
	 */
	public IBugFactory getIBugFactory() {
		return conn.bugFactory().queryInterface(IBugFactory.class);
	}

	/**
	 * Returns the given test results unchanged.
	 *
	 * @param testResults
	 *            the test results
	 * @param testsets
	 *            the testsets
	 * @return the list
	 */
	public List<TestResult> updateResults(List<TestResult> testResults, List<TestSet> testsets) {

		return testResults;

	}

	/**
	 * Creates a new HPQC defect.
	 *
	 * @param summary
	 *            the defect summary
	 * @param autoCommit Flag which decides whether the created defect is automatically uploaded to HPQC
	 * @return the Defect Object
	 *
	 */
	public Bug createBug(String summary, boolean autoCommit) {
		// Without autoCommit the new defect is returned unposted; the caller posts it.
		Bug newBug = new Bug(getIBugFactory(), autoCommit);
		newBug.setSummary(summary);
		if (autoCommit) {
			newBug.post();
		}
		return newBug;
	}
}
