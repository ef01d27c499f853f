/*
 * Posts postData as a POST body to url in the WebView, on the UI thread, once setup has created
 * it.
 */
package com.galnenia.webView;

class PostUrlTask implements Runnable {
	final AndroidWebView webView;
	final String url;
	final byte[] postData;

	PostUrlTask(AndroidWebView webview, String url, byte[] postData){
		this.webView = webview;
		this.url = url;
		this.postData = postData;
	}

	@Override
	public void run() {
		webView.webView.postUrl(url, postData);
	}

}
