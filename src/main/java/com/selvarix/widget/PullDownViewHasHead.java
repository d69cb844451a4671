/*
 * Wraps a custom list view in a vertical layout and turns its scroll-over callbacks into refresh
 * and load-more requests for an OnPullDownListener. The list view reports touches and edge pulls
 * back to this class. A finger release after the list has raised its refresh flag triggers
 * onRefresh. A pull at the bottom of a list longer than the screen triggers onMore and shows the
 * footer spinner. Callers answer with RefreshComplete or notifyDidMore, which post to a handler so
 * the list and the fetch flag change on the handler's thread; until notifyDidMore arrives, further
 * load-more pulls are ignored.
 */
package com.selvarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarix.xiaoyingyongzp.R;

/**
 * 下拉刷新视图，有刷新头部
 * 
 * @see {@link ScrollOverListViewHasHead}
 */
public class PullDownViewHasHead extends LinearLayout implements
		ScrollOverListViewHasHead.OnScrollOverListener{
	
	private static final int WHAT_DID_REFRESH = 3;
	private static final int WHAT_DID_MORE = 5;
	/**
	 * Minimum vertical travel in raw pixels from the touch-down point before onMotionMove stops
	 * returning true.
	 */
	private static final int START_PULL_DEVIATION = 50;

	private ScrollOverListViewHasHead mListView;
	// 底部more按钮
	private TextView mFooterTextView;
	private RelativeLayout mFooterView;
	private ProgressBar mFooterLoadingView;
	private OnPullDownListener mOnPullDownListener;
	/**
	 * Raw screen Y of the last touch-down, used as the origin for the travel check in
	 * onMotionMove.
	 */
	private float mMotionDownLastY;
	private boolean mIsPullUpDone;
	private boolean mEnableAutoFetchMore;
	/**
	 * Set when onMore is requested and cleared only when the WHAT_DID_MORE message is handled, so
	 * one pull gives one request.
	 */
	private boolean mIsFetchMoreing;
	
	public PullDownViewHasHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderViewAndFooterViewAndListView(context);
	}
	
	public PullDownViewHasHead(Context context) {
		super(context);
		initHeaderViewAndFooterViewAndListView(context);
	}
	
	
	/**
	 * 更多加载完成
	 */
	public void notifyDidMore() {
		mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
	}
	/**
	 * 刷新完成
	 */
	public void RefreshComplete() {
		mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
	}
	
	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * 开启自动加载
	 * 
	 * @param enable
	 */
	public void enableAutoFetchMore(boolean enable, int lastItemIndex) {
		// lastItemIndex reaches the list only when enabling; when disabling it is ignored.
		if (enable) {
			mListView.setBottomPosition(lastItemIndex);
			mFooterLoadingView.setVisibility(View.VISIBLE);
		} else {
			mFooterLoadingView.setVisibility(View.GONE);
		}
		mEnableAutoFetchMore = enable;
	}

	private void initHeaderViewAndFooterViewAndListView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		
		mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.widget_pulldownview_footer, null);
		mFooterTextView = (TextView) mFooterView
				.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = (ProgressBar) mFooterView
				.findViewById(R.id.pulldown_footer_loading);

		mListView = new ScrollOverListViewHasHead(context);
		mListView.setOnScrollOverListener(this);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(mListView, params);

		// No-op default so onRefresh and onMore can be called before a real listener is set.
		mOnPullDownListener = new OnPullDownListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onMore() {
			}
		};
		mListView.addFooterView(mFooterView);
	}

	/**
	 * Compares visible rows minus footers with all rows minus footers. Example: first visible 0
	 * and last visible 9 with one footer gives 9 rows shown; with 21 rows in all, 9 < 20, so it
	 * returns true and the list holds more rows than are on screen.
	 */
	private boolean isFillScreenItem() {
		int firstVisiblePosition = mListView.getFirstVisiblePosition();
		int lastVisiblePostion = mListView.getLastVisiblePosition()
				- mListView.getFooterViewsCount();
		if (lastVisiblePostion - firstVisiblePosition + 1 < mListView
				.getCount() - mListView.getFooterViewsCount()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onListViewTopAndPullDown(int delta) {
		return true;
	}

	@Override
	public boolean onListViewBottomAndPullUp(int delta) {
		if (!mEnableAutoFetchMore || mIsFetchMoreing) {
			return false;
		}
		// Only a list longer than the screen starts a load-more; a short list returns false here.
		if (isFillScreenItem()) {
			// if a screen can not fill all items of listview
		} else {
			return false;
		}
		mIsFetchMoreing = true;
		mFooterTextView.setText(R.string.loading);
		mFooterLoadingView.setVisibility(View.VISIBLE);
		mOnPullDownListener.onMore();
		return true;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		mIsPullUpDone = false;
		mMotionDownLastY = ev.getRawY();
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		// Returns true while the finger has moved less than START_PULL_DEVIATION from the down
		// point (for example 30 px of travel) or once mIsPullUpDone is set.
		if (mIsPullUpDone
				|| (int) Math.abs(ev.getRawY() - mMotionDownLastY) < START_PULL_DEVIATION) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev) {
		// The flag is a static on the list class, so it is cleared before calling the listener and
		// one release triggers at most one onRefresh.
		if (ScrollOverListViewHasHead.canRefleash) {
			ScrollOverListViewHasHead.canRefleash = false;
			mOnPullDownListener.onRefresh();
		}
		return false;
	}

	public interface OnPullDownListener {
		public void onRefresh();

		public void onMore();
	}
	
	public void setHideHeader(){
		mListView.showRefresh = false;
	}
	
	public void setShowHeader(){
		mListView.showRefresh = true;
	}
	
	public void setHideFooter(){
		 mFooterTextView.setText(R.string.load_complete);
         mFooterLoadingView.setVisibility(View.GONE);
		 enableAutoFetchMore(false, 1);
	}
	
	public void setShowFooter(){
        mFooterTextView.setVisibility(View.VISIBLE);
        mFooterLoadingView.setVisibility(View.VISIBLE);
		enableAutoFetchMore(true, 1);
	}
	
	public void setShowFooter(String text){
		setFooterText(text);
		setShowFooter();
	}
	
	private void setFooterText(String text){
		mFooterTextView.setText(text);
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates this view, and messages sent from any thread are handled there.
	 */
	private Handler mUIHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH://刷新
				mListView.onRefreshComplete();
				break;
			case WHAT_DID_MORE://加载更多完成
				mIsFetchMoreing = false;
				break;
			}
		};
	};
}
