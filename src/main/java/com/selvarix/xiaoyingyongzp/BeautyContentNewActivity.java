/*
 * Shows one post with its replies, and fetches the replies a page at a time. onCreate takes
 * post_id from an intent extra, or from the query of a VIEW intent's URI, builds the views and
 * requests page 0 through getContent. getContent parses the JSON reply into a BeautyContentModel
 * and passes it to showContent. The first call to showContent builds the list header (title, tags,
 * author, review panel and the post body of text, image and web blocks) and creates the adapter.
 * Later calls only swap in the new replies. Scrolling to the end loads the next page. A rightward
 * fling or swipe closes the screen. MyWebChromeClient handles full-screen video, and the back
 * paths read its state through mCustomView.
 */
package com.selvarix.xiaoyingyongzp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.viewbadger.BadgeView;
import com.selvarix.adapter.BeautyContentNewAdapter;
import com.selvarix.adapter.FavoritesAdapter;
import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.BaseActivity;
import com.selvarix.base.HeadUtils;
import com.selvarix.base.OffsetImageSpan;
import com.selvarix.base.ScaleImageView;
import com.selvarix.base.SystemUtils;
import com.selvarix.base.ToastUtils;
import com.selvarix.base.Tools;
import com.selvarix.base.WidgetFactory;
import com.selvarix.base.http.DownloadUtils;
import com.selvarix.base.http.MyHttpUtils;
import com.selvarix.face.FaceConversionUtil;
import com.selvarix.model.BeautyContentModel;
import com.selvarix.model.BeautyTagModel;
import com.selvarix.model.ContentTypeModel;
import com.selvarix.model.Favorites_user;
import com.selvarix.model.New_Item;
import com.selvarix.model.RemarkHotList;
import com.selvarix.model.ReplyCommentModel;
import com.selvarix.model.ReplyModel;
import com.selvarix.mywebview.VideoEnabledWebView;
import com.selvarix.widget.LineViewLayout;
import com.selvarix.widget.MyGridView;
import com.selvarix.widget.headwidget.CircularImage;
import com.selvarix.widget.showpic.ImageShoweActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeautyContentNewActivity extends BaseActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener {
	LinearLayout contents_layout, photoLayout, facechoose;
	RelativeLayout bottom, parent_layout, rl_hos, rl_doc, rl_price;
	ListView listView;
	View lv_footer;
	TextView title, time, tips, name, lv_foot_more,
			like_cnt, comment_cnt, view_cnt, mydetails, mytime, floor, myfloor,
			myname, hos, dor, price, items;
	Button back, get_photo, choose_photo, confirm, close, mydel, share;
	ProgressBar lv_foot_pro;
	BeautyContentNewAdapter adapter;
	/**
	 * Set while a next-page request is in flight so the scroll listener doesn't start a second
	 * one; getContent clears it only after a page has been shown.
	 */
	boolean loadingMore = false;
	/**
	 * Copied from the server's has_more on each response: 1 lets the scroll listener request
	 * another page, and 0 makes showContent show the load-complete footer.
	 */
	int has_more = 1;
	/**
	 * Page counter sent as the index query parameter. It starts at 0, the scroll listener adds one
	 * per page, and the owner checkbox resets it.
	 */
	int index = 0;
	/**
	 * Page size sent as the range query parameter on every request.
	 */
	int range = 20;
	int refreshTop = 0;
	int refreshBottom = 1;
	int refreshType = refreshTop;
	RadioGroup radioGroup;
	RadioButton photoRadio, faceRadio, textRadio, like;
	List<ReplyModel> replyList, tmpList;
	CircularImage head, myhead;
	String post_id;
	TextView content;
	Uri originalUri;
	CheckBox owner;
	String reply_id;
	Context context;
	BeautyContentModel model;
	BadgeView b;
	AlertDialog dialog;
	BeautyContentNewActivity activity;
	LayoutInflater inflater;
	View popView;
	private EditText newContent;
	private LinearLayout selectedImageLayout;
	Bitmap bm = null;
	StringBuffer shareStrBuffer = new StringBuffer();
	/**
	 * Reply filter sent as the host query parameter: the owner checkbox sets 1 when checked and 0
	 * otherwise.
	 */
	int host = 0;
	/**
	 * Every web view created for the post body, kept so both back paths can blank them with an
	 * empty URL before finishing.
	 */
	List<VideoEnabledWebView> webViews = new ArrayList<VideoEnabledWebView>();
	int type = 0;
	int isLike = 0;
	RatingBar ratingBar;
	ImageView mydoctorimg, mytopimg, myhotimg;
	LineViewLayout tags;
	FavoritesAdapter favAdapter;
	String display_yn = "", ownerId = null;
	/**
	 * Running counter used as the view id of each body image, so an image's id is its order among
	 * the post's images and is passed to the viewer as the start index.
	 */
	int imgIndex = 0;
	/**
	 * Full-size image URLs from the post and from every loaded reply page, in order and without
	 * duplicates; handed to the image viewer as simple_list.
	 */
	ArrayList<String> imgList = new ArrayList<String>();
	ArrayList<String> simples = new ArrayList<String>();
	ArrayList<String> smallUrls = new ArrayList<String>();
	List<String> tag_ids = new ArrayList<String>();
	List<String> tag_names = new ArrayList<String>();
	List<Favorites_user> listFav = new ArrayList<Favorites_user>();
	/**
	 * Gate for the fling-to-close gesture: onDown sets it true, and touching a tag or a web view
	 * sets it false, so a swipe that begins on those doesn't close the screen.
	 */
	boolean canClose = true;
	MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
	/**
	 * The full-screen video view while one is shown, else null; back handling checks it to decide
	 * between leaving full screen and finishing.
	 */
	private View mCustomView = null;
	LinearLayout ll_dianping;
	int last_index = 0;
	StringBuffer bufferPaths = new StringBuffer();
	int postedImgCount = 0;
	String shareTitle, userHead, shareImgUrl;
	MyGridView favorites;

	VideoEnabledWebView mWebView;
	LinearLayout contents_new_item, mycontents_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_content_normal);
		// A VIEW intent with data overrides the extra; if the URI has no post_id query parameter,
		// post_id becomes null.
		post_id = getIntent().getStringExtra("post_id");
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				post_id = uri.getQueryParameter("post_id");
			}
		}
		activity = this;
		context = this;
		initViews();
		// Passing index 0 here makes showContent build the header, because the adapter is still
		// null.
		getContent(0, true);
	}

	public void initViews() {

		share = (Button) findViewById(R.id.share);// 分享
		owner = (CheckBox) findViewById(R.id.owner);
		// Switching between owner-only and all replies restarts paging: index goes back to 0, the
		// shown replies are cleared, and page 0 is fetched again with the new host value.
		owner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					host = 1;
					ToastUtils.showToast(context, R.string.see_owner);
				} else {
					host = 0;
					ToastUtils.showToast(context, R.string.see_all);
				}
				index = 0;
				if (adapter != null) {
					adapter.geList().clear();
					// Setting the adapter again resets the list's scroll position to the top.
					listView.setAdapter(adapter);
				}
				// The adapter already exists here, so showContent only replaces its reply list
				// when the response arrives.
				getContent(index, true);
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});

		like = (RadioButton) findViewById(R.id.like);
		like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// already liked: the reply checked it, not the user
				if (isLike == 1)
					return;
				DownloadUtils.showUpdateDialog(context,
						AppInfoUtils.getAppUrl(context));

			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadUtils.showUpdateDialog(context,
						AppInfoUtils.getAppUrl(context));

			}
		});
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);

		// The post header is inflated separately and later added as the list's header view, so it
		// scrolls together with the replies.
		LinearLayout view_content = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.beautycontentlist_header, selectedImageLayout,
						false);

		title = (TextView) view_content.findViewById(R.id.title);
		tags = (LineViewLayout) view_content.findViewById(R.id.tags);
		mydel = (Button) view_content.findViewById(R.id.del);
		mydel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DownloadUtils.showUpdateDialog(context,
						AppInfoUtils.getAppUrl(context));

			}
		});
		myfloor = (TextView) view_content.findViewById(R.id.floor);
		myname = (TextView) view_content.findViewById(R.id.name);
		mytime = (TextView) view_content.findViewById(R.id.time);
		myhead = (CircularImage) view_content.findViewById(R.id.head);
		mydetails = (TextView) view_content.findViewById(R.id.details);
		ll_dianping = (LinearLayout) view_content
				.findViewById(R.id.ll_dianping);
		ratingBar = (RatingBar) view_content.findViewById(R.id.ratingbar);
		hos = (TextView) view_content.findViewById(R.id.hos);
		dor = (TextView) view_content.findViewById(R.id.dor);
		price = (TextView) view_content.findViewById(R.id.price);
		items = (TextView) view_content.findViewById(R.id.items);
		rl_hos = (RelativeLayout) view_content.findViewById(R.id.rl_hos);
		rl_doc = (RelativeLayout) view_content.findViewById(R.id.rl_doc);
		rl_price = (RelativeLayout) view_content.findViewById(R.id.rl_price);
		mytopimg = (ImageView) view_content.findViewById(R.id.top_yn_img);
		myhotimg = (ImageView) view_content.findViewById(R.id.marrow_yn_img);
		mydoctorimg = (ImageView) view_content.findViewById(R.id.certified_type);
		contents_layout = (LinearLayout) view_content
				.findViewById(R.id.contents_layout);
		contents_new_item = (LinearLayout) view_content.findViewById(R.id.contents_new_item);
		like_cnt = (TextView) view_content.findViewById(R.id.like_cnt);
		comment_cnt = (TextView) view_content.findViewById(R.id.comment_cnt);
		view_cnt = (TextView) view_content.findViewById(R.id.view_cnt);
		favorites = (MyGridView) view_content.findViewById(R.id.favorites);
		favorites.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// These views come from the activity layout, while the same ids above were looked up
		// inside the header; both sets are kept as separate fields.
		floor = (TextView) findViewById(R.id.floor);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		head = (CircularImage) findViewById(R.id.head);
		content = (TextView) findViewById(R.id.comment_edit);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showReply(0, null, "", "");
			}
		});

		listView = (ListView) findViewById(R.id.lv_post);
		lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_foot_more = (TextView) lv_footer
				.findViewById(R.id.listview_foot_more);
		lv_foot_pro = (ProgressBar) lv_footer
				.findViewById(R.id.listview_foot_progress);

		// The footer is added before any data so that it is the last list row; the scroll listener
		// uses that row to detect the end.
		listView.addFooterView(lv_footer);
		listView.addHeaderView(view_content);// 将帖子内容加入进头部
		listView.setLongClickable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount,
					int total) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					// Loads the next page only when the list has stopped on its last row (the
					// footer), no request is pending and the server reported more. Before the
					// first page the adapter is null, and the resulting exception is caught here.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1
							&& adapter.geList() != null && !loadingMore
							&& has_more == 1) {
						// The counter goes up before the request, so the URL asks for the next
						// page.
						index++;
						loadingMore = true;
						getContent(index, false);
						lv_foot_more.setText(R.string.loading);
						lv_foot_pro.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		listView.setOnTouchListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a video is full screen, back only leaves full screen. Otherwise each web
				// view is pointed at an empty URL before the screen finishes.
				if (mCustomView == null) {
					try {
						for (int i = 0; i < webViews.size(); ++i) {
							webViews.get(i).loadUrl("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				} else {
					myWebChromeClient.onHideCustomView();
				}
			}
		});

	}

	/**
	 * Both dialogs only hand off to DownloadUtils.showUpdateDialog with the app URL; the
	 * parameters are not read.
	 */
	public void showDel(final String comment_id) {
		DownloadUtils.showUpdateDialog(context,
				AppInfoUtils.getAppUrl(context));

	}

	public void showReply(final int type, String reply_id, String name,
			String comment_id) {
		DownloadUtils.showUpdateDialog(context,
				AppInfoUtils.getAppUrl(context));

	}

	@SuppressLint("NewApi")
	public void showContent(BeautyContentModel beautyContentModel) {
		// The first response builds the whole header. Later responses (next pages or a host
		// switch) take the else branch and only replace the adapter's replies.
		if (adapter == null) {
			adapter = new BeautyContentNewAdapter(beautyContentModel, context,
					this);
			adapter.setImgIndex(imgIndex);
			adapter.setImgList(imgList);
			listView.setAdapter(adapter);
			favAdapter = new FavoritesAdapter(listFav, context);
			favorites.setAdapter(favAdapter);
			// The favourites list from Gson can be null when the field is absent, so it is checked
			// before being handed to HeadUtils.getScaleList.
			if (beautyContentModel.getFavoriteList() != null
					&& beautyContentModel.getFavoriteList().size() > 0) {
				HeadUtils.getScaleList(context, listFav,
						beautyContentModel.getFavoriteList(), favAdapter);
			}
			// Only a parsed score that isn't a number is caught here. In that case the remaining
			// steps of this panel, including the hospital click listener, are skipped.
			try {
				RemarkHotList dianping = beautyContentModel.getDianping();
				// The review panel appears only when review data was parsed and post_type is "4".
				// Each row inside it is hidden when its value is missing.
				if (dianping != null
						&& beautyContentModel.getPost_type().equals("4")) {
					ll_dianping.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(dianping.getHospital_name())) {
						rl_hos.setVisibility(View.GONE);
					} else {
						hos.setText(dianping.getHospital_name());
					}
					// A total of "0" is treated like a missing one, so that row is hidden instead
					// of showing a zero price.
					if (TextUtils.isEmpty(dianping.getPrice_total())
							|| "0".equals(dianping.getPrice_total())) {
						rl_price.setVisibility(View.GONE);
					} else {
						price.setText(getString(R.string.unit_h)
								+ dianping.getPrice_total()
								+ getString(R.string.unit));
					}
					if (dianping.getDoctor() == null
							|| dianping.getDoctor().size() == 0) {
						rl_doc.setVisibility(View.GONE);
					} else {
						WidgetFactory.getRemarkDocStr(context,
								dianping.getDoctor(), dor);
					}
					WidgetFactory.getRemarkItemStr(context,
							dianping.getItem(), items, true);
					ratingBar.setRating(Float.parseFloat(beautyContentModel
							.getScore()));
					hos.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DownloadUtils.showUpdateDialog(context,
									AppInfoUtils.getAppUrl(context));
						}
					});
				}
			}

			catch (NumberFormatException e1) {
				e1.printStackTrace();
			}

			// The trailing tab is part of the text handed to the expression converter in every
			// branch below.
			String titleStr = beautyContentModel.getTitle() + "\t";

			myfloor.setText(String.format(context.getString(R.string.floor),
					"1"));
			title.setLineSpacing(8, 1.0f);
			// Exactly one branch runs for each combination of "0" and "1" in marrow_yn and top_yn.
			// Any other value leaves the title text unchanged.
			if (beautyContentModel.getMarrow_yn().equalsIgnoreCase("0")
					&& beautyContentModel.getTop_yn().equalsIgnoreCase("0")) {
				SpannableString spannableString = FaceConversionUtil
						.getInstace().getExpressionString(context,
								titleStr.replaceAll("\n", "<br>"),
								8);
				title.setText(spannableString);
			} else if (beautyContentModel.getMarrow_yn().equalsIgnoreCase("1")
					&& beautyContentModel.getTop_yn().equalsIgnoreCase("0")) {
				SpannableString spannableString = FaceConversionUtil
						.getInstace().getExpressionString(
								context,
								"a " + titleStr.replaceAll("\n", "<br>"),
								8);
				OffsetImageSpan imageSpan = new OffsetImageSpan(context,
						R.drawable.hotimg, ImageSpan.ALIGN_BASELINE, 8);
				spannableString.setSpan(imageSpan, 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(spannableString);
			} else if (beautyContentModel.getMarrow_yn().equalsIgnoreCase("0")
					&& beautyContentModel.getTop_yn().equalsIgnoreCase("1")) {
				SpannableString spannableString = FaceConversionUtil
						.getInstace().getExpressionString(
								context,
								"a " + titleStr.replaceAll("\n", "<br>"),
								8);
				OffsetImageSpan imageSpan = new OffsetImageSpan(context,
						R.drawable.topimg, ImageSpan.ALIGN_BASELINE, 8);
				spannableString.setSpan(imageSpan, 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(spannableString);
			} else if (beautyContentModel.getMarrow_yn().equalsIgnoreCase("1")
					&& beautyContentModel.getTop_yn().equalsIgnoreCase("1")) {
				SpannableString spannableString = FaceConversionUtil
						.getInstace().getExpressionString(
								context,
								"a a" + titleStr.replaceAll("\n", "<br>"),
								8);
				OffsetImageSpan hotImgSpan = new OffsetImageSpan(context,
						R.drawable.hotimg, ImageSpan.ALIGN_BASELINE, 8);
				OffsetImageSpan topImgSpan = new OffsetImageSpan(context,
						R.drawable.topimg, ImageSpan.ALIGN_BASELINE, 8);
				spannableString.setSpan(topImgSpan, 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(hotImgSpan, 2, 3,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(spannableString);
			}
			// Certified types "1", "2" and "3" each get their own badge; any other value hides the
			// badge.
			if (beautyContentModel.getCertified_type().equalsIgnoreCase("1")) {
				mydoctorimg.setVisibility(View.VISIBLE);
				mydoctorimg.setImageResource(R.drawable.superman);
			} else if (beautyContentModel.getCertified_type().equalsIgnoreCase(
					"2")) {
				mydoctorimg.setVisibility(View.VISIBLE);
				mydoctorimg.setImageResource(R.drawable.hospital);
			} else if (beautyContentModel.getCertified_type().equalsIgnoreCase(
					"3")) {
				mydoctorimg.setVisibility(View.VISIBLE);
				mydoctorimg.setImageResource(R.drawable.doctor);
			} else {
				mydoctorimg.setVisibility(View.GONE);
			}
			// Builds one clickable chip per tag and records its id and name in order. Touching a
			// chip clears canClose so that the same gesture can't close the screen.
			List<BeautyTagModel> list = beautyContentModel.getTags();
			for (int k = 0; k < list.size(); k++) {
				TextView textView = new TextView(context);
				// The view id is the tag's position in the list, starting at 0.
				textView.setId(k);
				tag_ids.add(list.get(k).getTag_id());
				tag_names.add(list.get(k).getTag_name());
				textView.setTextAppearance(context, R.style.article_tag);
				textView.setText(list.get(k).getTag_name());
				textView.setBackgroundResource(R.drawable.home_item_bg);
				textView.setTextColor(getResources().getColor(
						R.color.myhome_tag_text_color));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 10, 0);
				textView.setGravity(Gravity.CENTER);
				textView.setLayoutParams(lp);
				textView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
							canClose = false;
						}
						return false;
					}
				});
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						DownloadUtils.showUpdateDialog(context,
								AppInfoUtils.getAppUrl(context));

					}
				});
				tags.addView(textView);
			}

			// Anonymous posts show a fixed icon and name and drop the profile click listeners.
			// Other posts link both the avatar and the name to GotoInfoCenter.
			if ("1".equals(beautyContentModel.getAnonymous())) {
				myhead.setImageResource(R.drawable.icon_anonymity);
				myname.setText(R.string.anonymity_name);
				myhead.setOnClickListener(null);
				myname.setOnClickListener(null);
			} else {
				Tools.displayImage(beautyContentModel.getHead(), myhead);
				myname.setText(beautyContentModel.getUser_name());
				myhead.setOnClickListener(new GotoInfoCenter(beautyContentModel
						.getCertified_type(), beautyContentModel
						.getCertified_id(), beautyContentModel.getUid()));
				myname.setOnClickListener(new GotoInfoCenter(beautyContentModel
						.getCertified_type(), beautyContentModel
						.getCertified_id(), beautyContentModel.getUid()));
			}
			String details = null;
			mytime.setText(beautyContentModel.getCreate_date());
			// Types "2" and "3" show only menu1 and city. Every other type shows gender, age, city
			// and menu1, separated by spaces.
			if (beautyContentModel.getCertified_type().equals("2")
					|| beautyContentModel.getCertified_type().equals("3"))
				details = beautyContentModel.getMenu1() + " "
						+ beautyContentModel.getCity();
			else
				details = beautyContentModel.getGender() + " "
						+ beautyContentModel.getAge() + " "
						+ beautyContentModel.getCity() + " "
						+ beautyContentModel.getMenu1();

			mydetails.setText(details);

			like_cnt.setText(beautyContentModel.getLike_cnt());
			comment_cnt.setText(beautyContentModel.getComment_cnt());
			view_cnt.setText(beautyContentModel.getView_cnt());

			List<ContentTypeModel> contentList = beautyContentModel
					.getContentTypes();
			// The body blocks are added in server order. "lntext" becomes a linkified text view,
			// "lnimage" becomes an image, and any other type becomes a web view that loads the
			// block's text as its URL.
			for (int i = 0; i < contentList.size(); i++) {
				if (contentList.get(i).getType().equalsIgnoreCase("lntext")) {

					TextView textView = new TextView(context);
					textView.setTextAppearance(context, R.style.article_content);
					textView.setLineSpacing(8, 1.0f);
					String contentStr = contentList.get(i).getText();
					// Newlines become <br> before the text goes to the expression converter; the
					// title uses the same replacement.
					if (contentStr.contains("\n")) {
						contentStr = contentStr.replaceAll("\n", "<br>");
					}
					SpannableString spannableString = FaceConversionUtil
							.getInstace().getExpressionString(context,
									contentStr, 8);
					textView.setText(spannableString);
					textView.setLinkTextColor(getResources().getColor(
							R.color.beauty_filter_color));
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					contents_layout.addView(textView);
				} else if (contentList.get(i).getType()
						.equalsIgnoreCase("lnimage")) {
					// Both URLs are recorded for each image, whichever display mode is active.
					simples.add(contentList.get(i).getImgUrl());
					smallUrls.add(contentList.get(i).getSmall_imgUrl());

					// In simple mode the small image is shown; otherwise a ScaleImageView loads
					// the full image.
					if (Tools.isSimpleModel(context)) {
						ImageView simpleImageView = new ImageView(context);
						simpleImageView.setId(imgIndex++);
						simpleImageView.setTag(contentList.get(i)
								.getSmall_imgUrl());
						simpleImageView.setOnTouchListener(new View.OnTouchListener() {
							// Per-view gesture state: x_start is taken on DOWN. A MOVE more than
							// 100 px to the right closes the screen and sets flag, so the
							// following UP doesn't open the viewer. For example, DOWN at x=40 and
							// MOVE at x=160 gives 120 > 100, which closes the screen.
							float x_start = 0, x_end = 0;
							boolean flag = false;

							@Override
							public boolean onTouch(View v, MotionEvent event) {

								if (event.getAction() == MotionEvent.ACTION_UP) {
									if (flag == false) {
										Intent intent = new Intent(context,
												ImageShoweActivity.class);
										intent.putExtra("index", v.getId());
										intent.putStringArrayListExtra(
												"simple_list", imgList);
										intent.putStringArrayListExtra(
												"small_list", smallUrls);
										startActivity(intent);
									}
								} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
									x_end = event.getX();
									if ((x_end - x_start) > 100) {
										flag = true;
										finish();
										overridePendingTransition(0,
												R.anim.out_to_left);
									}

								}

								else if (event.getAction() == MotionEvent.ACTION_DOWN) {
									x_start = event.getX();
								}
								// Returning true consumes the whole sequence, so the image
								// receives the MOVE and UP events it needs.
								return true;
							}
						});
						contents_layout.addView(simpleImageView);
						Tools.displayImage(contentList.get(i)
								.getSmall_imgUrl(), simpleImageView);
					} else {
						ScaleImageView imageView = new ScaleImageView(context);
						imageView.setId(imgIndex++);
						Tools.displayImage(contentList.get(i).getImgUrl(),
								imageView);
						contents_layout.addView(imageView);
						imageView.setOnTouchListener(new View.OnTouchListener() {
							float x_start = 0, x_end = 0;
							boolean flag = false;

							@Override
							public boolean onTouch(View v, MotionEvent event) {

								if (event.getAction() == MotionEvent.ACTION_UP) {
									if (flag == false) {
										Intent intent = new Intent(context,
												ImageShoweActivity.class);
										intent.putExtra("index", v.getId());
										intent.putStringArrayListExtra(
												"simple_list", imgList);
										intent.putStringArrayListExtra(
												"small_list", smallUrls);
										startActivity(intent);
									}
								} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
									x_end = event.getX();
									if ((x_end - x_start) > 100) {
										flag = true;
										finish();
										overridePendingTransition(0,
												R.anim.out_to_left);

									}
								}

								else if (event.getAction() == MotionEvent.ACTION_DOWN) {
									x_start = event.getX();
								}
								return true;
							}
						});
					}
				} else {
					mWebView = new VideoEnabledWebView(context);
					// Each embedded page is full width and fixed at 240 dp tall.
					mWebView.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils
									.dip2px(context, 240)));

					WebSettings setting = mWebView.getSettings();
					setting.setPluginState(WebSettings.PluginState.ON);
					setting.setJavaScriptEnabled(true);
					setting.setSupportZoom(true);
					setting.setJavaScriptCanOpenWindowsAutomatically(true);
					// With no caching, every visit fetches the embedded page again.
					setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
					setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
					mWebView.loadUrl(contentList.get(i).getText());

					mWebView.setWebChromeClient(myWebChromeClient);
					// Returning true after loading the URL in the same view keeps navigation
					// inside the embedded view.
					mWebView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
					webViews.add(mWebView);
					// Touching the web view clears canClose, so a horizontal drag inside a video
					// doesn't count as a close gesture. Returning false leaves the event to the
					// web view.
					mWebView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent aEvent) {
							canClose = false;
							return false;
						}
					});

					contents_layout.addView(mWebView);

				}

			}

		} else {
			adapter.setList(beautyContentModel.getReplys());
			adapter.notifyDataSetChanged();
		}
		// This runs on both branches, so the footer switches to "complete" as soon as the server
		// reports no more pages.
		if (has_more == 0) {
			lv_foot_more.setText(R.string.load_complete);
			lv_foot_pro.setVisibility(View.GONE);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 如果横竖屏切换，则执行此方法
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns the platform API level from Build.VERSION.SDK_INT, and 0 only if the read fails.
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Used when the server marks the post hidden: disables the interactive controls, replaces the
	 * title and shows a toast.
	 */
	protected void noDisplay() {
		like.setEnabled(false);
		content.setEnabled(false);
		owner.setEnabled(false);
		share.setEnabled(false);
		title.setText(R.string.post_not_found);
		ToastUtils.showToast(context, R.string.post_not_found);
	}

	/**
	 * Same as noDisplay but without the toast; used when reading the response throws.
	 */
	protected void noDisplayByException() {
		like.setEnabled(false);
		content.setEnabled(false);
		owner.setEnabled(false);
		share.setEnabled(false);
		title.setText(R.string.post_not_found);
	}

	/**
	 * Like count from the last response; it is shown as the like button's text.
	 */
	int up_cnt;

	public void getContent(final int index, final boolean showDialog) {
		// For example, index 2 with host 1 asks for the third page of owner-only replies, with
		// range 20.
		String url = "http://api.soyoung.com/v4/postnewinfo?index=" + index
				+ "&range=" + range + "&post_id=" + post_id + "&host=" + host;
		MyHttpUtils.get(context, url, new MyHttpUtils.HttpCallBack() {
			@Override
			public void callBack(String obj) {
				try {
					// The getJSONObject and getJSONArray calls throw when a key is missing, which
					// sends the whole page to noDisplayByException. The optString and optInt calls
					// fall back to "" or 0 instead.
					JSONObject json = new JSONObject(obj);
					JSONObject data = json.getJSONObject("responseData");
					JSONObject child = data.getJSONObject("child");
					JSONObject post = child.getJSONObject("post");
					JSONArray contents = child.getJSONArray("content");
					JSONArray new_items = child.getJSONArray("new_item");
					JSONArray tags = child.getJSONArray("tag");
					// has_more, up_cnt and is_favor are read before the visibility check, so they
					// are updated even when the post turns out hidden.
					has_more = data.optInt("has_more");
					up_cnt = post.optInt("up_cnt");
					isLike = post.optInt("is_favor");
					display_yn = post.optString("display_yn");
					// Only the exact string "0" hides the post; any other value, including a
					// missing field, shows it.
					if (!"0".equals(display_yn)) {
						// The delete button appears only when the signed-in user's uid matches the
						// post's uid, ignoring case.
						if (Tools.getUserInfo(context).getUid()
								.equalsIgnoreCase(post.optString("uid"))) {
							mydel.setVisibility(View.VISIBLE);
						} else {
							mydel.setVisibility(View.GONE);
						}
						if (isLike == 1) {
							// This runs before the like count is written, and the like listener
							// returns early because isLike is already 1.
							like.setChecked(true);
							like.setTextColor(getResources().getColor(
									R.color.like_color));
						}
						like.setText(up_cnt + "");
						JSONArray replys = child.getJSONArray("reply");
						model = new BeautyContentModel();
						model.setPost_id(post.optString("post_id"));
						model.setComment_cnt(post.optString("comment_cnt"));
						model.setView_cnt(post.optString("view_cnt"));
						model.setLike_cnt(post.optString("up_cnt"));
						model.setUid(post.optString("uid"));
						ownerId = post.optString("uid");
						model.setCreate_date(post.optString("create_date"));
						model.setUser_name(post.optString("user_name"));
						// The avatar object is required: if it is missing, the page fails to
						// parse.
						model.setHead(post.getJSONObject("avatar").optString(
								"u"));
						model.setGender(post.optString("gender"));
						model.setAge(post.optString("age"));
						model.setCity(post.optString("city"));
						model.setMenu1(post.optString("menu1"));
						userHead = post.getJSONObject("avatar").optString("u");
						model.setTitle(post.optString("title"));
						model.setPost_type(post.optString("post_type"));
						model.setTop_yn(post.optString("top_yn"));
						model.setCertified_type(post.optString("certified_type"));
						model.setCertified_id(post.optString("certified_id"));
						model.setMarrow_yn(post.optString("marrow_yn"));
						model.setAnonymous(post.optString("anonymous"));
						shareImgUrl = post.getJSONObject("avatar").optString(
								"u");
						shareTitle = post.optString("title");
						List<BeautyTagModel> tagList = new ArrayList<BeautyTagModel>();
						String dianpingStr = child.optString("dianping");
						Gson gson = new Gson();
						// Review data is parsed only when it is longer than 2 characters and not
						// "{}". For example, "[]" or a missing field gives a null review, and
						// showContent then hides the panel.
						if (!dianpingStr.equals("{}")
								&& dianpingStr.length() >= 3) {
							RemarkHotList dianping = gson.fromJson(dianpingStr,
									RemarkHotList.class);
							model.setDianping(dianping);
						} else {
							model.setDianping(null);
						}
						model.setScore(post.optString("score"));
						for (int i = 0; i < tags.length(); i++) {
							JSONObject tag = tags.getJSONObject(i);
							BeautyTagModel tagModel = new BeautyTagModel();
							tagModel.setTag_id(tag.optString("tag_id"));
							tagModel.setTag_name(tag.optString("tag_name"));
							tagList.add(tagModel);
						}
						model.setTags(tagList);
						String favoriteJson = child
								.optString("favorites_user");
						// Gson turns the favourites array string into a list, or null when the
						// field is absent.
						List<Favorites_user> favoritesLsit = gson.fromJson(
								favoriteJson,
								new TypeToken<List<Favorites_user>>() {
								}.getType());
						model.setFavoriteList(favoritesLsit);
						List<New_Item> new_itemList = new ArrayList<New_Item>();
						for (int n = 0; n < new_items.length(); n++) {
							JSONObject new_item = new_items.getJSONObject(n);
							New_Item new_item_model = new New_Item();
							new_item_model.setItem_id(new_item
									.optString("item_id"));
							new_item_model.setItem_name(new_item
									.optString("item_name"));
							new_item_model.setTag_id(new_item
									.optString("tag_id"));
							new_item_model.setTag_name(new_item
									.optString("tag_name"));
							new_itemList.add(new_item_model);
						}
						model.setNew_Items(new_itemList);
						List<ContentTypeModel> contentList = new ArrayList<ContentTypeModel>();
						for (int i = 0; i < contents.length(); i++) {
							JSONObject content = contents.getJSONObject(i);
							ContentTypeModel contentTypeModel = new ContentTypeModel();
							contentTypeModel.setType(content.optString("ident"));
							contentTypeModel.setText(content.optString("t"));
							contentTypeModel.setImgUrl(content.optString("u"));
							// Image URLs are added to the shared viewer list only if they are not
							// already in it, so loading a page again doesn't duplicate them.
							if ("lnimage".equalsIgnoreCase(content
									.optString("ident"))
									&& !imgList.contains(content
											.optString("url")))
								imgList.add(content.optString("url"));
							contentTypeModel.setUrl(content.optString("url"));
							contentTypeModel.setSmall_imgUrl(content
									.optString("u_j"));
							contentTypeModel.setH(content.optInt("h"));
							contentTypeModel.setW(content.optInt("w"));
							contentList.add(contentTypeModel);
						}
						model.setContentTypes(contentList);

						// replyList is replaced on each response, so the adapter receives only the
						// current page's replies.
						replyList = new ArrayList<ReplyModel>();
						for (int i = 0; i < replys.length(); i++) {
							JSONObject reply = replys.getJSONObject(i);
							ReplyModel replyModel = new ReplyModel();
							replyModel.setPost_id(reply.optString("post_id"));
							replyModel.setReply_id(reply.optString("reply_id"));
							replyModel.setUid(reply.optString("uid"));
							replyModel.setUser_name(reply
									.optString("user_name"));
							replyModel.setCreate_date(reply
									.optString("create_date"));
							replyModel.setDing_cnt(reply.optString("dd_cnt"));
							// Each reply needs avatar, content and comment entries; if any of them
							// is missing, the whole page fails.
							replyModel.setHead(reply.getJSONObject("avatar")
									.optString("u"));
							replyModel.setLou(reply.optString("lou"));
							replyModel.setTop_yn(reply.optString("top_yn"));
							replyModel.setCertified_type(reply
									.optString("certified_type"));
							replyModel
									.setCertified_id(reply
											.optString("certified_id"));
							replyModel.setMarrow_yn(reply
									.optString("marrow_yn"));
							replyModel
									.setAnonymous(reply.optString("anonymous"));
							replyModel.setGender(reply.optString("gender"));
							replyModel.setAge(reply.optString("age"));
							replyModel.setCity(reply.optString("city"));
							replyModel.setMenu1(reply.optString("menu1"));
							JSONArray replyContents = reply
									.getJSONArray("content");
							List<ContentTypeModel> replyContentlist = new ArrayList<ContentTypeModel>();
							for (int n = 0; n < replyContents.length(); n++) {
								ContentTypeModel replyContentTypeModel = new ContentTypeModel();
								JSONObject replyContent = replyContents
										.getJSONObject(n);
								replyContentTypeModel
										.setType(replyContent.optString("ident"));
								replyContentTypeModel.setText(replyContent
										.optString("t"));
								replyContentTypeModel.setImgUrl(replyContent
										.optString("u"));
								// Reply images go into the same viewer list as the post images,
								// after them, with the same duplicate check.
								if ("lnimage".equalsIgnoreCase(replyContent
										.optString("ident"))
										&& !imgList.contains(replyContent
												.optString("url")))
									imgList.add(replyContent.optString("url"));
								replyContentTypeModel.setUrl(replyContent
										.optString("url"));
								replyContentTypeModel
										.setSmall_imgUrl(replyContent
												.optString("u_j"));
								replyContentTypeModel.setH(replyContent
										.optInt("h"));
								replyContentTypeModel.setW(replyContent
										.optInt("w"));
								replyContentlist.add(replyContentTypeModel);
							}
							replyModel.setContent(replyContentlist);

							JSONArray replyComments = reply
									.getJSONArray("comment");
							List<ReplyCommentModel> replyCommentList = new ArrayList<ReplyCommentModel>();
							for (int m = 0; m < replyComments.length(); m++) {
								JSONObject replyComment = replyComments
										.getJSONObject(m);
								ReplyCommentModel replyCommentModel = new ReplyCommentModel();
								replyCommentModel.setUser_name(replyComment
										.optString("user_name"));
								replyCommentModel.setHead(replyComment
										.getJSONObject("avatar")
										.optString("u"));
								replyCommentModel.setContent(replyComment
										.optString("content"));
								replyCommentModel.setUid(replyComment
										.optString("uid"));
								replyCommentModel.setComment_id(replyComment
										.optString("comment_id"));
								replyCommentModel.setAnonymous(replyComment
										.optString("anonymous"));
								replyCommentModel.setCertified_id(replyComment
										.optString("certified_id"));
								replyCommentModel.setCertified_type(replyComment
										.optString("certified_type"));
								replyCommentList.add(replyCommentModel);
							}
							replyModel.setComment(replyCommentList);
							replyList.add(replyModel);
						}

						model.setReplys(replyList);
						// showContent runs before loadingMore is cleared. On the hidden and
						// exception paths the flag stays as it was, so no further page request
						// starts.
						showContent(model);
						loadingMore = false;
					} else {
						noDisplay();
					}
				} catch (Exception e) {
					noDisplayByException();
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Returns the start of the text selection in newContent.
	 */
	public int getCursorPosition() {
		return newContent.getSelectionStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back button: full-screen video is closed first. Otherwise the web views are
		// blanked and the activity finishes.
		if (mCustomView == null) {
			super.onBackPressed();
			try {
				for (int i = 0; i < webViews.size(); ++i) {
					webViews.get(i).loadUrl("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		} else {
			myWebChromeClient.onHideCustomView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The activity is its own gesture listener, and onTouch feeds it the list's touch events.
	 */
	GestureDetector gestureDetector = new GestureDetector(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning false leaves the event to the ListView, so scrolling and item clicks still
		// work while flings are watched.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new gesture starts with closing allowed; tag and web view touches can clear it.
		canClose = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// Closes only on a mostly horizontal, rightward fling. For example, from (50,300) to
			// (200,340) gives dx 150 > 100 and dy 40 < 100, so the screen finishes and slides out.
			if (canClose && (e2.getX() - e1.getX()) > 100
					&& Math.abs(velocityX) > 0
					&& Math.abs(e1.getY() - e2.getY()) < 100) {
				finish();
				overridePendingTransition(0, R.anim.out_to_left);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Click handler for the author's avatar and name: it opens a profile page in WebViewActivity,
	 * picked by the certification type.
	 */
	class GotoInfoCenter implements View.OnClickListener {

		private String type, type_id, uid;

		public GotoInfoCenter(String type, String type_id, String uid) {
			super();
			this.type = type;
			this.type_id = type_id;
			this.uid = uid;
		}

		@Override
		public void onClick(View v) {
			try {
				String url = "http://www.soyoung.com/home/";
				// Types 0 and 1 open a person page by uid, 2 a hospital page by type_id, and 3 a
				// doctor page by type_id. Any other number keeps the base path. A non-numeric type
				// throws, the exception is caught, and nothing opens.
				switch (Integer.valueOf(type)) {
				case 0:
					url = url + "person/uid/" + uid;
					break;
				case 1:
					url = url + "person/uid/" + uid;
					break;
				case 2:
					url = url + "hospital/hospital_id/" + type_id;
					break;
				case 3:
					url = url + "doctor/doctor_id/" + type_id;
					break;
				}
				Intent intent = new Intent(BeautyContentNewActivity.this.context,
						WebViewActivity.class);
				intent.putExtra("url", url);
				BeautyContentNewActivity.this.context.startActivity(intent);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Black container that holds the full-screen video. It consumes every touch so nothing reaches
	 * the views underneath.
	 */
	static class FullscreenHolder extends FrameLayout {
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	/**
	 * Moves a web view's full-screen video onto the window's decor view, and back again. It
	 * records the shown view in the activity's mCustomView.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		private CustomViewCallback mCustomViewCollback;
		private FullscreenHolder mFullscreenContainer;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// If a video is already full screen, the new request is refused by telling its
			// callback that the view is hidden.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			FrameLayout decor = (FrameLayout) activity.getWindow()
					.getDecorView();
			mFullscreenContainer = new FullscreenHolder(activity);
			// -1 is the child index: append at the end
			mFullscreenContainer.addView(view, -1);
			decor.addView(mFullscreenContainer, -1);
			mCustomView = view;
			mCustomViewCollback = callback;
			// Full-screen video forces landscape and full-screen mode; onHideCustomView restores
			// portrait and leaves full screen.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Tools.setFullScreen(activity);
		}

		@Override
		public void onHideCustomView() {
			// Returning when nothing is shown makes repeated back presses harmless; the callback
			// is used only after a successful show.
			if (mCustomView == null)
				return;
			FrameLayout decor = (FrameLayout) activity.getWindow()
					.getDecorView();
			decor.removeView(mFullscreenContainer);
			mFullscreenContainer = null;
			mCustomView = null;
			// The web view is told the custom view is gone only after the holder has been removed
			// and the state cleared.
			mCustomViewCollback.onCustomViewHidden();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Tools.quitFullScreen(activity);
		}
	}
}
