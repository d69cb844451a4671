/*
 * Drives AppMainUI's two list tabs against AppServer through real touch events and clicks. The
 * checks cover the banner pager, row targets, pull-up paging, pull-down refresh, a refresh that
 * overlaps a pending page, and the software download flow. Row counts come from the adapter
 * wrapped inside HeaderViewListAdapter, so the header and footer views are not counted. Most steps
 * either idle the main looper or wait until a count is reached.
 */
package com.selvarix.xiaoyingyongzp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.widget.CustomViewPager;
import com.selvarix.widget.PullDownViewHasHead;
import com.selvarix.widget.ScrollOverListViewHasHead;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** The posts tab and the software tab, in AppMainUI, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListTabsTest {
	AppMainUI main;
	ListView lv;

	@Before
	public void start() throws Exception {
		AppServer.start();
		// The app name is stored before the activity is built, so the screen reads it during
		// setup.
		AppInfoUtils.setAppName(RuntimeEnvironment.getApplication(), "美丽小应用");
		main = Robolectric.buildActivity(AppMainUI.class).setup().get();
	}

	void list(int rows) throws Exception {
		// This also refreshes lv, so helpers called later use the list of the current tab.
		lv = ((com.selvarix.widget.PullDownViewHasHead) main.findViewById(R.id.pulldownlist)).getListView();
		Waits.until(() -> rows() == rows);
	}

	int rows() {
		// The list has header and footer views, so the adapter it exposes is a
		// HeaderViewListAdapter around the data adapter.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	String footer() {
		return ((TextView) lv.findViewById(R.id.pulldown_footer_text)).getText().toString();
	}

	View row(int pos) {
		// Scrolls the row into view and idles so it is laid out. The row's child index is its
		// position minus the first visible position.
		lv.setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** x,y pairs: DOWN at the first, MOVE through the middle, UP at the last. */
	static void swipe(View v, int... xy) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// Every event shares one downTime, so they form a single gesture.
			int a = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), a, xy[i], xy[i + 1], 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void pullDown(int y) {
		// Drags 240 px straight down from y, with the final point repeated so the UP lands where
		// the last move ended.
		swipe(lv, 100, y, 100, y + 10, 100, y + 90, 100, y + 190, 100, y + 240, 100, y + 240);
	}

	void pullUp() {
		// Scrolls to the last row first, so the upward drag starts at the bottom.
		row(lv.getCount() - 1);
		swipe(lv, 100, 300, 100, 290, 100, 240, 100, 200, 100, 200);
	}

	/**
	 * Returns the first x on the middle pixel row that is fully opaque, or -1 if there is none. A
	 * move of this point tracks the indicator's highlight between pages.
	 */
	static int brightX(View indicator) {
		Bitmap b = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(b));
		for (int x = 0; x < b.getWidth(); x++)
			if (Color.alpha(b.getPixel(x, b.getHeight() / 2)) == 0xff)
				return x;
		return -1;
	}

	@Test
	public void postsTab() throws Exception {
		list(20);
		CustomViewPager pager = (CustomViewPager) lv.findViewById(R.id.ads_view);
		View indic = lv.findViewById(R.id.viewflowindic);
		// The banner holds three pages.
		assertEquals(3, pager.getChildCount());
		assertEquals(Color.parseColor("#e8507a"), ((TextView) row(2).findViewById(R.id.title)).getCurrentTextColor());

		// banner swipe: the pager and the indicator's bright line move to page 1
		row(0);
		int line0 = brightX(indic);
		// A mostly horizontal 150 px drag to the left on the banner row. CustomViewPager keeps the
		// list from taking this gesture.
		swipe(lv, 250, 60, 230, 61, 150, 62, 100, 62, 100, 62);
		assertEquals(1, pager.getSelectedItemPosition());
		assertTrue(brightX(indic) > line0);

		// rows open their targets
		row(6).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.beauty-home.example/home/page5.html", web.getStringExtra("url"));
		row(2).performClick();
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(BeautyContentNewActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("1001", post.getStringExtra("post_id"));

		// pull-up: page 2, then nothing more
		pullUp();
		Waits.until(() -> rows() == 25);
		assertEquals(main.getString(R.string.load_complete), footer());
		pullUp();
		Waits.settle();
		assertEquals(main.getString(R.string.load_complete), footer());
		assertEquals(25, rows());

		// short pull: no refresh; full pull: page 0 again, old rows gone
		row(0);
		// This drag is shorter than pullDown and must not start a refresh.
		swipe(lv, 100, 200, 100, 210, 100, 280, 100, 280);
		Waits.settle();
		assertEquals(25, rows());
		row(0);
		pullDown(60);
		// A full pull reloads the first page and replaces the old rows. The banner again has three
		// pages.
		Waits.until(() -> rows() != 25);
		assertEquals(20, rows());
		assertEquals(3, pager.getChildCount());
	}

	@Test
	public void softwareTab() throws Exception {
		// Switching to the software tab replaces the list, so list() looks it up again.
		main.nsbb.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list(10);
		View r = row(3);
		assertEquals("Weather", ((TextView) r.findViewById(R.id.title)).getText().toString());
		assertEquals("好用的weather应用", ((TextView) r.findViewById(R.id.des)).getText().toString());
		Waits.until(() -> ((ImageView) r.findViewById(R.id.head)).getDrawable() != null);

		// Paging here goes from 10 to 14 rows.
		pullUp();
		Waits.until(() -> rows() == 14);
		assertEquals(main.getString(R.string.load_complete), footer());
		row(0);
		pullDown(60);
		Waits.until(() -> rows() == 10);

		// refresh while page 1 is pending: the list is told of the clear at once, page 1 is dropped
		PullDownViewHasHead pull = (PullDownViewHasHead) lv.getParent();
		int[] told = { 0 };
		// Counts change notifications on the adapter the list exposes.
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() { told[0]++; }
		});
		row(lv.getCount() - 1);
		// Calls the bottom-edge callback directly to start loading page 1. true means the callback
		// took the pull.
		assertTrue(pull.onListViewBottomAndPullUp(1));
		ScrollOverListViewHasHead.canRefleash = true;
		// This acts out a release after a full pull while page 1 is still pending. The null event
		// shows that this path must not read the event.
		pull.onMotionUp(null);
		// The clear must be reported to the list once, and at once, before any network reply.
		assertEquals(1, told[0]);
		Waits.until(() -> rows() == 10);
		Waits.settle();
		// After settling, the count is still 10, so the late page-1 result was dropped.
		assertEquals(10, rows());

		// tap: isdown, then the progress downloads and hands the file to the installer
		row(3).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.isdown), ((TextView) shadowOf(ask).getView()).getText().toString());
		// Confirming the isdown dialog starts the download behind a ProgressDialog. That dialog is
		// dismissed once the file is complete.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Waits.until(() -> shadowOf(progress).hasBeenDismissed());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must be the saved file.
		File apk = new File(install.getData().getPath());
		String url = "http://api.appvendor.example/download/weather.apk";
		assertEquals("weather.apk", apk.getName());
		// The saved file must match, byte for byte, what the download URL serves, 65536 bytes in
		// all.
		assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
		assertEquals(65536, apk.length());
	}
}
