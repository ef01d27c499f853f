/*
 * Attaches the shared WebViewLayout container to the activity's content view, filling the whole
 * screen; WebViewLayout.init posts it to the UI thread.
 */
package com.galnenia.webView;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class AddViewTask implements Runnable{
	final WebViewLayout layout;
	final Activity activity;
	AddViewTask(WebViewLayout layout, Activity activity){
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public void run() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.addContentView(layout.container, params);
	}

}
