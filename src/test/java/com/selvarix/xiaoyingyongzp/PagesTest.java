/*
 * Robolectric tests that build WebViewActivity and ImageShoweActivity from intents and drive them
 * through their views. They cover the web page's load, progress view and back button, the image
 * pager's start index and swipes in both directions, and the TopBar's search mode, delete button,
 * observer callbacks and message badge. web() is shared by the first and third tests, and the
 * swipe helper turns a direction into one full gesture of touch events.
 */
package com.selvarix.xiaoyingyongzp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.widget.TopBar;
import com.selvarix.widget.showpic.ImageShoweActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;

/** The web page, the image viewer and the top bar. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * Passed in as the "url" extra and expected back as the WebView's last loaded URL.
	 */
	static final String URL = "http://www.beauty-home.example/home/page5.html";

	WebViewActivity web() {
		// Stored before the activity is built; the first test expects this same name in top_title.
		AppInfoUtils.setAppName(RuntimeEnvironment.getApplication(), "美丽小应用");
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", URL)).setup().get();
	}

	@Test
	public void webPageLoadsUrlUnderTitledBarAndCloses() {
		WebViewActivity a = web();
		WebView wv = a.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(wv).getLastLoadedUrl());
		assertEquals("美丽小应用", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
		View progress = a.findViewById(R.id.load_url_progress);
		// Calls the activity's own WebChromeClient directly: at 40 the progress view must be
		// visible, and at 100 it must be gone.
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
		assertEquals(View.GONE, progress.getVisibility());
		a.findViewById(R.id.top_left).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void imageViewerStartsAtIndexAndSwipesThroughAll() throws Exception {
		// start() makes the local AppServer the JVM's http proxy, so the image URLs below are
		// answered there whatever their host.
		AppServer.start();
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 1; i <= 3; i++)
			urls.add("http://img.appvendor.example/post/p" + i + ".jpg");
		ImageShoweActivity a = Robolectric.buildActivity(ImageShoweActivity.class,
				new Intent().putExtra("index", 1).putStringArrayListExtra("simple_list", urls)).setup().get();
		ViewPager pager = a.findViewById(R.id.view_pager);
		// Lets background work post its results before the pager's count and page are read.
		Waits.settle();
		assertEquals(3, pager.getAdapter().getCount());
		// The "index" extra of 1 selects the second of the three URLs.
		assertEquals(1, pager.getCurrentItem());
		swipe(pager, -1);
		assertEquals(2, pager.getCurrentItem());
		// Two right swipes from page 2 step back through 1 to 0.
		swipe(pager, 1);
		swipe(pager, 1);
		assertEquals(0, pager.getCurrentItem());
	}

	// dir -1: finger moves left (next page), 1: right (previous page)
	static void swipe(ViewPager p, int dir) throws Exception {
		// For a 320 px pager and dir -1, x0 is 256, each of the ten moves goes 19.2 px further
		// left to end at 64, and the up also lands at 64 (256 - 0.6 * 320); dir 1 mirrors this
		// from 64 to 256.
		float w = p.getWidth(), y = p.getHeight() / 2f, x0 = dir < 0 ? w * 0.8f : w * 0.2f;
		// Every event shares down time t and they step 10 ms apart, so the pager sees a single
		// gesture that ends 110 ms after the down.
		long t = SystemClock.uptimeMillis();
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 10; i++)
			p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + dir * w * 0.06f * i, y, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x0 + dir * w * 0.6f, y, 0));
		// Runs what the pager posted after the up, before the caller reads the current item.
		Waits.settle();
	}

	@Test
	public void topBarSearchModeAndMessage() {
		WebViewActivity a = web();
		TopBar bar = a.findViewById(R.id.topBar);
		final List<String> told = new ArrayList<String>();
		// The observer records each call in order, so the test can compare the exact sequence.
		bar.setObserver(new TopBar.CancelObserver() {
			public void clickSearch(boolean show) { told.add("clickSearch " + show); }
			public void searchState(boolean is) { told.add("searchState " + is); }
		});
		View normal = a.findViewById(R.id.top_normal), search = a.findViewById(R.id.top_search),
				del = a.findViewById(R.id.top_del);
		// Entering search mode must swap the two bars and report clickSearch(true) exactly once.
		a.findViewById(R.id.top_right).performClick();
		assertEquals(View.GONE, normal.getVisibility());
		assertEquals(View.VISIBLE, search.getVisibility());
		assertEquals(Arrays.asList("clickSearch true"), told);
		// Text is put in the key field and the delete button is shown by hand, so the delete click
		// has a key to clear.
		bar.showSearchView(a);
		bar.getKeyEdit().setText("face");
		bar.showDel();
		del.performClick();
		assertEquals("", bar.getKey());
		assertEquals(View.GONE, del.getVisibility());
		told.clear();
		// With search set to true, cancel must report searchState(false) before clickSearch(false)
		// and leave isSearch false.
		bar.setSearch(true);
		a.findViewById(R.id.top_cancle).performClick();
		assertEquals(View.VISIBLE, normal.getVisibility());
		assertEquals(View.GONE, search.getVisibility());
		assertFalse(bar.isSearch());
		assertEquals(Arrays.asList("searchState false", "clickSearch false"), told);
		bar.showMsg("3");
		assertEquals(View.VISIBLE, a.findViewById(R.id.msg_layout).getVisibility());
		assertEquals("3", ((TextView) a.findViewById(R.id.msg_num)).getText().toString());
	}
}
