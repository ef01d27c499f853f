// Stand-in for the sign-in SDK's plug-in entry: the SDK hands its PluginManager to each plug-in.
package com.xiaoyouvivo.plugin;

public interface IPluginInit {
	void registerPlugins(PluginManager manager);
}
