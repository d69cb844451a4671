/*
 * ImageView that keeps the width measured for it and sets its height from the drawable's aspect
 * ratio.
 */
package com.selvarix.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 占满宽度并按图片比例定高的ImageView
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = getMeasuredWidth();
			// A 1080 px width with a 400 x 300 drawable gives 1080 * 300 / 400 = 810; zero
			// intrinsic width is skipped above to avoid dividing by zero.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		}
	}
}
