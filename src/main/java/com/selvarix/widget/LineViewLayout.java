/*
 * Lays out visible children left to right and starts a new row whenever the next child, margins
 * included, would pass the inner width. Rows are lineSpace apart, and each row is as tall as its
 * tallest child. onMeasure and onLayout repeat the same wrapping walk, so they must stay in step,
 * or children are placed differently from the size that was reported.
 */
package com.selvarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.base.SystemUtils;

/**
 * 标签布局：子View从左到右排列，一行放不下时换行
 */
public class LineViewLayout extends ViewGroup {
	/** 行间距(px) */
	private int lineSpace;

	public LineViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineSpace = SystemUtils.dpToPx(context, 6);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width never wraps. Otherwise the wrap limit is the given width minus the
		// horizontal padding.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			// The cast requires every child's layout params to be MarginLayoutParams.
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// 放不下则换行
			if (x > 0 && x + cw > maxWidth) {
				y += lineHeight + lineSpace;
				x = 0;
				lineHeight = 0;
			}
			x += cw;
			// usedWidth keeps the widest row so far, which gives the wrap-content width.
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, ch);
		}
		// The height is the top of the last row plus that row's height. resolveSize then fits both
		// sizes to the parent's specs.
		setMeasuredDimension(
				resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The wrap limit comes from the bounds actually given, which can differ from the width
		// used during measuring.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > 0 && x + cw > maxWidth) {
				y += lineHeight + lineSpace;
				x = 0;
				lineHeight = 0;
			}
			// Margins shift the child inside the slot that the wrapping walk reserved for it.
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = getPaddingTop() + y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
