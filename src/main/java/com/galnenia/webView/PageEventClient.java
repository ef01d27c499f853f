package com.galnenia.webView;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageEventClient extends WebViewClient {
	final WebViewSetupTask setupTask;

	PageEventClient(WebViewSetupTask setupTask) {
		this.setupTask = setupTask;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// フォーカスとレイアウトを更新
		setupTask.webView.webView.requestFocus();
		setupTask.webView.webView.requestLayout();

		// Unity側に通知
		setupTask.webView.sendUnityMessage("OnPageFinished",
				"");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Unity側に通知
		setupTask.webView.sendUnityMessage("OnPageStarted",
				"");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		setupTask.webView.sendUnityMessage("OnReceivedError",
				"");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 登録したスキーマにマッチしたか判定
		String scheme = url.substring(0, url.indexOf(":"));

		// Returning true stops the WebView from loading the URL, and Unity gets the full URL
		// instead. Returning false lets the load proceed.
		if (setupTask.webView.schemas.contains(scheme)) {
			// Unity側にイベント発生を通知
			setupTask.webView.sendUnityMessage(
					"OnShouldOverrideLoading", url);

			return true;
		}

		return false;
	}
}
