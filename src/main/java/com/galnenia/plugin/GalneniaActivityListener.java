package com.galnenia.plugin;

import android.content.Intent;

/**
 * What GalneniaListenerManager relays to; Unity's scripts hand in the implementation.
 */
public interface GalneniaActivityListener {
	void onRestart();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	// XignCode callbacks
	void OnHackDetected(int code, String info);

	void OnLog(String msg);

	int SendPacket(byte[] buffer);
}
