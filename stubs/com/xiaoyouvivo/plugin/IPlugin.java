// Stand-in for the sign-in SDK's plugin type: what the SDK runs at a node, with the game's activity.
package com.xiaoyouvivo.plugin;

import android.app.Activity;

public interface IPlugin {
	void callPlugin(Activity activity);
}
