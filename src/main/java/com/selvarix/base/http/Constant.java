/*
 * Holds one static mutable flag, initially false.
 */
package com.selvarix.base.http;

public class Constant {
	/** 为true时ShowUpdateService定时提示下载 */
	public static boolean showUpdateDialog = false;
}
