package com.selvarix.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 圆角按钮背景
 */
public class RoundButton {
	/**
	 * Pixels, not dp, so the corners look smaller on denser screens.
	 */
	private static final float RADIUS = 12f;

	/**
	 * A rounded background in normalColor, pressedColor while pressed; the colours are strings
	 * in a form Color.parseColor accepts; one that doesn't parse is drawn in the
	 * app's default colour.
	 */
	public static Drawable getRoundRadiusBtn(String normalColor, String pressedColor) {
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable uses the first matching entry, and an empty state set matches every
		// state, so the pressed entry must be added first.
		bg.addState(new int[] { android.R.attr.state_pressed }, round(pressedColor));
		bg.addState(new int[] {}, round(normalColor));
		return bg;
	}

	private static Drawable round(String color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(RADIUS);
		try {
			drawable.setColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
			// 颜色无法解析时用应用的默认颜色，同AppInfoUtils.getAppColor
			drawable.setColor(Color.parseColor("#ff8d7b"));
		}
		return drawable;
	}
}
