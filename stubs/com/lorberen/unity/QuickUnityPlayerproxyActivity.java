// Stand-in for the sign-in SDK's Unity activity: the game's activity, asked for its credentials.
package com.lorberen.unity;

import com.unity3d.player.UnityPlayerActivity;

public abstract class QuickUnityPlayerproxyActivity extends UnityPlayerActivity {
	public abstract String getProductCode();

	public abstract String getProductKey();
}
