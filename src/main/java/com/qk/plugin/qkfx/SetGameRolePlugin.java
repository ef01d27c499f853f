package com.qk.plugin.qkfx;

import android.app.Activity;

import com.xiaoyouvivo.plugin.IPlugin;

/**
 * Run by the SDK when the game sets its role: shows the close-the-game alert on that activity.
 */
public class SetGameRolePlugin implements IPlugin {

	@Override
	public void callPlugin(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog(activity).show();
			}
		});
	}

}
