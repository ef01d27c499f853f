/*
 * Tests InstallApk, a retained fragment kept as a static singleton, together with its installApp,
 * which opens an APK file for installation through the app's file provider.
 */
package com.lorberen.toramquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstallApkTest {
	private Activity activity;

	@Before
	public void startGame() {
		// Instance holds the static singleton; resetting it for each test keeps one test's
		// fragment from being returned in the next.
		ReflectionHelpers.setStaticField(InstallApk.class, "Instance", null);
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void oneRetainedFragmentIsAttachedOnce() {
		InstallApk installApk = InstallApk.GetInstance();
		// A second call with another activity returns the same object, and the fragment ends up in
		// the fragment manager of activity, the second argument.
		assertSame(installApk, InstallApk.GetInstanceByAndroid(Robolectric.setupActivity(MainActivity.class), activity));
		// Fragment transactions run on the main looper, so it is idled before the lookup by tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(installApk, activity.getFragmentManager().findFragmentByTag("InstallApk"));
		assertEquals(1, activity.getFragmentManager().getFragments().size());
		assertTrue(installApk.getRetainInstance());
	}

	@Test
	public void installAppViewsAnExistingApkThroughTheFileProvider() throws Exception {
		File apk = new File(activity.getCacheDir(), "update.apk");
		apk.createNewFile();
		InstallApk installApk = InstallApk.GetInstanceByAndroid(activity, activity.getBaseContext());
		// A path to a file that doesn't exist starts no activity.
		installApk.installApp(new File(activity.getCacheDir(), "missing.apk").getPath());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		installApk.installApp(apk.getPath());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The cache file is mapped to a content URI under the provider's cache path. The intent
		// carries the APK MIME type and exactly the read-grant and new-task flags.
		assertEquals("content://com.ixvatra.ToramOnline.fileProvider/cache/update.apk", intent.getData().toString());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}
}
