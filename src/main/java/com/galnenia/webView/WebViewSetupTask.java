/*
 * Builds the WebView on the UI thread and stores it in AndroidWebView.webView, which the other
 * tasks and navigation methods rely on. The view is added hidden to the shared container and given
 * a PageEventClient that reports to Unity. Its settings turn JavaScript and plugins on and zoom
 * off.
 */
package com.galnenia.webView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

class WebViewSetupTask implements Runnable{
	final AndroidWebView webView;
	final Activity activity;
	final WebViewLayout layout;
	
	WebViewSetupTask(AndroidWebView webView, Activity activity, WebViewLayout layout){
		this.webView = webView;
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void run() {
		webView.webView = new WebView(activity);
		webView.webView.setVisibility(View.GONE);
		webView.webView.setFocusableInTouchMode(true);
		layout.addView(webView.webView);
		webView.webView.setWebViewClient(new PageEventClient(this));
		webView.webView.setVerticalScrollbarOverlay(true);
		webView.webView.setHorizontalScrollbarOverlay(true);
		
		WebSettings webSettings = webView.webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
	}

}
