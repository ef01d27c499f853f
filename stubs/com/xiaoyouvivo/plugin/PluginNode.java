// Stand-in for the sign-in SDK's plugin nodes: the points at which the SDK runs plugins.
package com.xiaoyouvivo.plugin;

public enum PluginNode {
	SET_GAME_ROLE
}
