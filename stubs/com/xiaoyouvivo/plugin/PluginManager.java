// Stand-in for the sign-in SDK's plugin manager: keeps one plugin a node and runs it when the SDK
// reaches that node.
package com.xiaoyouvivo.plugin;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class PluginManager {
	private final Map<PluginNode, IPlugin> plugins = new EnumMap<PluginNode, IPlugin>(PluginNode.class);

	public void registerPlugin(PluginNode node, IPlugin plugin) {
		plugins.put(node, plugin);
	}

	public void callPlugin(PluginNode node, Activity activity) {
		IPlugin plugin = plugins.get(node);
		if (plugin != null) {
			plugin.callPlugin(activity);
		}
	}
}
