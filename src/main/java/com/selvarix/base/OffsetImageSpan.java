/*
 * Draws a drawable inside text, shifted offset pixels below its alignment line, and widens the
 * line's font metrics so the shifted image fits. getSize and draw both go through imageBottom, so
 * the space reserved and the drawing position always agree.
 */
package com.selvarix.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 可下移的图片span：按基线(ALIGN_BASELINE)或文字底部(ALIGN_BOTTOM)对齐后再向下移offset像素。
 * 以文字基线而非行底为准，行间距(setLineSpacing)不影响位置；行高留出下移后的图片。
 * 图片在构造时载入，可用getDrawable().setBounds()改变大小。
 */
public class OffsetImageSpan extends ImageSpan {
	private int offset;

	public OffsetImageSpan(Context context, int resourceId,
			int verticalAlignment, int offset) {
		super(loadDrawable(context, resourceId), verticalAlignment);
		this.offset = offset;
	}

	private static Drawable loadDrawable(Context context, int resourceId) {
		Drawable d = context.getResources().getDrawable(resourceId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

	/** 图片底边相对基线的位置 */
	private int imageBottom(Paint paint) {
		// With offset 8, ALIGN_BASELINE puts the image bottom 8 px below the baseline;
		// ALIGN_BOTTOM with descent 5 puts it 13 px below.
		int bottom = offset;
		if (mVerticalAlignment == ALIGN_BOTTOM) {
			bottom += paint.getFontMetricsInt().descent;
		}
		return bottom;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int bottom = imageBottom(paint);
			// The image top sits at bottom minus its height: a 24 px image with bottom 8 reaches
			// -16, so ascent becomes at most -16.
			fm.ascent = Math.min(pfm.ascent, bottom - rect.bottom);
			fm.descent = Math.max(pfm.descent, bottom);
			fm.top = Math.min(pfm.top, fm.ascent);
			fm.bottom = Math.max(pfm.bottom, fm.descent);
		}
		// The width is bounds.right, so the bounds must start at x 0, as loadDrawable and
		// FaceConversionUtil set them.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// y is the baseline; the shift moves the drawable's bottom edge to baseline plus
		// imageBottom.
		canvas.translate(x, y + imageBottom(paint) - b.getBounds().bottom);
		b.draw(canvas);
		canvas.restore();
	}
}
