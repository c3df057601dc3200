/*
 * Opens the rules page of the game named by the "flag" extra in a WebView, by appending that flag
 * to CommonData.GAME_TIP; the left button closes the screen.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valmelin.lottery.utils.CommonData;

/** 玩法说明: 服务器上 flag 彩种的玩法规则页. */
public class GameTipWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_tip);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		// A missing flag extra gives null, which string concatenation appends as the text "null".
		webView.loadUrl(CommonData.GAME_TIP + getIntent().getStringExtra("flag"));
	}
}
