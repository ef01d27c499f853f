/*
 * Runnable that, when run, loads the stored URL into the held AndroidWebView's WebView.
 */
package com.galnenia.webView;

class LoadUrlTask implements Runnable {
	final AndroidWebView webView;
	final String url;

	LoadUrlTask(AndroidWebView webview, String url){
		this.webView = webview;
		this.url = url;
	}

	@Override
	public void run() {
		webView.webView.loadUrl(url);
	}

}
