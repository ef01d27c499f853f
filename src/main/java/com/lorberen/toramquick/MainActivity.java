/*
 * Unity game activity that adds anti-cheat, attribution tracking and small device queries on top
 * of the inherited Unity proxy activity. XigncodeInit starts the XigncodeClient singleton and sets
 * xigncodeInited, and the resume, destroy and setUserInfo paths check that flag before touching
 * the client. Detections are forwarded to the Unity object UISystem through UnitySendMessage. The
 * TalkingData methods pass their arguments straight to TalkingDataAppCpa, and the product code and
 * key are looked up in AppConfig.
 */
package com.lorberen.toramquick;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.unity3d.player.UnityPlayer;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;
import com.lorberen.unity.QuickUnityPlayerproxyActivity;
import com.xiaoyouvivo.Sdk;
import com.xiaoyouvivo.utility.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends QuickUnityPlayerproxyActivity implements XigncodeClientSystem.Callback {
	/**
	 * Created when the class loads and bound to the looper of the thread that loads it.
	 */
	public static Handler handel = new Handler();
	/**
	 * Upper-case hex digits, indexed by nibble value in toHexString.
	 */
	private static final char[] HEX_CHAR = {
	        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    public Activity activity;
	String LicenceCode="YOUR_XIGNCODE_LICENSE_CODE";
	/**
	 * Cached by GetPlatform once a lookup yields a value; it is null until then.
	 */
	String platform =null;
	Context mCurrent=null;
	/**
	 * Set to true by XigncodeInit. onResume, onDestroy and setUserInfo check it before calling the
	 * client; getCookie does not.
	 */
	Boolean xigncodeInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mCurrent =this;
		activity =this;
        // Cleared so the lifecycle hooks skip the client until XigncodeInit is called on this
        // instance.
        xigncodeInited = false;
	}

	@Override
	public String getProductCode() {
		// The result is whatever AppConfig holds under this fixed key; no fallback is applied
		// here.
		String code = AppConfig.getInstance().getConfigValue("68930844809504959061471398376003");
		return code;
	}

	@Override
	public String getProductKey() {
		String key = AppConfig.getInstance().getConfigValue("99608056");
		return key;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after the default back handling and passes the activity to the SDK's exit flow.
		Sdk.getInstance().exit(activity);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (XigncodeClient.getInstance() != null && xigncodeInited) {
			XigncodeClient.getInstance().cleanup();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (XigncodeClient.getInstance() != null && xigncodeInited) {
			XigncodeClient.getInstance().onResume();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Returns SDK_INT as a decimal string, for example "29" on API 29.
	 */
	public String GetAndroidAPI(){
		int api =Build.VERSION.SDK_INT;
		Log.v("sdk","GetAndroidAPI = "+api);
		return String.valueOf(api);
	}
	public void XigncodeInit(){
		Log.v("sdk","XigncodeInit.");
		XigncodeClient xclient=XigncodeClient.getInstance();
		// A non-zero status is reported through OnHackDetected with the info "InitFail", the same
		// path a detection takes. The flag is set afterwards either way, so the lifecycle calls
		// reach the client.
		int s=xclient.initialize(this, LicenceCode,"" , this);
		if (s !=0){
			OnHackDetected(s,"InitFail");
		}
		xigncodeInited = true;
		// If either permission is missing, both are requested together with request code 1.
		if (ContextCompat.checkSelfPermission(mCurrent, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(mCurrent, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}
		public void UmengInit(String appKey, String channelId, String pushSecret) {

	}

	public String GetPlatform(){
		String channel = null;
		// The first lookup reads the "platform" entry from the manifest meta-data into the cache.
		// A NameNotFoundException caches "unknown" instead. Later calls return the cached value
		// without asking PackageManager again.
		if (platform == null) {
			try {
				ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);

				platform = appInfo.metaData.getString("platform");
				Log.v("sdk","platform = "+platform);
				channel = platform;

			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				channel = "unknown";
				platform = channel;
			}
		} else {
			channel = platform;
		}
		return channel;
	}

	@Override
	public void OnHackDetected(int code, String info) {
        Log.e("OnHackDetected", "code=" + code + ";info=" + info);
        // Sends only the info text to UISystem's OnHackDetected; the numeric code goes only to the
        // log.
        UnityPlayer.UnitySendMessage("UISystem","OnHackDetected", info);
	}

	@Override
	public void OnLog(String message) {

	}

	@Override
	public int SendPacket(byte[] data) {
		return 0;
	}

	public void setUserInfo(String userid){
		if (XigncodeClient.getInstance() != null && xigncodeInited) {
			XigncodeClient.getInstance().setUserInfo(userid);
		}
	}

	public String getCookie(String seed){
		Log.v("getCookie","seed="+seed);
		// Calls the client without checking xigncodeInited, so XigncodeInit must have run first.
		String cookie= XigncodeClient.getInstance().getCookie3(seed);
		Log.v("getCookie","cookie received");
		return cookie;
	}

	public void setTalkDataRegisterInfo(String account){
		TalkingDataAppCpa.onRegister(account);
	}

	public void setTalkDataLoginInfo(String account){
		TalkingDataAppCpa.onLogin(account);
	}

	public  void deepLink(String url){
		TalkingDataAppCpa.onReceiveDeepLink(url);

	}

	public void createRole(String role){
		TalkingDataAppCpa.onCreateRole(role);
	}

	/**
	 * Passes all five arguments unchanged and in the same order.
	 */
	public void onPay(String userId,String orderId,int amount,String currencyType,String payType){
		TalkingDataAppCpa.onPay(userId,orderId,amount,currencyType,payType);
	}

    /**
     * Hashes only the first signing certificate with MD5 and returns it as upper-case hex: 32
     * characters for the 16-byte digest. An empty signature array yields "". pkgInfo must have
     * been fetched with signatures requested.
     */
    public static String getSignatureDigest(PackageInfo pkgInfo) {
        Signature[] sigs = pkgInfo.signatures;
        if (sigs.length <= 0) {
             return "";
        } else {
            Signature sig = sigs[0];
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            byte[] digest = md.digest(sig.toByteArray());
            return toHexString(digest);
        }
    }

    private static String toHexString(byte[] bytes) {
        char[] buf = new char[2 * bytes.length];
        // Each byte fills two chars, high nibble first. The unsigned shift plus the mask handle
        // negative bytes: byte -1 gives (k >>> 4) & 15 = 15 and k & 15 = 15, producing "FF".
        for (int i = 0, j = 0, k; i < bytes.length; i++) {
            k = bytes[i]; buf[j++] = HEX_CHAR[(k >>> 4) & 0x0f]; buf[j++] = HEX_CHAR[k & 0x0f];
        }
        return new String(buf);
    }
}
