/*
 * Builds an app title bar by inflating the topbar layout into itself and looking up its buttons,
 * title, message badge and search field. The bar switches between a normal button row and a search
 * row. By default the right button opens search, the cancel button returns to the normal row, and
 * the delete button clears the search text. The isSearch flag and an optional CancelObserver carry
 * search state out to the caller, and hideSearchView is where that state is reported. The
 * set*Click methods replace these defaults, so overriding the right or cancel listener also drops
 * the built-in mode switching.
 */
package com.selvarix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarix.xiaoyingyongzp.R;

public class TopBar extends RelativeLayout{

	RelativeLayout search;
	RelativeLayout normal;
	RelativeLayout msg_layout;
	RelativeLayout center;
	LinearLayout topbar_layout;
	Button left;
	Button right;
	Button right2;
	Button cancle;
	Button del;
	EditText key;
	TextView title;
	TextView top_center_title;
	TextView msg_num;
	
	/**
	 * Changed only by the default cancel click and setSearch; showSearchView leaves it as is.
	 */
	boolean isSearch = false;
	
	/**
	 * Optional; every notification is skipped while it is null.
	 */
	CancelObserver observer;
	View.OnClickListener leftListener;
	View.OnClickListener rightListener;
	View.OnClickListener cancleListener;
	
	/**
	 * Holds the return of inflate with this as root, which is the TopBar itself, so hideTopBar and
	 * showTopBar toggle the whole bar.
	 */
	View view;
	
	/**
	 * The three-argument constructor inflates no layout, so every field stays null and any method
	 * that touches a view will throw.
	 */
	public TopBar(Context context) {
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Passing this as root attaches the layout's children directly under this
			// RelativeLayout.
			view = inflater.inflate(R.layout.topbar, this); 
		msg_layout = (RelativeLayout)view.findViewById(R.id.msg_layout);
		msg_num = (TextView)view.findViewById(R.id.msg_num);
		topbar_layout = (LinearLayout)view.findViewById(R.id.topbar_layout);
		normal = (RelativeLayout)view.findViewById(R.id.top_normal);
		search = (RelativeLayout)view.findViewById(R.id.top_search);
		center = (RelativeLayout)view.findViewById(R.id.top_center);
		left = (Button)view.findViewById(R.id.top_left);
		right = (Button)view.findViewById(R.id.top_right);
		// TextView.setHeight and setWidth take pixels, so these sizes do not scale with screen
		// density.
		right.setHeight(54);
		right.setWidth(40);
		right2 = (Button)view.findViewById(R.id.top_right2);
		cancle = (Button)view.findViewById(R.id.top_cancle);
		del = (Button)view.findViewById(R.id.top_del);
		title = (TextView)view.findViewById(R.id.top_title);
		top_center_title = (TextView)view.findViewById(R.id.top_center_title);
		key = (EditText)view.findViewById(R.id.top_key);
		
		//设置按钮默认点击事件
		setClick();
	}
	
	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/***
	 * 添加中间的view
	 * @param view
	 */
	public void addCenterView(View view){
		// The title and the center container are shown one at a time: this hides the title, while
		// setTitle hides the center container.
		title.setVisibility(View.GONE);
		center.addView(view);
	}
	
	public void hideTopBar(){
		this.view.setVisibility(View.GONE);
	}
	
	public void showTopBar(){
		this.view.setVisibility(View.VISIBLE);
	}
	
	public void setCenterTitle(int str){
		top_center_title.setText(str);
	}
	
	public void setCenterTitle(String str){
		top_center_title.setText(str);
	}
	
	/**
	 * 显示消息
	 * @param str
	 */
	public void showMsg(String str){
		msg_layout.setVisibility(View.VISIBLE);
		msg_num.setText(str);
	}
	
	public void hideMsg(){
		msg_layout.setVisibility(View.GONE);
	}
	
	/**
	 * The listener goes on the whole badge layout, not just the number text.
	 */
	public void setMsgNumClick(OnClickListener o){
		msg_layout.setOnClickListener(o);
	} 

	public Button getLeftBtn(){
		return left;
	}
	
	public Button getRightBtn(){
		return right;
	}
	
	public Button getRight2Btn(){
		return right2;
	}
	
	public EditText getKeyEdit(){
		return key;
	}
	
	public String getKey(){
		return key.getText().toString();
	}
	
	/***
	 * 在标题右侧加一个图片
	 * @param img
	 */
	public void setTitleRightImg(Drawable img){
		// Sets no left, top or bottom drawable; passing null clears the right one.
		title.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);  
	}
	
	/***
	 * 修改标题点击事件
	 * @param click
	 */
	public void setTitleClick(OnClickListener click){
		title.setOnClickListener(click);
	}

	/***
	 * 设置topbar背景色
	 * @param color
	 */
	public void setTopBarBg(int color){
		topbar_layout.setBackgroundColor(color);
	}
	
	private void setClick(){
		/***
		 * 点击搜索
		 */
		right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				key.setText("");
				//显示搜索栏
				showSearchView(getContext());
			}
		});
		
		/***
		 * 点击取消
		 */
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {		
				// isSearch is cleared before hideSearchView so the observer's searchState receives
				// false.
				del.setVisibility(View.GONE);
				isSearch = false;
				//隐藏搜索栏
				hideSearchView();
				//显示常规按钮栏
				showNormalView();
			}
		});
		
		/***
		 * 点击删除
		 */
		del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				key.setText("");
				//隐藏删除按钮
				del.setVisibility(View.GONE);
			}
		});
	}
	
	public void setLeftImg(int img){
		left.setBackgroundResource(img);
	}
	
	public void setRightImg(int img){
		right.setBackgroundResource(img);
	}
	
	public void setRightText(String str){
		right.setText(str);
	}
	
	public void setRightText(int str){
		right.setText(str);
	}
	
	public void setRightTextColor(int color){
		right.setTextColor(color);
	}
	
	public void setLeftText(String str){
		left.setText(str);
	}
	
	public void setLeftText(int str){
		left.setText(str);
	}
	
	public void setRight2Img(int img){
		right2.setBackgroundResource(img);
	}
	
	/***
	 * 隐藏搜索栏
	 */
	public void hideSearchView(){
		// Only hides the search row; callers bring the normal row back with showNormalView.
		search.setVisibility(View.GONE);
		if(observer != null){
			observer.searchState(isSearch);
			observer.clickSearch(false);
		}
	}
	
	/***
	 * 显示搜索栏
	 */
	public void showSearchView(Context c){
		// Hides the normal row, shows the search row and focuses an emptied key field, then the
		// observer gets clickSearch(true); isSearch is not set here.
		normal.setVisibility(View.GONE);
		search.setVisibility(View.VISIBLE);
		key.setText("");
		key.requestFocus();
		if(observer != null){
			observer.clickSearch(true);
		}
	}
	
	/***
	 * 隐藏正常按钮栏
	 */
	public void hideNormalView(){
		normal.setVisibility(View.GONE);
	}
	
	/***
	 * 显示正常按钮栏
	 */
	public void showNormalView(){
		// Also hides the search row, so this call alone is enough to leave search mode on screen.
		normal.setVisibility(View.VISIBLE);
		search.setVisibility(View.GONE);
	}
	
	/***
	 * 隐藏按钮
	 */
	public void hideBtn(){
		hidLeftBtn();
		hideRightBtn();
		hideRight2Btn();
	}
	
	/**
	 * Replacing this listener removes the default cancel behaviour, including the isSearch reset
	 * and the observer calls.
	 */
	public void setSearCancleClick(OnClickListener listener){
		cancle.setOnClickListener(listener);
	}
	
	public void hidLeftBtn(){
		left.setVisibility(View.GONE);
	}
	
	public void hideRightBtn(){
		right.setVisibility(View.GONE);
	}
	
	public void hideRight2Btn(){
		right2.setVisibility(View.GONE);
	}
	
	public void showRight2Btn(){
		right2.setVisibility(View.VISIBLE);
	}
	
	public void showRightBtn(){
		right.setVisibility(View.VISIBLE);
	}
	
	public void showLeftBtn(){
		left.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String str){
		// Hides any view added through addCenterView so the plain title shows instead.
		center.setVisibility(View.GONE);
		title.setText(str);
	}
	
	public String getTitle(){
		return title.getText().toString();
	}
	
	public View getTitleView(){
		return title;
	}
	
	/**
	 * Same result as getKey.
	 */
	public String getSearchKey(){
		return key.getText().toString();
	}
	
	public void setTitle(int str){
		center.setVisibility(View.GONE);
		title.setText(str);
	}
	
	/***
	 * 设置左键点击事件
	 * @param listener
	 */
	public void setLeftClick(OnClickListener listener){
		left.setOnClickListener(listener);
	}

	/***
	 * 设置右键点击事件
	 * @param listener
	 */
	public void setRightClick(OnClickListener listener){
		// Replaces the default listener that opens the search row.
		right.setOnClickListener(listener);
	}
	
	/***
	 * 设置右边第二个按钮
	 * @param listener
	 */
	public void setRight2Click(OnClickListener listener){
		right2.setOnClickListener(listener);
	}
	
	private void setCancleClick(OnClickListener listener){
		cancle.setOnClickListener(listener);
		search.setVisibility(View.GONE);
		normal.setVisibility(View.VISIBLE);
	}
	
	public void setKeyWatcher(TextWatcher watcher){
		key.addTextChangedListener(watcher);
	}
	
	public void showDel(){
		//显示删除按钮
		del.setVisibility(View.VISIBLE);
	}
	
	public boolean isSearch(){
		return isSearch;
	}
	
	/**
	 * Lets callers mark search mode, which hideSearchView later reports through searchState.
	 */
	public void setSearch(boolean s){
		isSearch = s;
	}
	
	/**
	 * clickSearch reports the search row being shown or hidden; searchState reports the isSearch
	 * value at the time the row is hidden.
	 */
	public interface CancelObserver{
		public void clickSearch(boolean show);
		public void searchState(boolean is);
	}
	
	public void setObserver(CancelObserver o){
		this.observer = o;
	}
}
