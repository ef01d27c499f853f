// Stand-in for the sign-in SDK's platform: holds the game's exit notifier, none until one is set.
package com.xiaoyouvivo;

public class Platform {
	public interface ExitNotifier {
		void onSuccess();
	}

	private static final Platform INSTANCE = new Platform();
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return INSTANCE;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
	}
}
