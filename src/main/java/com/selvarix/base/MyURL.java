/*
 * Holds endpoint addresses, each made by appending a path to SERVER, which ends in a slash.
 */
package com.selvarix.base;

public class MyURL {

	public static final String SERVER = "http://api.app-server.example/";

	public final static String SERVER_URL = SERVER + "app";

	/**
	 * Resolves to SERVER plus "app/index".
	 */
	public final static String GET_RETSOURCE = SERVER_URL + "/index";

	public static final String FXGL_URL = SERVER + "app/getandroidlist";
	public static final String NVSHENBIBEI = SERVER + "app/software";

	public static final String BEAUTY_NEWCONTENT = SERVER + "v4/postnewinfo";

	public static final String DEVICE_INSTALL = SERVER
			+ "app/service/deviceinstall";

}
