/*
 * Runnable that shows or hides the AndroidWebView's WebView when run; hiding uses GONE, so the
 * hidden view takes no layout space.
 */
package com.galnenia.webView;

import android.view.View;

class SetVisibilityTask implements Runnable {
	final AndroidWebView webView;
	final boolean visible;

	SetVisibilityTask(AndroidWebView webview, boolean visible){
		this.webView = webview;
		this.visible = visible;
	}

	@Override
	public void run() {
		webView.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
