// Stand-in for the ad-tracking SDK: each event is logged with its values instead of being sent.
package com.tendcloud.appcpa;

import android.util.Log;

public class TalkingDataAppCpa {
	private static final String TAG = "TalkingDataAppCpa";

	public static void onRegister(String account) {
		Log.i(TAG, "onRegister " + account);
	}

	public static void onLogin(String account) {
		Log.i(TAG, "onLogin " + account);
	}

	public static void onReceiveDeepLink(String url) {
		Log.i(TAG, "onReceiveDeepLink " + url);
	}

	public static void onCreateRole(String role) {
		Log.i(TAG, "onCreateRole " + role);
	}

	public static void onPay(String userId, String orderId, int amount, String currencyType, String payType) {
		Log.i(TAG, "onPay " + userId + "," + orderId + "," + amount + "," + currencyType + "," + payType);
	}
}
