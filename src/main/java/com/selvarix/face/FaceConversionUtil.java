/*
 * Turns text into a SpannableString where each face code that FaceUtils' map names, and that
 * resolves to a drawable resource, is covered by an OffsetImageSpan sized FACE_SIZE dp square and
 * shifted down by the caller's offset. The map is loaded once, when the lazily created singleton
 * is built.
 */
package com.selvarix.face;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.selvarix.base.FaceUtils;
import com.selvarix.base.OffsetImageSpan;
import com.selvarix.base.SystemUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：把文字中的表情代码[:n]显示成FaceUtils.initFaceMap()所指的图片
 */
public class FaceConversionUtil {
	private static FaceConversionUtil instance;
	/** 表情图片的边长(dp) */
	private static final int FACE_SIZE = 24;
	/**
	 * Matches "[:" then digits then "]": "[:7]" and "[:123]" match, "[:a]" and "[7]" don't.
	 */
	private Pattern facePattern = Pattern.compile("\\[:\\d+\\]");
	private Map<String, String> faceMap;

	private FaceConversionUtil() {
		faceMap = FaceUtils.initFaceMap();
	}

	public static FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * 含html标签或实体(&lt;br&gt;、链接等)的文字按html解析，其他文字原样保留，长度不变。
	 * 表情代码的字符留在文字中，上面盖一个表情图片span，所以长度也不变。
	 * offset：表情图片在基线对齐后向下移的像素数(调用处都是8)
	 */
	public SpannableString getExpressionString(Context context, String str,
			int offset) {
		CharSequence text = str;
		// Only text containing '<' or '&' goes through Html.fromHtml; matching then runs on the
		// parsed text, not the raw string.
		if (str.indexOf('<') >= 0 || str.indexOf('&') >= 0) {
			text = Html.fromHtml(str);
		}
		SpannableString spannableString = new SpannableString(text);
		// Computed once per call: 24 dp is 36 px at density 1.5.
		int size = SystemUtils.dpToPx(context, FACE_SIZE);
		Matcher matcher = facePattern.matcher(spannableString);
		while (matcher.find()) {
			String name = faceMap.get(matcher.group());
			// Codes missing from the map stay as plain text.
			if (name == null) {
				continue;
			}
			// getIdentifier returns 0 when no drawable of that name exists; such codes also stay
			// as text.
			int resId = context.getResources().getIdentifier(name, "drawable",
					context.getPackageName());
			if (resId == 0) {
				continue;
			}
			OffsetImageSpan span = new OffsetImageSpan(context, resId,
					ImageSpan.ALIGN_BASELINE, offset);
			// Replaces the intrinsic bounds so every face is the same square whatever the
			// drawable's own size.
			span.getDrawable().setBounds(0, 0, size, size);
			// Exclusive at both ends, so text inserted at either edge doesn't join the span.
			spannableString.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
