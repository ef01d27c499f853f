// Stand-in for the anti-cheat client. Its licence check always refuses, and nothing makes it
// accept; the other calls only log that they reached the client.
package com.wellbia.xigncode;

import android.app.Activity;
import android.util.Log;

public class XigncodeClient {
	private static final String TAG = "XigncodeClient";
	/** The code that initialize returns for a licence it does not accept. */
	private static final int LICENCE_REFUSED = 0xE0010001;
	private static final XigncodeClient INSTANCE = new XigncodeClient();
	private String userInfo = "";

	public static XigncodeClient getInstance() {
		return INSTANCE;
	}

	public int initialize(Activity activity, String licence, String param, XigncodeClientSystem.Callback callback) {
		Log.i(TAG, "initialize refused licence " + licence);
		return LICENCE_REFUSED;
	}

	public void cleanup() {
		Log.i(TAG, "cleanup");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
		Log.i(TAG, "setUserInfo " + userInfo);
	}

	public String getCookie3(String seed) {
		return Integer.toHexString((seed + userInfo).hashCode());
	}
}
