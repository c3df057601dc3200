/*
 * Shows the page named by the "ad_url" extra in a WebView inside this screen.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 活动页：首页广告点击后打开 ad_url */
public class AdWebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_layout);
		webView = (WebView) findViewById(R.id.ad_webview);
		// With a WebViewClient set, links tapped on the page load in this WebView and are not
		// handed to a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("ad_url"));
	}
}
