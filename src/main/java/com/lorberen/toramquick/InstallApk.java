/*
 * Hands an APK file on disk to the system installer through a VIEW intent. One shared instance,
 * created by whichever static getter is called first, is attached as a headless retained fragment
 * to an activity and keeps that activity and a context. installApp then builds either a content
 * URI or a file URI, depending on the API level, and starts the installer from the stored context.
 */
package com.lorberen.toramquick;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class InstallApk extends Fragment {
	private static final String TAG = "InstallApk";

	/**
	 * Both fields are set only when the singleton is created, and installApp reads unityContext,
	 * so one of the getters must run before installApp.
	 */
	private Activity unityActivity = null;
	private Context unityContext= null;
//--Single instance begin
	// 外部访问这个实例的静态方法
	public static InstallApk GetInstanceByAndroid(Activity activity,
			Context context) {
		// Only the first call of either getter creates and registers the fragment; later calls
		// return the same instance and ignore the arguments passed.
		if (Instance == null) {
			Instance = new InstallApk();
			Instance.unityActivity = activity;
			Instance.unityContext = context;
			activity.getFragmentManager().beginTransaction()
					.add(Instance, "InstallApk").commit();
		}
		return Instance;
	}

	public static InstallApk GetInstance() {
		if (Instance == null) {
			Instance = new InstallApk();
			Instance.unityActivity = UnityPlayer.currentActivity;
			// Takes the base context of Unity's current activity, so that activity must exist when
			// this getter first runs.
			Instance.unityContext = Instance.unityActivity.getBaseContext();
			UnityPlayer.currentActivity.getFragmentManager().beginTransaction()
					.add(Instance, "InstallApk").commit();
		}
		return Instance;
	}

	// 单例的实例
	private static InstallApk Instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保留这个Fragment实例，当屏幕旋转时不会重新初始化
		setRetainInstance(true);
	}
	public void installApp(String path){
		Log.v("sdk","installApp: path = "+path);
		File pFile = new File(path);
		// Returns without any signal when the file does not exist, so the caller cannot tell that
		// nothing was launched.
		if (pFile == null || !pFile.exists()) { return; }
		Intent _Intent = new Intent();
		_Intent.setAction("android.intent.action.VIEW");
		Uri _uri = null;

		// From API 24 (N) the code asks FileProvider for a content URI and grants read permission
		// with the intent. The authority is the package name plus ".fileProvider", for example
		// com.example.game.fileProvider, and it must match a provider registered for the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Log.v("sdk","installApp: getPackageName = "+ unityContext.getPackageName());
			// NEW_TASK is set in both branches because startActivity is called on a context rather
			// than on an activity.
			_Intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			_uri = FileProvider.getUriForFile(unityContext, unityContext.getPackageName()+".fileProvider", pFile);

		}else {
			_uri = Uri.fromFile(pFile);
			Log.v("sdk","fromFile: pFile = "+pFile.getPath()+", _uri = "+ _uri.getPath());
			_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The package-archive MIME type is what lets the system route this VIEW intent to the
		// package installer.
		_Intent.setDataAndType(_uri,"application/vnd.android.package-archive");
		unityContext.startActivity(_Intent);
	}

}
