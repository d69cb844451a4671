package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for the view-flow widget library, which no registry serves, written from the
 * app's calls: draws a short line per page of its ViewFlow, the current page's line bright.
 */
public class LineFlowIndicator extends View implements FlowIndicator {

	private ViewFlow mViewFlow;
	private int mCurrent = 0;
	private final Paint mPaintOff = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintOn = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintOff.setColor(0x66ffffff);
		mPaintOn.setColor(0xffffffff);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		mCurrent = view.getSelectedItemPosition();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mViewFlow == null ? 0 : mViewFlow.getChildCount();
		if (count == 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float lineWidth = 16 * density;
		float gap = 6 * density;
		float lineHeight = 3 * density;
		float left = (getWidth() - count * lineWidth - (count - 1) * gap) / 2;
		float top = (getHeight() - lineHeight) / 2;
		for (int i = 0; i < count; i++) {
			float x = left + i * (lineWidth + gap);
			canvas.drawRect(x, top, x + lineWidth, top + lineHeight, i == mCurrent ? mPaintOn
					: mPaintOff);
		}
	}
}
