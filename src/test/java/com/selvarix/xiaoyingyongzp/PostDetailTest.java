/*
 * Robolectric tests of BeautyContentNewActivity, the post detail screen, against the local
 * AppServer and its data file. They cover the list header for a normal post and a review post,
 * face codes drawn as image spans, paging of replies and the owner filter, an unknown post, and
 * clicks that prompt for an update, open a profile or the image viewer, or close the screen on a
 * swipe. open() starts the server and builds the activity into act and lv. The header and replies
 * helpers need the list's adapter, so the tests wait for it to be set first.
 */
package com.selvarix.xiaoyingyongzp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.selvarix.face.FaceConversionUtil;
import com.selvarix.widget.showpic.ImageShoweActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** The post detail screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
	/**
	 * Set by open() and read by every helper; each open replaces both with a new activity.
	 */
	BeautyContentNewActivity act;
	ListView lv;

	void open(Intent in) {
		AppServer.start();
		// setClass keeps the caller's action, data and extras, so the deep-link test can pass a
		// VIEW intent that carries only a URI.
		in.setClass(RuntimeEnvironment.getApplication(), BeautyContentNewActivity.class);
		act = Robolectric.buildActivity(BeautyContentNewActivity.class, in).setup().get();
		lv = act.findViewById(R.id.lv_post);
	}

	View open(String id) throws Exception {
		open(new Intent().putExtra("post_id", id));
		// header() and replies() need an adapter, so wait until the list has one.
		Waits.until(() -> lv.getAdapter() != null);
		return header();
	}

	View header() {
		// Asks the list's adapter for position 0, which the tests treat as the post header, with
		// no view to reuse.
		return lv.getAdapter().getView(0, null, lv);
	}

	ListAdapter replies() {
		// The list's adapter wraps the replies adapter with the header; unwrapping it gives counts
		// and rows without the header, so position 0 here is the first reply.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	void prompts(View v) {
		// Reset before the click so the latest dialog can only be one this click opened.
		ShadowAlertDialog.reset();
		v.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// Every prompt must show the R.string.alert_update text.
		assertEquals(act.getString(R.string.alert_update), ((TextView) shadowOf(d).getView()).getText().toString());
		d.dismiss();
	}

	@Test
	public void post1001ShowsEverything() throws Exception {
		View h = open("1001");
		Spanned title = (Spanned) ((TextView) h.findViewById(R.id.title)).getText();
		assertEquals("a 夏季护肤心得 Summer skin care\t", title.toString());
		// Exactly one ImageSpan must cover the title's first character.
		assertEquals(1, title.getSpans(0, 1, ImageSpan.class).length);
		assertEquals(View.VISIBLE, h.findViewById(R.id.certified_type).getVisibility());
		ViewGroup tags = h.findViewById(R.id.tags);
		assertEquals(3, tags.getChildCount());
		assertEquals("夏季", ((TextView) tags.getChildAt(2)).getText().toString());
		assertEquals("user500", text(h, R.id.name));
		assertEquals("0 28 上海 护肤", text(h, R.id.details));
		assertEquals("88 45 300", text(h, R.id.like_cnt) + " " + text(h, R.id.comment_cnt) + " " + text(h, R.id.view_cnt));
		ViewGroup blocks = h.findViewById(R.id.contents_layout);
		// Five content blocks: the text block at 0, an ImageView at 1, and at 4 a WebView loading
		// the video page.
		assertEquals(5, blocks.getChildCount());
		Spanned first = (Spanned) ((TextView) blocks.getChildAt(0)).getText();
		String t = "今天分享我的护肤心得[:3]\n第一步：清洁\n第二步：保湿[:12]";
		assertEquals(t, first.toString());
		// The face codes stay in the text as characters: two spans are expected, and the second
		// runs from "[:12]" to the end of the text, so a code is covered in place without changing
		// the length.
		ImageSpan[] faces = first.getSpans(0, t.length(), ImageSpan.class);
		assertEquals(2, faces.length);
		assertEquals(t.indexOf("[:12]"), first.getSpanStart(faces[1]));
		assertEquals(t.length(), first.getSpanEnd(faces[1]));
		assertTrue(blocks.getChildAt(1) instanceof ImageView);
		assertEquals("http://video.beauty-home.example/v/1.html", shadowOf((WebView) blocks.getChildAt(4)).getLastLoadedUrl());
		// 20 favourites on a 320 px screen: 6 cells a row, two rows: head, 10 users, more
		GridView fav = h.findViewById(R.id.favorites);
		assertEquals(12, fav.getAdapter().getCount());
		assertEquals("##", ((com.selvarix.model.Favorites_user) fav.getAdapter().getItem(0)).getUid());
		assertEquals("###", ((com.selvarix.model.Favorites_user) fav.getAdapter().getItem(11)).getUid());
		// The first page holds 20 replies; row 1 is the second reply, with floor "3楼".
		assertEquals(20, replies().getCount());
		View row = replies().getView(1, null, lv);
		assertEquals("user602 3楼", text(row, R.id.name) + " " + text(row, R.id.floor));
		assertEquals("user701:谢谢分享 thanks", text(((ViewGroup) row.findViewById(R.id.content_reply_layout)), 0));
	}

	@Test
	public void repliesPageToTheEndAndOwnerFilters() throws Exception {
		open("1001");
		TextView foot = act.findViewById(R.id.listview_foot_more);
		// Each pass scrolls to the last row and hands the scroll listener an idle state, which
		// must load the next page: 20 rows become 40, then 45, after which the foot reads
		// load_complete.
		for (int total : new int[] { 40, 45 }) {
			lv.setSelection(lv.getCount() - 1);
			// Waits until the last row is really visible before faking the idle state.
			Waits.until(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
			shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			Waits.until(() -> replies().getCount() == total);
		}
		assertEquals(act.getString(R.string.load_complete), foot.getText().toString());

		CheckBox owner = act.findViewById(R.id.owner);
		// The owner filter must leave only user500's 9 replies, and a second click must restore
		// the first page of 20.
		owner.performClick();
		Waits.until(() -> replies().getCount() == 9);
		for (int i = 0; i < 9; i++)
			assertEquals("user500", text(replies().getView(i, null, lv), R.id.name));
		owner.performClick();
		Waits.until(() -> replies().getCount() == 20);
	}

	@Test
	public void ownerToggledAfterTheFirstLoadFailed() throws Exception {
		AppServer.start();
		// Points the http proxy at port 1, so the first detail request is expected to get no
		// answer.
		System.setProperty("http.proxyPort", "1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BeautyContentNewActivity.class);
		act = Robolectric.buildActivity(BeautyContentNewActivity.class, in.putExtra("post_id", "1001")).setup().get();
		lv = act.findViewById(R.id.lv_post);
		// Gives the failed first request time to come back on the main looper.
		Waits.settle();
		// Calling start() again puts the server's proxy port back, because start() sets the proxy
		// properties on every call, even when the server is already running.
		AppServer.start();
		// The owner toggle must load the post on its own, although no first page ever arrived.
		act.findViewById(R.id.owner).performClick();
		Waits.until(() -> lv.getAdapter() != null);
		assertEquals(9, replies().getCount());
	}

	@Test
	public void reviewPostAndUnknownPost() throws Exception {
		// A deep link carrying post_id in its query; post 1002 is a review post, so the
		// ll_dianping block must show.
		open(new Intent(Intent.ACTION_VIEW, Uri.parse("xyy://post/?post_id=1002")));
		Waits.until(() -> lv.getAdapter() != null);
		View h = header();
		assertEquals(View.VISIBLE, h.findViewById(R.id.ll_dianping).getVisibility());
		assertEquals("美丽医院 Beauty Hospital", text(h, R.id.hos));
		assertEquals("王医生", text(h, R.id.dor).trim());
		// The price must be built as unit_h, the number, then unit.
		assertEquals(act.getString(R.string.unit_h) + "6800" + act.getString(R.string.unit), text(h, R.id.price));
		assertEquals("双眼皮", text(h, R.id.items).trim());
		assertEquals(4.0f, ((RatingBar) h.findViewById(R.id.ratingbar)).getRating(), 0.01f);
		prompts(h.findViewById(R.id.hos));
		TextView name = h.findViewById(R.id.name);
		assertEquals(act.getString(R.string.anonymity_name), name.getText().toString());
		// The anonymous name must not react to a click: performClick returns false and no activity
		// is started.
		assertFalse(name.performClick());
		assertNull(shadowOf(act).getNextStartedActivity());

		// The same test opens a second activity; AppServer.detail answers an id missing from its
		// data with display_yn "0" and empty lists.
		open(new Intent().putExtra("post_id", "9999"));
		String gone = act.getString(R.string.post_not_found);
		Waits.until(() -> gone.equals(ShadowToast.getTextOfLatestToast()));
		// The like, comment, owner and share views must all be disabled for an unknown post.
		for (int id : new int[] { R.id.like, R.id.comment_edit, R.id.owner, R.id.share })
			assertFalse(act.findViewById(id).isEnabled());
		// the title goes into the list header, which no adapter ever shows here
		assertEquals(gone, act.title.getText().toString());
	}

	@Test
	public void actionsPromptOpenAndSwipeCloses() throws Exception {
		View h = open("1001");
		// The like, share, tag, reply and up actions must each open the update prompt.
		prompts(act.findViewById(R.id.like));
		prompts(act.findViewById(R.id.share));
		prompts(((ViewGroup) h.findViewById(R.id.tags)).getChildAt(0));
		View row = replies().getView(0, null, lv);
		prompts(row.findViewById(R.id.reply));
		prompts(row.findViewById(R.id.up));

		// Tapping the author's name must open WebViewActivity on a URL ending in the author's uid,
		// 500.
		h.findViewById(R.id.name).performClick();
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/home/person/uid/500"));

		// Block 3 is a tap target for the viewer: a down and an up at the same point 50 ms apart
		// must start ImageShoweActivity with index 1 and the full-size URL at list position 1.
		View img = ((ViewGroup) h.findViewById(R.id.contents_layout)).getChildAt(3);
		long t0 = SystemClock.uptimeMillis();
		img.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		img.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent show = shadowOf(act).getNextStartedActivity();
		assertEquals(ImageShoweActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(1, show.getIntExtra("index", -1));
		assertEquals("http://img.appvendor.example/full/a2.jpg", show.getStringArrayListExtra("simple_list").get(1));

		assertFalse(act.isFinishing());
		// A rightward drag across the list, from x 20 to 180 in four moves and an up at 220 within
		// 50 ms, must finish the activity.
		long d = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(d, d, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int i = 1; i <= 4; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(d, d + 10 * i, MotionEvent.ACTION_MOVE, 20 + 40 * i, 20, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(d, d + 50, MotionEvent.ACTION_UP, 220, 20, 0));
		assertTrue(act.isFinishing());
	}

	@Test
	public void faceCodesKeepLengthAndSkipUnknown() {
		FaceConversionUtil faces = FaceConversionUtil.getInstace();
		String name = "user701", content = "第一<br>第二[:3]";
		// "<br>" becomes "\n", so "user701:" (8 chars) plus "第一\n第二[:3]" (9 chars) gives 17, and
		// the one span starts at 17 - 4 = 13, where the four-character "[:3]" begins.
		SpannableString s = faces.getExpressionString(RuntimeEnvironment.getApplication(), name + ":" + content, 8);
		assertEquals("user701:第一\n第二[:3]", s.toString());
		assertEquals(name.length() + 1 + "第一\n第二[:3]".length(), s.length());
		ImageSpan[] one = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, one.length);
		assertEquals(s.length() - 4, s.getSpanStart(one[0]));

		// An unknown code must stay as plain text with no span.
		SpannableString u = faces.getExpressionString(RuntimeEnvironment.getApplication(), "hi [:999]", 8);
		assertEquals("hi [:999]", u.toString());
		assertEquals(0, u.getSpans(0, u.length(), ImageSpan.class).length);
	}
}
