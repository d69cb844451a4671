package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Small stand-in for the view-flow widget library, which no registry serves, written from the
 * app's calls: a horizontal pager with one page per adapter item, each as wide as the pager; a
 * swipe past a quarter of the width moves to the next or previous page.
 */
public class ViewFlow extends ViewGroup {

	private Adapter mAdapter;
	private FlowIndicator mIndicator;
	private int mCurrent = 0;
	private float mDownX;
	private float mLastX;
	private int mTouchSlop;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		rebuild();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	public int getSelectedItemPosition() {
		return mCurrent;
	}

	// 每项一页，重新建
	private void rebuild() {
		// Builds a child for every adapter item at once; the library's ViewFlow keeps only a few
		// buffered views around the current page.
		removeAllViews();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				addView(mAdapter.getView(i, null, this));
			}
		}
		mCurrent = Math.max(0, Math.min(mCurrent, getChildCount() - 1));
		requestLayout();
		snapToCurrent();
	}

	/**
	 * Jumps straight to the page; the library's ViewFlow scrolls there with an animation.
	 */
	private void snapToCurrent() {
		scrollTo(mCurrent * getWidth(), 0);
		if (mIndicator != null) {
			mIndicator.onSwitched(getChildAt(mCurrent), mCurrent);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
		}
		scrollTo(mCurrent * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mLastX = mDownX;
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向拖过了就自己处理
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mLastX = x;
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (mLastX - x), 0);
			mLastX = x;
			return true;
		case MotionEvent.ACTION_UP:
			float delta = mDownX - x;
			if (delta > getWidth() / 4 && mCurrent < getChildCount() - 1) {
				mCurrent++;
			} else if (delta < -getWidth() / 4 && mCurrent > 0) {
				mCurrent--;
			}
			snapToCurrent();
			return true;
		case MotionEvent.ACTION_CANCEL:
			snapToCurrent();
			return true;
		}
		return false;
	}
}
