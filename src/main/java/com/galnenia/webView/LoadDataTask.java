package com.galnenia.webView;

class LoadDataTask implements Runnable {
	final AndroidWebView webView;
	final String data;
	final String mimeType;
	final String encode;
	LoadDataTask(AndroidWebView webview, String data, String mimeType, String encode){
		this.webView =webview;
		this.data = data;
		this.mimeType = mimeType;
		this.encode = encode;
	}

	@Override
	public void run() {
		// No base or history URL is given. data is interpreted as mimeType in the encode charset.
		webView.webView.loadDataWithBaseURL(null, data, mimeType, encode, null);

	}

}
