/*
 * GalneniaGameActivity fetches the instance in onCreate and pushes every lifecycle and XignCode
 * event into it, so setActivityListener decides who receives them. A later call replaces the
 * earlier listener, and null stops delivery.
 */
package com.galnenia.plugin;

import android.content.Intent;

/**
 * A lazily created singleton that relays each event to at most one GalneniaActivityListener. Every
 * relay does nothing while no listener is set.
 */
public class GalneniaListenerManager {
	private static GalneniaListenerManager _instance = null;
	private GalneniaActivityListener activityListener = null;

	public static GalneniaListenerManager getInstance() {
		// Created on the first call and kept in the static field, so all callers share one
		// instance.
		if(_instance == null){
			_instance = new GalneniaListenerManager();
		}
		return _instance;
	}

	public void setActivityListener(GalneniaActivityListener listener) {
		// Events that arrive before a listener is set are dropped, not queued.
		this.activityListener = listener;
	}

	public void onRestart() {
		if(this.activityListener != null) this.activityListener.onRestart();
	}

	public void onStart() {
		if(this.activityListener != null) this.activityListener.onStart();
	}

	public void onResume() {
		if(this.activityListener != null) this.activityListener.onResume();
	}

	public void onPause() {
		if(this.activityListener != null) this.activityListener.onPause();
	}


	public void onStop() {
		if(this.activityListener != null) this.activityListener.onStop();
	}

	public void onDestroy() {
		if(this.activityListener != null) this.activityListener.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(this.activityListener != null) this.activityListener.onActivityResult(requestCode, resultCode, data);
	}

	// XignCode callbacks
	public void OnHackDetected(int code, String info) {
		if(this.activityListener != null) this.activityListener.OnHackDetected(code, info);
	}

	public void OnLog(String msg) {
		if(this.activityListener != null) this.activityListener.OnLog(msg);
	}

	public void SendPacket(byte[] buffer) {
		// Unlike the activity's SendPacket, no return value is passed back.
		if(this.activityListener != null) this.activityListener.SendPacket(buffer);
	}

}
