/*
 * Bridge that Unity calls to drive one WebView and to receive page events through
 * UnitySendMessage, sent to the object named in create. create must run first: it stores that name
 * and posts WebViewSetupTask, which builds the view inside the shared WebViewLayout container.
 * PageEventClient reads the schemas list to decide which links go to Unity instead of being
 * loaded.
 */
package com.galnenia.webView;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

/**
 * WebView calls are posted to the UI thread. webView stays null until WebViewSetupTask has run there,
 * so the navigation calls below check for null first.
 */
public class AndroidWebView {
	// イベント
	static final String EVENT_SHOULD_OVERRIDE_LOADING = "OnShouldOverrideLoading";	// ページがロードされる前にイベント発生
	static final String EVENT_PAGE_STARTED = "OnPageStarted";										// ページ読み込み開始時にイベント発生
	static final String EVENT_PAGE_FINISHED = "OnPageFinished";										// ページ読み込み完了時にイベント発生
	static final String EVENT_RECEIVED_ERROR = "OnReceivedError";

	// スキーマを収納するリスト
	ArrayList<String> schemas;
	// WebViewオブジェクトを保持
	WebView webView;
	// UnityオブジェクトのObject名称(SendMessageを送るオブジェクト)
	private String unityObjectName;
	
	/**
	 * The schema list starts empty, so no link is intercepted until addSchema is called.
	 */
	public AndroidWebView() {
		// 初期化
		unityObjectName = "";
		
		// スキームを格納するリスト作成
		schemas = new ArrayList<String>();
	}
	
	// UnityにSendMessageする
	// @param event_name  イベント名称
	// @param msg         イベント発生時に送るメッセージ内容
	final void sendUnityMessage(final String event_name, final String msg) {

		// 念のため
		if(event_name == null || msg == null){
			return;
		}
		
		// Unity側のスクリプトにメッセージ送信
		UnityPlayer.UnitySendMessage(unityObjectName, event_name, msg);
	}
	
	// オーバーライドするスキーマを追加する
	// @param scheme  オーバーライドするスキーマ
	public void addSchema(String scheme) {
		// スキーマリストに追加
		schemas.add(scheme);
	}
	
	// Webviewの作成
	// @param unity_base_object_name Unity側にあるオブジェクト名称
	public void create(String unity_base_object_name){
		
		// メンバ変数にUnity側のオブジェクト名称を記憶
		unityObjectName = unity_base_object_name;
		
		
		// The first use of WebViewLayout runs its static init, which creates the container and
		// posts it onto the activity.
		WebViewLayout layout = WebViewLayout.getInstance();
		
		
		Activity activity =UnityPlayer.currentActivity;
		activity.runOnUiThread(new WebViewSetupTask(this, activity, layout));
	}
	
	// オブジェクトの破棄
	public void destroy() {
		WebViewLayout layout = WebViewLayout.getInstance();
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new DestroyTask(this, layout));
	}
	
	// １ページ戻る
	public void goBackPage() {
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no back history the call is ignored, so it is harmless to call at the first
				// page.
				if (webView == null || !webView.canGoBack()) {
					return;
				}
				
				webView.goBack();
			}
		});
	}
	
	// １ページ進む
	public void goForwardPage(){
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView == null || !webView.canGoForward()) {
					return;
				}
				
				webView.goForward();
			}
		});
	}

	//指定データをロード
	public void loadData(String data, String mimeType, String encode){
		
		Activity activity = UnityPlayer.currentActivity;
		// create must already have run, because LoadDataTask uses webView.webView directly.
		activity.runOnUiThread(new LoadDataTask(this, data, mimeType, encode));
	}
	
	//指定URLをロード
	public void loadURL(String url){
		
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new LoadUrlTask(this, url));
	}
	
	//指定URLをPOSTで表示
	public void postURL(String postUrl , byte[] postData){
		
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new PostUrlTask(this, postUrl, postData));
	}
	
	//ページ再読み込み
	public void reloadPage(){
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView == null) {
					return;
				}
				
				webView.reload();
			}
		});
	}
	
	// スキーマ名称を登録から除外
	public void removeSchema(String scheme) {
		// Removes only the first matching entry, so a scheme added twice stays registered until it
		// is removed twice.
		schemas.remove(scheme);
	}
	
	// WebViewの位置と大きさを設定する
	public void setRect(int x, int y, int w, int h){
		
		// Pixels relative to the full-screen container: for example, setRect(10, 20, 300, 200)
		// gives a 300x200 view 10 px from the left and 20 px from the top. The params are built on
		// the calling thread and handed to SetRectTask for the UI thread.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h, Gravity.NO_GRAVITY);
		param.leftMargin = x;
		param.topMargin = y;
		
		// 適用
		Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new SetRectTask(this, param));
	}
	
	// WebViewの表示切り替える
	public void setVisibility(boolean visible){
		Activity activity = UnityPlayer.currentActivity;
		// WebViewSetupTask creates the view GONE, so nothing is shown before a visibility call.
		activity.runOnUiThread(new SetVisibilityTask(this, visible));
		
	}
}
