/*
 * Opens the "url" extra in a WebView under a TopBar coloured in the app colour. The back button on
 * the bar finishes the activity. Load progress drives a progress bar that hides at 100. The page's
 * title, once received, replaces the app name shown as the title.
 */
package com.selvarix.xiaoyingyongzp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.BaseActivity;
import com.selvarix.widget.TopBar;

/**
 * 网页：打开intent中url的页面
 */
public class WebViewActivity extends BaseActivity {
	TopBar topBar;
	ProgressBar progress;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_webview);
		topBar = (TopBar) findViewById(R.id.topBar);
		progress = (ProgressBar) findViewById(R.id.load_url_progress);
		webView = (WebView) findViewById(R.id.webview);
		// context is a field inherited from BaseActivity.
		topBar.setTopBarBg(AppInfoUtils.getAppColor(context));
		topBar.setTitle(AppInfoUtils.getAppName(context));
		topBar.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pages may run JavaScript.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// The bar stays visible below 100 and disappears once the load reports 100.
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				topBar.setTitle(title);
			}
		});
		// The url comes only from the intent extra.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
