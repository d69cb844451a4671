/*
 * Extends ViewFlow so that a drag that moves more sideways than up or down keeps the parent from
 * taking the gesture. The press position is saved on ACTION_DOWN. Every later move compares its
 * travel with that position and, when horizontal travel wins, asks the parent to stop
 * intercepting. Every event still reaches ViewFlow.
 */
package com.selvarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.taptwo.android.widget.ViewFlow;

/**
 * 广告图翻页，横向拖动时不让外层的列表拦截，滑广告时列表不跟着滚
 */
public class CustomViewPager extends ViewFlow {

	private float mDownX;
	private float mDownY;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When horizontal and vertical travel are equal, the comparison is strict, so the
			// parent keeps its right to intercept.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
