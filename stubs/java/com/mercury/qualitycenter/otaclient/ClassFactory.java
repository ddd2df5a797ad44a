// Stand-in for the server's OTA COM client (see README): creates the connection to the server folder.
package com.mercury.qualitycenter.otaclient;

public class ClassFactory {

	public static ITDConnection6 createTDConnection() {
		return new Server();
	}
}
