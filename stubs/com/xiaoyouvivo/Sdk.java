// Stand-in for the sign-in SDK's entry point: exit only logs.
package com.xiaoyouvivo;

import android.app.Activity;
import android.util.Log;

public class Sdk {
	private static final Sdk INSTANCE = new Sdk();

	public static Sdk getInstance() {
		return INSTANCE;
	}

	public void exit(Activity activity) {
		Log.i("Sdk", "exit " + activity.getClass().getName());
	}
}
