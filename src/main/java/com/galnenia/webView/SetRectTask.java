/*
 * Runnable that applies the stored FrameLayout params to the AndroidWebView's WebView when run,
 * which moves and resizes it in its container.
 */
package com.galnenia.webView;

import android.widget.FrameLayout;

class SetRectTask implements Runnable {
	final AndroidWebView webView;
	final FrameLayout.LayoutParams params;

	SetRectTask(AndroidWebView webview, FrameLayout.LayoutParams params){
		this.webView = webview;
		this.params = params;
	}

	@Override
	public void run() {
		webView.webView.setLayoutParams(params);
	}

}
