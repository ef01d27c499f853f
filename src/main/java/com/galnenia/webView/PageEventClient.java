/*
 * Forwards WebView page events to Unity through the AndroidWebView held by the setup task. Each
 * event carries an empty message, except the override event, which sends the full URL.
 */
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
		// Runs after every page load so that the view takes key input and lays itself out again.
		setupTask.webView.webView.requestLayout();

		// Unity側に通知
		setupTask.webView.sendUnityMessage(AndroidWebView.EVENT_PAGE_FINISHED,
				"");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Unity側に通知
		setupTask.webView.sendUnityMessage(AndroidWebView.EVENT_PAGE_STARTED,
				"");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		setupTask.webView.sendUnityMessage(AndroidWebView.EVENT_RECEIVED_ERROR,
				"");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 登録したスキーマにマッチしたか判定
		String scheme = url.substring(0, url.indexOf(":"));

		if (setupTask.webView.schemas.contains(scheme)) {
			// Unity側にイベント発生を通知
			setupTask.webView.sendUnityMessage(
					AndroidWebView.EVENT_SHOULD_OVERRIDE_LOADING, url);

			return true;
		}

		return false;
	}
}
