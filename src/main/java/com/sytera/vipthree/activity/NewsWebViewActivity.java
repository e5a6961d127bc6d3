/*
 * Shows a web page whose address and title come from the launching intent, with JavaScript enabled
 * and a close button in the title bar. Setup runs in a fixed order: views are injected, then
 * styled, then given listeners, and only then is the page loaded. Every link is loaded in the same
 * web view through loadurl, and a load error replaces the page with errorHtml.
 */
package com.sytera.vipthree.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.vipthree.R;
import com.sytera.vipthree.app.MyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NewsWebViewActivity extends MyActivity implements View.OnClickListener {

	@ViewInject(R.id.payment_web_view)
	WebView payment_web_view;
	@ViewInject(R.id.imag_button_close)
	Button imag_button_close;
	@ViewInject(R.id.te_sendmessage_title)
	TextView te_sendmessage_title;
	/**
	 * Address taken from the "url" extra and loaded once in loadData.
	 */
	private String jumpUrl;
	Intent intent;
	String title;
	/**
	 * Markup shown in place of a page that fails to load.
	 */
	private String errorHtml = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_activity);
		// Fills the @ViewInject fields; it must run before initViews, which already uses them.
		ViewUtils.inject(this);

		initViews();
		initEvents();
		loadData();

	}

	@Override
	protected void initViews() {

		imag_button_close.setVisibility(View.VISIBLE);
		Drawable drawableDel = getResources().getDrawable(R.drawable.image_break);
		// setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
		// size first or the icon would not show.
		drawableDel.setBounds(0, 0, drawableDel.getMinimumWidth(), drawableDel.getMinimumHeight());
		imag_button_close.setCompoundDrawables(drawableDel, null, null, null);
	}

	@Override
	protected void initEvents() {

		imag_button_close.setOnClickListener(this);
		payment_web_view.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 点击事件
		case R.id.imag_button_close:
			// The close button is the only handled view; any other id falls through without
			// action.
			defaultFinish();
			break;
		
		default:
			break;
		}

	}

	private void loadData() {
		intent = getIntent();
		// Reads the "url" and "title" extras; the title is shown in the bar before loading starts.
		jumpUrl = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		te_sendmessage_title.setText(title);
		// 设置了WebViewClient后， 所有链接从本界面打开，不设置WebViewClient，点击其它界面跳系统浏览器打开
		payment_web_view.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links are loaded through loadurl in this same view, and returning true tells the
				// web view not to handle them itself.
				loadurl(view, url);

				Log.d("23333333333333333333", url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failed content is replaced with errorHtml.
				view.loadData(errorHtml, "text/html", "UTF-8");
			}

		});

		loadurl(payment_web_view, jumpUrl);
	}

	private void loadurl(final WebView view, final String url) {
		// The load is posted to the view's message queue, so it runs on the UI thread after work
		// already queued there.
		view.post(new Runnable() {

			@Override
			public void run() {
				view.loadUrl(url);
				Log.d("23333333333333333333", url);
			}
		});
	}

}
