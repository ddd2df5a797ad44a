// Stand-in for the server's OTA COM client (see README): the server is a folder, hpqc.url/qcbin, holding
// users.properties (user=password) and one folder per domain with one folder per project.
package com.mercury.qualitycenter.otaclient;

import com4j.Com4jObject;

import java.io.File;
import java.util.Map;

class Server extends ComObject implements ITDConnection6 {
	private File qcbin;
	private File domain;
	private File project;

	public void initConnectionEx(String url) {
		// Unlike the real client, which connects over HTTP to the server at this URL, this stub
		// treats the URL as a local folder path and only checks that the folder exists.
		qcbin = new File(url);
		if (!qcbin.isDirectory()) {
			throw new IllegalStateException("No server at " + url);
		}
	}

	public void connectProjectEx(String domainName, String projectName, String user, String password) {
		domain = new File(qcbin, domainName);
		connectProject(projectName, user, password);
	}

	public boolean connected() {
		return project != null;
	}

	public void connectProject(String projectName, String user, String password) {
		File dir = new File(domain, projectName);
		String known = Row.load(new File(qcbin, "users.properties")).getProperty(user);
		if (known == null || !known.equals(password) || projectName.isEmpty() || !dir.isDirectory()) {
			throw new IllegalStateException("Login refused: " + user + " to " + projectName);
		}
		project = dir;
	}

	public void disconnectProject() {
		project = null;
	}

	public void releaseConnection() {
		qcbin = null;
	}

	public Com4jObject testFactory() {
		return new Table(new File(project, "TEST"), Map.of(), null);
	}

	public Com4jObject testSetFactory() {
		return new Table(new File(project, "CYCLE"), Map.of(), null);
	}

	public Com4jObject bugFactory() {
		return new Table(new File(project, "BUG"), Map.of(), null);
	}

	public Com4jObject qcResourceFolderFactory() {
		return new Folder(new File(project, "resources"), true);
	}
}
