/*
 * Holds one process-wide FrameLayout to which each WebView is added. When the class loads, the
 * static block creates the container from the current Unity activity and posts AddViewTask to
 * attach it full-screen. The initialized flag stops later init calls from building a second
 * container.
 */
package com.galnenia.webView;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class WebViewLayout{
	private static WebViewLayout INSTANCE = new WebViewLayout();
	
	private boolean initialized;
	FrameLayout container;
	
	private WebViewLayout(){
		initialized = false;
		
		container = null;
	}
	
	static{
		INSTANCE.init();
	}
	
	public static WebViewLayout getInstance(){
		return INSTANCE;
	}
	
	public void addView(View view){
		container.addView(view);
	}
	
	public void init(){
		if(!initialized){
			Activity activity = UnityPlayer.currentActivity;
			container = new FrameLayout(activity.getApplicationContext());
			activity.runOnUiThread(new AddViewTask(this, activity));
			initialized = true;
		}
	}
	
	public void removeView(View view){
		container.removeView(view);
	}
}
