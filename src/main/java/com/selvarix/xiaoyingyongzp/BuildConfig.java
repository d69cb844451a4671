package com.selvarix.xiaoyingyongzp;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
