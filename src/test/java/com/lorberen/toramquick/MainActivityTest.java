/*
 * Robolectric tests for MainActivity's bridges: the client started by XigncodeInit with its
 * lifecycle, runtime permissions, device facts, ad-tracking events, SDK credentials, back handling
 * and the signature digest. Outcomes are read from log lines under the tag each collaborator uses,
 * collected by logs(), and from Robolectric's records of permission requests.
 */
package com.lorberen.toramquick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;

import com.wellbia.xigncode.XigncodeClient;
import com.xiaoyouvivo.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The two permissions XigncodeInit asks for, in the order it requests them.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/** The messages logged under a tag; the stand-ins log what they receive. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void xigncodeInitReportsRefusalAndOnlyThenReachesTheClient() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Before XigncodeInit, setUserInfo and the pause and resume pair must not reach the
		// client, so nothing is logged under its tag.
		activity.setUserInfo("before");
		controller.pause().resume();
		assertEquals(List.of(), logs("XigncodeClient"));

		activity.XigncodeInit();
		// In this environment init reports InitFail to Unity's UISystem as its first message. It
		// also requests both permissions with request code 1.
		assertEquals("UISystem.OnHackDetected(InitFail)", logs("UnityPlayer").get(0));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);

		activity.setUserInfo("player");
		// After init, user info and lifecycle calls reach the client, and destroy shows up as
		// cleanup.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logs("XigncodeClient").containsAll(List.of("setUserInfo player", "onResume", "cleanup")));
		// getCookie hands back the client's getCookie3 result for the same seed.
		assertEquals(XigncodeClient.getInstance().getCookie3("seed"), activity.getCookie("seed"));
	}

	@Test
	public void xigncodeInitAsksForPermissionsOnlyWhileOneIsMissing() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.XigncodeInit();
		// With only READ_PHONE_STATE granted, both permissions are requested again; once both are
		// granted, no request is made.
		assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.XigncodeInit();
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void deviceFactsComeFromTheSystemAndTheManifest() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// GetAndroidAPI is SDK_INT as a string. GetPlatform comes from the manifest metadata key
		// platform, and it still yields default after that metadata is changed following setup.
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), activity.GetAndroidAPI());
		assertEquals("default", activity.GetPlatform());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("platform", "changed");
		assertEquals("default", activity.GetPlatform());
	}

	@Test
	public void adTrackingEventsPassTheirValuesOn() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.setTalkDataRegisterInfo("acc1");
		activity.setTalkDataLoginInfo("acc2");
		activity.deepLink("game://open");
		activity.createRole("hero");
		activity.onPay("u1", "o1", 600, "CNY", "card");
		// Each tracking call passes its argument through unchanged; onPay keeps the order user,
		// order, amount, currency and pay type.
		assertEquals(List.of("onRegister acc1", "onLogin acc2", "onReceiveDeepLink game://open", "onCreateRole hero",
				"onPay u1,o1,600,CNY,card"), logs("TalkingDataAppCpa"));
	}

	@Test
	public void credentialsComeFromTheSdkConfig() {
		// The product code and key are read from the SDK config under these two keys; a null value
		// is returned as null.
		AppConfig.getInstance().setConfigValue("68930844809504959061471398376003", "code1");
		AppConfig.getInstance().setConfigValue("99608056", null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("code1", activity.getProductCode());
		assertNull(activity.getProductKey());
	}

	@Test
	public void backFinishesAndExitsTheSdk() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Back press finishes the activity and logs an SDK exit naming MainActivity's class.
		assertEquals(List.of("exit " + MainActivity.class.getName()), logs("Sdk"));
	}

	@Test
	public void signatureDigestIsUppercaseMd5OfTheFirstSignature() {
		PackageInfo info = new PackageInfo();
		info.signatures = new Signature[] {new Signature("0af0"), new Signature("01")};
		// With two signatures, the digest is expected from the first only, in uppercase hex; with
		// no signatures the result is an empty string.
		assertEquals("C236E4A3773B0F136D94112A2F702AC6", MainActivity.getSignatureDigest(info));
		info.signatures = new Signature[0];
		assertEquals("", MainActivity.getSignatureDigest(info));
	}
}
