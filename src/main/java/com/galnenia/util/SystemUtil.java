/*
 * Answers environment checks for the Unity side: check maps a numeric code either to a file test
 * for one GLES library or to a root test, and getSignature returns the app's signing certificate
 * as characters. The root test first tries launching su on a worker thread and polls every 10 ms
 * until it ends. Only if that fails does it look for two known su-manager packages. These checks
 * catch their exceptions and report false or an empty string.
 */
package com.galnenia.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class SystemUtil {
	private static final int CHECK_GLES = 0;
	private static final int CHECK_SU = 1;
	
	
	// /system/lib/egl/libGLES_bst.so-arm の存在をチェックする
	private static boolean hasGlesLibrary()
	{

		boolean bResult = false;

		try
		{
			File file = new File("/system/lib/egl/libGLES_bst.so-arm");
			bResult = file.isFile();
		}
		catch(Exception e)
		{

		}

		return bResult;

	}
	
	
	private static boolean isPackageInstalled(Activity context, String packagename) {
		boolean ret = false;
		try {
			if (context.getPackageManager().getApplicationInfo(packagename, 0) != null)
				ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			// Package not found. 
		}
		return ret;
	}

	//SUアクセスチェック
	// ルート化しているかどうか
	// su実行テストと、NoShufouとSuperSuのパッケージを対象としている
	private static boolean hasSuAccess() {
		Activity activity = UnityPlayer.currentActivity;
		// テスト実行できるならsuが存在する
		boolean bRet = canExecuteSu();

		if (!bRet)
		{
			bRet = isPackageInstalled(activity, "com.noshufou.android.su");
			bRet |= isPackageInstalled(activity, "eu.chainfire.supersu");
		}

		return bRet;
	}
	
	// SUの実行が可能かテストを行う
	// 別スレッドで実行し、終了するまで待機する
	private static boolean canExecuteSu() {
		SuCheckTask suCheckTask = new SuCheckTask();
		Thread childThread = new Thread(suCheckTask);
		
		childThread.start();
		
		// 終了チェック
		try {
			// Loops until the task sets finished; an interrupt ends the wait early and returns
			// rooted as it stands at that moment.
			while (true) {
				if (suCheckTask.finished) {
					// 処理が終わったら
					break;
				}
				
				Thread.sleep(10);
			}
			
		} catch (InterruptedException e) {
			
		}
		
		return suCheckTask.rooted;
	}

	/**
	 * Codes other than 0 and 1 fall to default and return false.
	 */
	static public boolean check(byte checkType)
	{
		boolean bCheckResult = false;

		switch(checkType)
		{
			case CHECK_GLES:
				// GL_ES
				bCheckResult = hasGlesLibrary();
				break;

			case CHECK_SU:
				bCheckResult = hasSuAccess();
				break;

			default:
				break;
		}

		return bCheckResult;
	}
	
	static public String getSignature() {
		String sResult = "";

		Activity activity = UnityPlayer.currentActivity;
		PackageManager pm = activity.getPackageManager();
		try
		{
			PackageInfo packageinfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// An app with zero or several signatures gets an empty string, so only a single-signer
			// package yields a value.
			if(packageinfo.signatures.length == 1)
			{
				sResult = packageinfo.signatures[0].toCharsString();
			}
		}
		catch(Exception e)
		{

		}

		return sResult;
	
	}
}
