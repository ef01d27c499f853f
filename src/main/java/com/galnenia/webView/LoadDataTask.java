package com.galnenia.webView;

class LoadDataTask implements Runnable {
	final AndroidWebView webView;
	final String data;
	final String mineType;
	final String encode;
	LoadDataTask(AndroidWebView webview, String data, String mineType, String encode){
		this.webView =webview;
		this.data = data;
		this.mineType = mineType;
		this.encode = encode;
	}

	@Override
	public void run() {
		// No base or history URL is given. data is interpreted as mineType in the encode charset.
		webView.webView.loadDataWithBaseURL(null, data, mineType, encode, null);

	}

}
