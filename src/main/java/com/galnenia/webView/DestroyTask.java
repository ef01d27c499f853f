package com.galnenia.webView;

class DestroyTask implements Runnable {
	final AndroidWebView webView;
	final WebViewLayout layout;

	DestroyTask(AndroidWebView webview, WebViewLayout layout){
		this.webView = webview;
		this.layout = layout;
	}

	@Override
	public void run() {
		// Back to null, so the null checks in AndroidWebView hold after destroy.
		layout.removeView(webView.webView);
		webView.webView.destroy();
		webView.webView = null;
	}

}
