/*
 * Builds the rows of a post's reply list, one row per ReplyModel. getView fills each recycled row
 * with the replier's badge, anonymity handling, floor label, author mark and details line. It also
 * lays out nested comments as clickable spans and the reply body as text blocks and images. Taps
 * on names lead to WebViewActivity, taps on comments go back to the activity's showReply or
 * showDel, and taps on images open ImageShoweActivity. All rows share the growing imgList and the
 * imgIndex counter, so image positions in the viewer span the whole list and not one row.
 */
package com.selvarix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.ScaleImageView;
import com.selvarix.base.Tools;
import com.selvarix.base.http.DownloadUtils;
import com.selvarix.face.FaceConversionUtil;
import com.selvarix.model.BeautyContentModel;
import com.selvarix.model.ContentTypeModel;
import com.selvarix.model.ReplyCommentModel;
import com.selvarix.model.ReplyModel;
import com.selvarix.widget.headwidget.CircularImage;
import com.selvarix.widget.showpic.ImageShoweActivity;
import com.selvarix.xiaoyingyongzp.BeautyContentNewActivity;
import com.selvarix.xiaoyingyongzp.R;
import com.selvarix.xiaoyingyongzp.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * BeautyContentNewActivity的adapter
 */
public class BeautyContentNewAdapter extends BaseAdapter{
	
	Context context;
	LayoutInflater inflater;
	BeautyContentModel model;
	BeautyContentNewActivity activity;
	/**
	 * Overwritten on every getView call with the comments of the row being bound, so it only
	 * reflects the last bound row; ContentClickSpan reads comments from list instead.
	 */
	List<ReplyCommentModel> commentList;
	AlertDialog dialog;
	Handler upDownHandler;
	Button onclickBtn;
	
	/**
	 * Same object returned by model.getReplys(), so anything appended through setList also lands
	 * in the model's replies.
	 */
	List<ReplyModel> list;
	int type = 0; //此项没有使用
	/**
	 * Next id given to an image view; it starts at whatever setImgIndex set and grows by one for
	 * every image built, including rebuilds of recycled rows.
	 */
	int imgIndex = 0;
	
	int currentUpBtnId=0;
	
	/**
	 * Receives the row's up button on every bind, so a recycled row adds the same button again.
	 */
	List<Button> upButtons=new ArrayList<Button>();
	
	/**
	 * Full-size image URLs in first-seen order with no duplicates; the image viewer gets the whole
	 * list, and the start index is a URL's position here.
	 */
	ArrayList<String> imgList = new ArrayList<String>();

	public BeautyContentNewAdapter(BeautyContentModel model,Context context,BeautyContentNewActivity activity){
		// Keeps the model's reply list by reference rather than copying it.
		this.list = model.getReplys();
		this.model = model;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
	}
	
	public void setList(List<ReplyModel> list){
		// Appends rather than replaces, so paging in a second batch keeps the first; an empty list
		// adds nothing.
		this.list.addAll(list);
	}

	
	public void setImgIndex(int index){
		this.imgIndex = index;
	}
	
	public void setImgList(List<String> smallList){
		// Appends as well; URLs added here are not checked against ones getView already added.
		this.imgList.addAll(smallList);
	}
	
	
	public List<ReplyModel> geList(){
		// Returns the live list, so callers that change it change the adapter's rows.
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids are not stable when rows are inserted before
		// others.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// Standard holder pattern: views are looked up once per inflated row and reused through
		// the tag, so everything below must reset state left by the previous row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.beauty_content_item, null);
			holder = new ViewHolder();
			holder.isMy = (ImageView) convertView.findViewById(R.id.isMy);
			holder.doctorimg = (ImageView) convertView.findViewById(R.id.certified_type);
			holder.floor = (TextView) convertView.findViewById(R.id.floor);
			holder.head = (CircularImage) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.details = (TextView) convertView.findViewById(R.id.details);
			holder.contents_layout = (LinearLayout) convertView.findViewById(R.id.contents_layout);
			holder.comment_cnt = (TextView) convertView.findViewById(R.id.comment_cnt);
			holder.view_cnt = (TextView) convertView.findViewById(R.id.view_cnt);
			holder.like_cnt = (TextView) convertView.findViewById(R.id.like_cnt);
			holder.up = (Button) convertView.findViewById(R.id.up);
			holder.down = (Button) convertView.findViewById(R.id.down);
			holder.reply = (Button) convertView.findViewById(R.id.reply);
			holder.del = (Button) convertView.findViewById(R.id.del);
			holder.other_bottom = (LinearLayout) convertView.findViewById(R.id.other_bottom);
			holder.my_bottom = (RelativeLayout) convertView.findViewById(R.id.my_bottom);
			holder.content_reply_layout = (LinearLayout) convertView.findViewById(R.id.content_reply_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 加入顶按钮进数组
		upButtons.add(holder.up);
		
		/** 顶按钮监听 */
		holder.up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicks on up, down and delete all do the same thing here: show the update dialog
				// with the app URL.
				DownloadUtils.showUpdateDialog(context, AppInfoUtils.getAppUrl(context));
			}
		});
		
		holder.down.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				DownloadUtils.showUpdateDialog(context, AppInfoUtils.getAppUrl(context));
			}
		});
		
		// 回复用户身份（专家，医院，明星）
		if (list.get(position).getCertified_type().equalsIgnoreCase("1")) {
			// Certification type "1", "2" or "3" picks one of three badge images; any other value
			// hides the badge.
			holder.doctorimg.setVisibility(View.VISIBLE);
			holder.doctorimg.setImageResource(R.drawable.superman);
		} else if (list.get(position).getCertified_type().equalsIgnoreCase("2")) {
			holder.doctorimg.setVisibility(View.VISIBLE);
			holder.doctorimg.setImageResource(R.drawable.hospital);
		} else if (list.get(position).getCertified_type().equalsIgnoreCase("3")) {
			holder.doctorimg.setVisibility(View.VISIBLE);
			holder.doctorimg.setImageResource(R.drawable.doctor);
		} else {
			holder.doctorimg.setVisibility(View.GONE);
		}
		
		//匿名
		if ("1".equals(list.get(position).getAnonymous())) {
			// Anonymity wins over certification: an anonymous certified replier still shows no
			// badge.
			holder.doctorimg.setVisibility(View.GONE);
		}
		
		//回复楼层
		holder.floor.setText(String.format(context.getString(R.string.floor), list.get(position).getLou()));
		
		//回复按钮
		holder.reply.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				// Mode 1 answers the whole floor, so no name or comment id is passed; comment taps
				// use mode 2 with both filled in.
				activity.showReply(1,list.get(position).getReply_id(),"","");
			}
		});
		
		//删除按钮
		if ((list.get(position).getUid()).equalsIgnoreCase(Tools.getUserInfo(context).getUid())) {
			// Compared case-insensitively against the logged-in user's uid.
			holder.del.setVisibility(View.VISIBLE); //此条为我的回复，则我的回复上面出现删除按钮
		}else {
			holder.del.setVisibility(View.GONE);//显示不是我的回复，则不显示删除按钮
		}
		holder.del.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				DownloadUtils.showUpdateDialog(context, AppInfoUtils.getAppUrl(context));
			}
		});
		
		//回复者为帖子作者
		if (model.getUid().equalsIgnoreCase(list.get(position).getUid()) && !"1".equals(list.get(position).getAnonymous())) {
			// The author mark is hidden for anonymous replies, so the author cannot be spotted by
			// it.
			holder.isMy.setVisibility(View.VISIBLE); //回复者即帖子作者且非匿名，则显示标识
		}else{
			holder.isMy.setVisibility(View.GONE);//否则不显示标识
		}
		
		//匿名
		if ("1".equals(list.get(position).getAnonymous())) {
			holder.head.setImageResource(R.drawable.icon_anonymity);
			holder.name.setText(R.string.anonymity_name);
			// Listeners are cleared because a recycled row may still carry the previous replier's
			// GotoInfoCenter.
			holder.name.setOnClickListener(null);
			holder.head.setOnClickListener(null);
		} else {
			Tools.displayImage(list.get(position).getHead(), holder.head);
			holder.name.setText(list.get(position).getUser_name());
			holder.name.setOnClickListener(new GotoInfoCenter(list.get(position).getCertified_type(), list.get(position).getCertified_id(), list
					.get(position).getUid()));
			holder.head.setOnClickListener(new GotoInfoCenter(list.get(position).getCertified_type(), list.get(position).getCertified_id(), list
					.get(position).getUid()));
		}
		
		holder.time.setText(list.get(position).getCreate_date());
		String details = "";
		// Types "2" and "3" get a short line of menu1 and city; others get the longer line, e.g.
		// gender "F", age "25", city "X", menu1 "Y" gives "F 25 X Y".
		if(list.get(position).getCertified_type().equals("2")||list.get(position).getCertified_type().equals("3")){
			details = list.get(position).getMenu1() + " " + list.get(position).getCity();
		}else{
			details = list.get(position).getGender() + " " + list.get(position).getAge() + " "  + list.get(position).getCity() + " " + list.get(position).getMenu1();
		}
		holder.details.setText(details);
		holder.up.setText(list.get(position).getDing_cnt());
		
		//评论数据
		commentList = list.get(position).getComment();
		// Without clearing, a recycled row would keep the previous row's comment views and new
		// ones would stack on top.
		holder.content_reply_layout.removeAllViews();
		if (commentList != null && commentList.size() != 0) {
			holder.content_reply_layout.setVisibility(View.VISIBLE);
			for (int j = 0; j < commentList.size(); j++) {
				LinearLayout ly = new LinearLayout(context);
				ly.setOrientation(LinearLayout.HORIZONTAL);
				TextView contentTV = new TextView(context);
				TextView nameTV = new TextView(context);
				// The view id is the comment's index within this reply; ContentClickSpan reads it
				// back through view.getId() to find the comment it belongs to.
				contentTV.setId(j);
				contentTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
				nameTV.setId(j);
				nameTV.setTextColor(context.getResources().getColor(R.color.photo_btn_n_color));
				contentTV.setTextColor(context.getResources().getColor(R.color.left_menu_line_color));
				contentTV.setTextSize(16);
				contentTV.setLineSpacing(8, 1f);
				
				SpannableString spannableString;
				//评论内容
				commentList.get(j).setContent(Html.fromHtml(commentList.get(j).getContent()).toString());
				commentList.get(j).setUser_name(Html.fromHtml(commentList.get(j).getUser_name()).toString());

				//匿名
				if ("1".equals(commentList.get(j).getAnonymous())) {
					// Text is "anonymous name:content"; with a two-character name and content
					// "hi", the name span covers 0 to 2, the colon sits at 2 and the content span
					// covers 3 to 5.
					spannableString = FaceConversionUtil.getInstace().getExpressionString(context, context.getResources().getString(R.string.anonymity_name) + ":" + commentList.get(j).getContent(),8);	
					NameClickSpan nameClickSpan = new NameClickSpan(true, commentList.get(j).getCertified_type(),commentList.get(j).getCertified_id(),commentList.get(j).getUid());
					try {
						spannableString.setSpan(nameClickSpan,0,context.getResources().getString(R.string.anonymity_name).length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} catch (Resources.NotFoundException e1) {
						e1.printStackTrace();
					}
					//评论内容部分
					ContentClickSpan contentClickSpan = new ContentClickSpan(commentList.get(j).getContent(), position, contentTV);
					try {
						spannableString.setSpan(contentClickSpan,context.getResources().getString(R.string.anonymity_name).length() + 1,commentList.get(j).getContent().length() + context.getResources().getString(R.string.anonymity_name).length() + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} catch (Resources.NotFoundException e1) {
						e1.printStackTrace();
					}
					// The real name is replaced in the model, so a later reply to this comment
					// passes the anonymity name, not the commenter's.
					commentList.get(j).setUser_name(context.getResources().getString(R.string.anonymity_name));
				} else {
					spannableString = FaceConversionUtil.getInstace().getExpressionString(context, commentList.get(j).getUser_name() + ":" + commentList.get(j).getContent(),8);	
					NameClickSpan nameClickSpan = new NameClickSpan(false, commentList.get(j).getCertified_type(),commentList.get(j).getCertified_id(),commentList.get(j).getUid());
					try {
						
						// If a range falls outside the text, the exception is printed and that
						// span is skipped; the comment still shows, just without that link.
						spannableString.setSpan(nameClickSpan,0,commentList.get(j).getUser_name().length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					//评论内容部分
					ContentClickSpan contentClickSpan = new ContentClickSpan(commentList.get(j).getContent(), position, contentTV);
					try {
						spannableString.setSpan(contentClickSpan,commentList.get(j).getUser_name().length() + 1,commentList.get(j).getContent().length() + commentList.get(j).getUser_name().length() + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// nameTV is filled but never added to the layout; only contentTV carries the
					// visible text.
					nameTV.setText(commentList.get(j).getUser_name());
				}
				
				contentTV.append(spannableString);
				
				// Needed so taps reach the ClickableSpans; without a movement method the spans
				// draw but do not react.
				contentTV.setMovementMethod(LinkMovementMethod.getInstance());
				
				holder.content_reply_layout.setBackgroundResource(R.drawable.comment_bg);
				ly.addView(contentTV);
				
				LinearLayout shadowLy = new LinearLayout(context);
				// A one-pixel line with 10 pixels above and below, coloured like comment text.
				LinearLayout.LayoutParams shadowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				shadowLp.setMargins(0, 10, 0, 10);
				shadowLy.setBackgroundColor(context.getResources().getColor(R.color.left_menu_line_color));
				shadowLy.setLayoutParams(shadowLp);
				
				holder.content_reply_layout.addView(ly);
				
				/**非最后一条评论时添加分隔线*/
				if (j != (commentList.size() - 1)) {
					// Dividers go only between comments: three comments give two lines.
					holder.content_reply_layout.addView(shadowLy);
				}
				
				
			}
		}else{
			// Rows without comments hide the box so no empty background shows.
			holder.content_reply_layout.setVisibility(View.GONE);
		}
		
		// 设置内容及图片
		List<ContentTypeModel> contentList = list.get(position).getContent();
		// Cleared for the same reason as the comment box: recycled rows keep old text and images.
		holder.contents_layout.removeAllViews();
		for (int j = 0; j < contentList.size(); j++) {
			// Only the "lntext" type is shown as text; every other type is treated as an image.
			if (contentList.get(j).getType().equalsIgnoreCase("lntext")) {
				TextView tv = new TextView(context);
				tv.setTextAppearance(context, R.style.article_content);
				tv.setLineSpacing(8, 1f);
				// Newlines become "<br>" before the expression conversion, so line breaks survive
				// in the built string.
				SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,contentList.get(j).getText().replaceAll("\n", "<br>"),8);	
				tv.setText(spannableString);
				tv.setLinkTextColor(context.getResources().getColor(R.color.beauty_filter_color));
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				holder.contents_layout.addView(tv);
			} else {
				// Simple mode shows the small image in a plain ImageView; otherwise the large
				// image goes into a ScaleImageView.
				if (Tools.isSimpleModel(context)) {
					ImageView iv = new ImageView(context);
					iv.setId(imgIndex++);
					// The full-size URL is kept in the tag so the touch handler can find the
					// image's place in imgList.
					iv.setTag(contentList.get(j).getUrl());
					Tools.displayImage(contentList.get(j).getSmall_imgUrl(), iv);//显示小图
					// Rebinding a row would otherwise add its URLs again and shift viewer indexes.
					if (!imgList.contains(contentList.get(j).getUrl())) {
						imgList.add(contentList.get(j).getUrl());
					}
					// Tells a tap from a swipe: DOWN records x and clears the flag, MOVE sets the
					// flag once x has grown by over 100 pixels, and UP opens the viewer only if
					// the flag is unset. Down at 50 then move to 170 gives 120, so nothing opens;
					// a leftward drag never sets the flag.
					iv.setOnTouchListener(new View.OnTouchListener() {
						float x_start = 0;
						float x_end = 0;
						boolean flag = false;
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if (!flag) {
									Intent intent = new Intent(context,ImageShoweActivity.class);
									// The viewer receives every collected URL plus this image's
									// position, so it can page across images from all rows.
									intent.putExtra("index", imgList.indexOf(v.getTag().toString()));
									intent.putStringArrayListExtra("simple_list",imgList);
									context.startActivity(intent);
								}
							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								x_end = event.getX();
								if (x_end - x_start > 100) {
									flag = true;
								}
							} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
								x_start = event.getX();
								flag = false;
							}
							
								// Returning true consumes every event, so the image takes the
								// whole gesture.
								return true;
						}
					});
					holder.contents_layout.addView(iv);
				} else {
					ScaleImageView imageView = new ScaleImageView(context);
					imageView.setId(imgIndex++);
					imageView.setTag(contentList.get(j).getUrl());
					Tools.displayImage(contentList.get(j).getImgUrl(),imageView);//显示大图
					if (!imgList.contains(contentList.get(j).getUrl())) {
						imgList.add(contentList.get(j).getUrl());
					}
					holder.contents_layout.addView(imageView);
					
					// Same tap-versus-swipe rule as the simple-mode image.
					imageView.setOnTouchListener(new View.OnTouchListener() {
						float x_start = 0;
						float x_end = 0;
						boolean flag = false;
						public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									if (!flag) {
										Intent intent = new Intent(context,ImageShoweActivity.class);
										intent.putExtra("index", imgList.indexOf(v.getTag().toString()));
										intent.putStringArrayListExtra("simple_list",imgList);
										context.startActivity(intent);
									}
								} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
									x_end = event.getX();
									if (x_end - x_start > 100) {
										flag = true;
									}
								} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
									x_start = event.getX();
									flag = false;
								}
									return true;
								}
					});
					
				}
			}
		}
		return convertView;
	}
	
	
	//点击接口,跳到个人或医院或医生中心
	class GotoInfoCenter implements View.OnClickListener{
		/**
		 * Certification type as text; parsed to a number when clicked.
		 */
		private String type;
		private String type_id;
		private String uid;
		
		public GotoInfoCenter(String type,String type_id,String uid){
			this.type = type;
			this.type_id = type_id;
			this.uid = uid;
		}
		@Override
		public void onClick(View v) {
			// Types 0 and 1 open a person page by uid, 2 a hospital page and 3 a doctor page by
			// type_id. Another number leaves the base URL as is and still opens it; non-numeric
			// text is caught and nothing opens.
			try{
				String url = "http://www.beauty-home.example/home/";
					switch(Integer.valueOf(type)){
					case 0:url = url + "person/uid/" +uid;break;
					case 1:url = url + "person/uid/" +uid;break;
					case 2:url = url + "hospital/hospital_id/" +type_id;break;
					case 3:url = url + "doctor/doctor_id/" +type_id;break;
					}
				Intent intent = new Intent(context,WebViewActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
	}
	
	/**评论者名字点击，匿名时不跳转
	 *@param strs[] 数据信息数组<br>
	 	            strs[0] 认证类型 (0、1用户 2医院 3医生)<br>
	 	            strs[1] certified_id 医院,医生id<br>
	 	            strs[2] 用户id(个人中心id)
	 */
	private class NameClickSpan extends ClickableSpan{
		
		/**
		 * Filled by the varargs constructor in the order certification type, certification id,
		 * uid, as getView passes them.
		 */
		String[] strs;
		String text;
		boolean isAnonymity = false;
		int index = 0;
		View view;
		/**
		 * Leaves strs null; getView uses only the varargs constructor.
		 */
		public NameClickSpan(String text){
			this.text = text;
		}
		public NameClickSpan(boolean isAnonymity,String... s){
			strs = s;
			this.isAnonymity = isAnonymity;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			// Names draw in the filter colour without underline so they read as names, not web
			// links.
			ds.setColor(context.getResources().getColor(R.color.beauty_filter_color));
			ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			// Anonymous names are not clickable in effect: the click is ignored.
			if (!isAnonymity) {
				try{
					String url = "http://www.beauty-home.example/home/";
						// Same mapping as GotoInfoCenter, with strs[1] as the hospital or doctor
						// id and strs[2] as the uid.
						switch(Integer.valueOf(strs[0])){
						case 0:url = url + "person/uid/" +strs[2];break;
						case 1:url = url + "person/uid/" +strs[2];break;
						case 2:url = url + "hospital/hospital_id/" +strs[1];break;
						case 3:url = url + "doctor/doctor_id/" +strs[1];break;
						};
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("url", url);
					context.startActivity(intent);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
		}
	
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		ImageView doctorimg;
		ImageView hotimg;
		ImageView topimg;
		TextView floor;
		CircularImage head;
		TextView name;
		TextView time;
		TextView details;
		LinearLayout contents_layout;
		TextView comment_cnt;
		TextView view_cnt;
		TextView like_cnt;
		Button up;
		Button down;
		LinearLayout other_bottom;
		Button reply;//回复功能
		Button del;
		RelativeLayout my_bottom;
		ImageView isMy;
		LinearLayout content_reply_layout;
	}
	
	/**评论点击*/
	private class ContentClickSpan extends ClickableSpan{
		
		String text;
		/**
		 * Position of the reply row in list.
		 */
		int index =0;
		/**
		 * The TextView holding this comment; its id is the comment's index.
		 */
		View view;
		public ContentClickSpan(String text){
			this.text = text;
		}
		public ContentClickSpan(String text,int index,View view){
			this.text = text;
			this.view = view;
			this.index = index;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			// Comment text keeps its normal colour and no underline, so the span does not look
			// like a link.
			ds.setColor(context.getResources().getColor(R.color.left_menu_line_color));
			ds.setUnderlineText(false);
		}
		
		@Override
		public void onClick(View widget) {
			
			// Row position plus the view's id locate the comment in list. The current user's own
			// comment opens the delete prompt with its id; any other opens a mode 2 reply with the
			// commenter's name and comment id.
			if(Tools.getUserInfo(context).getUid().equalsIgnoreCase(list.get(index).getComment().get(view.getId()).getUid())){
				activity.showDel(list.get(index).getComment().get(view.getId()).getComment_id());
			}else{
				activity.showReply(2,list.get(index).getReply_id(),list.get(index).getComment().get(view.getId()).getUser_name(),list.get(index).getComment().get(view.getId()).getComment_id());
			}
		}
	
	}
	
}
