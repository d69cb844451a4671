/*
 * Robolectric tests of the update flow. From the settings tab of AppMainUI, a confirmed prompt
 * shows a ProgressDialog, downloads the app URL and starts the package installer on the saved
 * file. ShowUpdateService has its Timer replaced by one that runs the task at once; it then offers
 * the update, stops itself when Constant.showUpdateDialog is false, or stays quiet when the
 * downloaded file is an installed package. Before each test, store() saves the app name, colour
 * and download URL through AppInfoUtils.
 */
package com.selvarix.xiaoyingyongzp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.http.Constant;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** The update prompt and service, reached from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The local AppServer answers any /download/ path with 64 * 1024 generated bytes, so the tests
	 * expect a 65536-byte file named full.apk.
	 */
	static final String APP_URL = "http://api.appvendor.example/download/full.apk";
	Application app;

	@Before
	public void store() {
		app = RuntimeEnvironment.getApplication();
		AppInfoUtils.setAppName(app, "美丽小应用");
		AppInfoUtils.setAppColor(app, "#3b7dd8");
		AppInfoUtils.setAppUrl(app, APP_URL);
	}

	static String message(AlertDialog d) {
		return ((TextView) shadowOf(d).getView()).getText().toString();
	}

	@Test
	public void settingsUpdateDownloadsAppAndOpensInstaller() throws Exception {
		AppServer.start();
		AppMainUI main = Robolectric.buildActivity(AppMainUI.class).setup().get();
		main.set.performClick();
		// Runs what the tab switch posted, so the update view can be found and clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.update).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(app.getString(R.string.alert_update), message(ask));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog); // shown; the download may already be over
		// The dialog closing marks the end of the download, after which the installer intent must
		// have been started.
		Waits.until(() -> !progress.isShowing());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("full.apk", apk.getName());
		assertEquals(65536, apk.length());
	}

	ShowUpdateService start(boolean flag) {
		Constant.showUpdateDialog = flag;
		ShowUpdateService s = Robolectric.buildService(ShowUpdateService.class).create().get();
		// This Timer checks the 600000 ms (10 minute) period and runs the task once on the calling
		// thread, so the check happens inside onStartCommand.
		s.timer = new Timer() {
			@Override
			public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
				assertEquals(600000, period);
				task.run();
			}
		};
		// Called directly because buildService only ran create().
		s.onStartCommand(new Intent(), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	@Test
	public void serviceOffersAppWhileMissingAndStopsWhenFlagClears() throws Exception {
		ShowUpdateService s = start(true);
		assertEquals(app.getString(R.string.alert_let_update), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertFalse(shadowOf(s).isStoppedBySelf());
		// Reset so that the second run's null-dialog check cannot see the first run's prompt.
		ShadowDialog.reset();
		s = start(false);
		assertTrue(shadowOf(s).isStoppedBySelf());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serviceStaysQuietWhenDownloadedAppIsInstalled() throws Exception {
		// full.apk, the name taken from APP_URL, is filled with the app's own package, so the
		// service finds that package installed and shows no prompt.
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		// the app's own compiled package (manifest of com.selvarix.xiaoyingyongzp, which is installed)
		Files.copy(new File("target/xiaoyingyongzp.ap_").toPath(), new File(dir, "full.apk").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		ShowUpdateService s = start(true);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(shadowOf(s).isStoppedBySelf());
	}
}
