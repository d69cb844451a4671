/*
 * A ListView with an inflated pull-to-refresh header that reports edge drags to one
 * OnScrollOverListener. Each move is first offered to the listener. At the top, downward travel is
 * turned into header padding and a header state. At the bottom, upward travel is passed on to the
 * listener. On ACTION_UP a fully pulled header switches to refreshing and sets the static
 * canRefleash flag, and only onRefreshComplete collapses it again. The listener must be set before
 * the first touch, because every callback is made without a null check.
 */
package com.selvarix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvarix.xiaoyingyongzp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带下拉刷新头部的ListView，到顶下拉、到底上拉时通知 {@link OnScrollOverListener}
 * 
 * @see {@link PullDownViewHasHead}
 */
public class ScrollOverListViewHasHead extends ListView {

	// 头部状态
	private static final int DONE = 0;
	/**
	 * The header moves DONE → PULL_TO_REFRESH → RELEASE_TO_REFRESH as the pull grows. It stays
	 * REFRESHING from release until onRefreshComplete.
	 */
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 头部露出的高度是手指拉动距离的一半
	private static final int RATIO = 2;

	/** 松手时头部已拉满，PullDownViewHasHead.onMotionUp 读到后清掉并刷新 */
	public static boolean canRefleash = false;
	/** 为true时到顶下拉会露出头部 */
	public boolean showRefresh = true;

	private OnScrollOverListener mOnScrollOverListener;
	/**
	 * The number of trailing items that also count as the bottom. The default is 0, which means
	 * only the last item.
	 */
	private int mBottomPosition;
	/**
	 * The raw screen Y of the previous event, used to compute each move's delta.
	 */
	private int mLastY;
	/**
	 * The raw Y where the current pull began. How far the header shows is measured from here.
	 */
	private int mStartY;
	/**
	 * Whether mStartY belongs to the current pull. It is set on down only when the list is already
	 * at the top, or later on the first downward move that reaches the top.
	 */
	private boolean mRecording;
	private int mState = DONE;

	private LinearLayout mHeadView;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	/**
	 * The header's natural height. Top padding of -mHeadHeight hides it completely.
	 */
	private int mHeadHeight;

	public ScrollOverListViewHasHead(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mHeadView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.widget_pulldownview_head, null);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.head_arrowImageView);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured before it is attached, with UNSPECIFIED specs, so its height is
		// known for the padding math before any layout pass.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		setLastUpdated();
		changeHeadState(DONE);
		// false makes the header unselectable, so taps on it do not count as item clicks.
		addHeaderView(mHeadView, null, false);
		// 头部代替了到顶的回弹效果
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setOnScrollOverListener(OnScrollOverListener listener) {
		mOnScrollOverListener = listener;
	}

	/** 最后几项（如footer）也算到底 */
	public void setBottomPosition(int index) {
		mBottomPosition = index;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		changeHeadState(DONE);
		setLastUpdated();
	}

	// 按下可能落在可点的子项上（列表之后才拦截），所以在这里记下按下的位置
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw coordinates match the getRawY readings in onTouchEvent, so deltas between the
			// two methods stay consistent.
			mLastY = (int) ev.getRawY();
			mRecording = isAtTop();
			mStartY = mLastY;
			// Returning true lets the list intercept the whole gesture, so its later events go to
			// onTouchEvent.
			if (mOnScrollOverListener.onMotionDown(ev)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			final int delta = y - mLastY;
			// The listener gets the first say. When it consumes the move, only mLastY advances,
			// and no header or scroll work happens.
			if (mOnScrollOverListener.onMotionMove(ev, delta)) {
				mLastY = y;
				return true;
			}
			// Once the header is showing, upward moves still take the header path, so pushing back
			// shrinks the header instead of scrolling.
			final boolean pulling = mState == PULL_TO_REFRESH || mState == RELEASE_TO_REFRESH;
			if (isAtTop() && (delta > 0 || pulling)) {
				if (!mRecording) {
					mRecording = true;
					// A pull that begins partway through a gesture starts from the previous Y, so
					// this first delta already counts.
					mStartY = mLastY;
				}
				mLastY = y;
				if (showRefresh && mState != REFRESHING) {
					// The header shows half the finger travel. Example: with mHeadHeight 100, 300
					// px of travel gives dist 150, state RELEASE_TO_REFRESH and padding +50. 120
					// px gives dist 60, state PULL_TO_REFRESH and padding -40.
					int dist = (y - mStartY) / RATIO;
					if (dist > 0) {
						changeHeadState(dist >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
						mHeadView.setPadding(0, dist - mHeadHeight, 0, 0);
					} else {
						// 推回去了，头部收起，列表照常滚动
						changeHeadState(DONE);
						// Clearing the flag makes the next downward move at the top take a fresh
						// start point.
						mRecording = false;
					}
				}
				if (delta > 0 && mOnScrollOverListener.onListViewTopAndPullDown(delta)) {
					return true;
				}
				// While the header is partly or fully out, the move is consumed so the list does
				// not scroll under it.
				if (mState == PULL_TO_REFRESH || mState == RELEASE_TO_REFRESH) {
					return true;
				}
			}
			// Example: with 25 items and mBottomPosition 1, any upward move with the last visible
			// position ≥ 23 counts as the bottom.
			if (delta < 0 && getLastVisiblePosition() >= getCount() - 1 - mBottomPosition) {
				mLastY = y;
				if (mOnScrollOverListener.onListViewBottomAndPullUp(delta)) {
					return true;
				}
			}
			mLastY = y;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Only a real ACTION_UP can start a refresh. A cancelled or short pull only collapses
			// the header.
			if (mState == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
				changeHeadState(REFRESHING);
				// The flag is static, so it is shared by every instance and stays set until a
				// reader clears it.
				canRefleash = true;
			} else if (mState == PULL_TO_REFRESH || mState == RELEASE_TO_REFRESH) {
				changeHeadState(DONE);
			}
			mRecording = false;
			mLastY = y;
			if (mOnScrollOverListener.onMotionUp(ev)) {
				return true;
			}
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	/** 第一项在最上面且顶到了列表顶部 */
	private boolean isAtTop() {
		if (getFirstVisiblePosition() != 0) {
			return false;
		}
		// An empty list counts as being at the top. Otherwise the first row must not sit above the
		// list's top padding.
		return getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop();
	}

	/**
	 * Updates mState together with the header views. REFRESHING pins the padding at 0 so the
	 * header stays fully shown, and DONE hides it with -mHeadHeight. The two pulling states leave
	 * the padding to the caller.
	 */
	private void changeHeadState(int state) {
		mState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(0);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(180);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			mHeadView.setPadding(0, 0, 0, 0);
			mArrowImageView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mTipsTextView.setText("正在刷新…");
			break;
		default:
			mHeadView.setPadding(0, -mHeadHeight, 0, 0);
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(0);
			mProgressBar.setVisibility(View.GONE);
			mTipsTextView.setText("下拉刷新");
			break;
		}
	}

	private void setLastUpdated() {
		// The pattern is formatted with the device's default locale and time zone.
		mLastUpdatedTextView.setText("最近更新："
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	public interface OnScrollOverListener {

		/** 到顶后继续下拉 */
		boolean onListViewTopAndPullDown(int delta);

		/** 到底后继续上拉 */
		boolean onListViewBottomAndPullUp(int delta);

		boolean onMotionDown(MotionEvent ev);

		/** 返回true时这次移动被消费 */
		boolean onMotionMove(MotionEvent ev, int delta);

		boolean onMotionUp(MotionEvent ev);
	}
}
