/*
 * Loads one web page into a WebView under a title bar, taking the page address from the launching
 * Intent's "url" extra and the title from its "title" extra. Back, by key or by leftBack, closes
 * the screen.
 */
package com.mf.hothz.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mf.hothz.R;

/**
 * 网页活动（十二生肖、世界年度汉字、猜灯谜）：标题和 url 由启动方传入
 */
public class ChineseZodiacAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chinesezodiac);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.leftBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		// WebView leaves JavaScript off by default, so pages that rely on scripts need this.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
