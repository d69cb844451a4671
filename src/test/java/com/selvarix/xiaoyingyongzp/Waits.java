package com.selvarix.xiaoyingyongzp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until the app's background requests have answered. */
public class Waits {
	public static void until(Callable<Boolean> done) throws Exception {
		// After 15 s, a stuck request fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Sleeps to let the background threads post their answers, then runs what they posted.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Gives the background threads time to answer, then runs what they posted. */
	public static void settle() throws Exception {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
