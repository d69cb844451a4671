/*
 * Covers the splash flow with and without a network, the main screen's title, colour and tab
 * switching, the install report and service start, double-back exit, the settings dialogs, and the
 * colour fallback. Each test starts AppServer in setUp, and the main looper is moved forward by
 * hand with idle.
 */
package com.selvarix.xiaoyingyongzp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvarix.base.AppInfoUtils;
import com.selvarix.model.AppInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** The splash, the main screen and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
	Application app;

	@Before
	public void setUp() {
		AppServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Moves the paused main looper's clock forward, running every task that falls due along the
	 * way.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The main screen, after storing app info as the splash does. */
	AppMainUI main(String color) {
		// Stores app info as parsed JSON, so the stored fields are the ones the splash would keep.
		AppInfoUtils.setAppInfo(app, new Gson().fromJson("{appName:'Mei',appColor:'" + color
				+ "',appUrl:'http://a.example/download/x.apk',avatar:{u:''},about:'About us'}", AppInfo.class));
		AppMainUI m = Robolectric.buildActivity(AppMainUI.class).setup().get();
		idle(0);
		return m;
	}

	void back(AppMainUI m) {
		// A back press needs both DOWN and UP events.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	String text(AlertDialog d) {
		return ((TextView) shadowOf(d).getView()).getText().toString();
	}

	@Test
	public void splashStoresAppInfoThenOpensMainAfterTwoSeconds() throws Exception {
		// app info comes over https: plain http to the server is cut off meanwhile
		System.setProperty("http.proxyPort", "1");
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the splash has stored the about text, which is the last of the fields
		// checked below.
		Waits.until(() -> !AppInfoUtils.getAbout(app).isEmpty());
		AppServer.start();
		assertEquals("美丽小应用", AppInfoUtils.getAppName(app));
		assertEquals(0xff3b7dd8, AppInfoUtils.getAppColor(app));
		assertEquals("http://api.appvendor.example/download/full.apk", AppInfoUtils.getAppUrl(app));
		assertEquals("A small app of beauty posts and useful software.", AppInfoUtils.getAbout(app));
		// At 1900 ms the splash has not moved on yet. By 2000 ms it has started AppMainUI and is
		// finishing.
		idle(1900);
		assertFalse(s.isFinishing());
		idle(100);
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(AppMainUI.class.getName(), next.getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void splashWithoutNetworkToastsAndStays() throws Exception {
		// With no active network, the splash shows the netnotconnect toast and never moves on,
		// even after 3 s.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Waits.settle();
		idle(3000);
		assertEquals(app.getString(R.string.netnotconnect), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());
		assertFalse(s.isFinishing());
	}

	@Test
	public void mainShowsTitleSwitchesTabsReportsInstallStartsService() throws Exception {
		// n records how many install reports came before, so the check below finds the report from
		// this launch.
		int n = AppServer.installs().size();
		AppMainUI m = main("#3b7dd8");
		TextView top = m.findViewById(R.id.top);
		assertEquals("Mei", top.getText().toString());
		assertEquals(0xff3b7dd8, ((ColorDrawable) top.getBackground()).getColor());
		// The first tab is the default. Each tab click swaps the content fragment and the title,
		// and the first tab's title is the app name.
		assertTrue(content(m) instanceof FxglFragment);
		m.nsbb.performClick();
		idle(0);
		assertTrue(content(m) instanceof NsbbFragment);
		assertEquals(m.getString(R.string.nsbb), top.getText().toString());
		m.set.performClick();
		idle(0);
		assertTrue(content(m) instanceof SetFragment);
		assertEquals(m.getString(R.string.set), top.getText().toString());
		m.fxgl.performClick();
		idle(0);
		assertTrue(content(m) instanceof FxglFragment);
		assertEquals("Mei", top.getText().toString());
		// The install report arrives asynchronously. Its "sys" value is "2", as in the device
		// request.
		Waits.until(() -> AppServer.installs().size() > n);
		assertEquals("2", AppServer.installs().get(n).get("sys"));
		assertEquals(ShowUpdateService.class.getName(),
				shadowOf(m).getNextStartedService().getComponent().getClassName());
	}

	Object content(AppMainUI m) {
		return m.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void backOnceToastsTwiceWithinTwoSecondsExitsAll() throws Exception {
		AppMainUI m = main("#3b7dd8");
		// A second activity shows that exiting closes every open activity, not just the main one.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(app, WebViewActivity.class).putExtra("url", "http://a.example/p.html")).setup().get();
		back(m);
		assertEquals(app.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// More than 2 s after the first back press, the next press counts as a first press again,
		// so a second toast appears and nothing exits.
		idle(2100);
		back(m);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(m.isFinishing());
		// This press comes within 2 s of the previous one, so it finishes both activities.
		idle(1500);
		assertFalse(web.isFinishing());
		back(m);
		assertTrue(m.isFinishing());
		assertTrue(web.isFinishing());
	}

	@Test
	public void settingsAboutAndExitDialogsExitButtonInAppColour() throws Exception {
		AppMainUI m = main("#3b7dd8");
		m.set.performClick();
		idle(0);
		m.findViewById(R.id.about).performClick();
		assertEquals("About us", text(ShadowAlertDialog.getLatestAlertDialog()));
		// The exit button's background is a state list whose current GradientDrawable is filled
		// with the app colour.
		StateListDrawable bg = (StateListDrawable) m.findViewById(R.id.exit).getBackground();
		assertEquals(0xff3b7dd8, ((GradientDrawable) bg.getCurrent()).getColor().getDefaultColor());
		m.findViewById(R.id.exit).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exitMsg), text(exit));
		assertFalse(m.isFinishing());
		// The activity finishes only after the dialog's positive button is pressed.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(m.isFinishing());
	}

	@Test
	public void unparsableColourFallsBackAndSettingsStillOpen() throws Exception {
		// "red1" cannot be parsed, so both the top bar and the exit button fall back to the
		// default colour 0xffff8d7b.
		AppMainUI m = main("red1");
		assertEquals(0xffff8d7b, AppInfoUtils.getAppColor(app));
		assertEquals(0xffff8d7b, ((ColorDrawable) m.findViewById(R.id.top).getBackground()).getColor());
		m.set.performClick();
		idle(0);
		assertTrue(content(m) instanceof SetFragment);
		StateListDrawable bg = (StateListDrawable) m.findViewById(R.id.exit).getBackground();
		assertEquals(0xffff8d7b, ((GradientDrawable) bg.getCurrent()).getColor().getDefaultColor());
	}
}
