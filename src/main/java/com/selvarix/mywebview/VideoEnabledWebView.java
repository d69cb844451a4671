/*
 * A WebView subclass whose one constructor hands the Context straight to WebView and adds no
 * behaviour of its own.
 */
package com.selvarix.mywebview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 帖子中的视频/网页块
 */
public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}
}
