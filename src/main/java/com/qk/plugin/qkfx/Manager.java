/*
 * Plugin entry point: when the plugin manager calls registerPlugins, it logs the call and
 * registers SetGameRolePlugin under the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.xiaoyouvivo.plugin.IPluginInit;
import com.xiaoyouvivo.plugin.PluginManager;
import com.xiaoyouvivo.plugin.PluginNode;

public class Manager implements IPluginInit {
	public static final String TAG = "plugin.qkfx";
	
	@Override
	public void registerPlugins(PluginManager manager) {
		Log.d(TAG, "registerPlugins");

		manager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
	}

}
