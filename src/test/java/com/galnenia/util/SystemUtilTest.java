/*
 * Tests SystemUtil's check by type code, and its signature reader, against the package manager of
 * a set-up GalneniaGameActivity.
 */
package com.galnenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.galnenia.plugin.GalneniaGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {
	private Activity activity;

	@Before
	public void startUnityActivity() {
		activity = Robolectric.setupActivity(GalneniaGameActivity.class);
	}

	@Test
	public void checksTheEmulatorLibraryAndRootByType() {
		// Type 0 must match whether that library file exists on the machine running the test, so
		// the expectation holds on any host.
		assertEquals(new File("/system/lib/egl/libGLES_bst.so-arm").isFile(), SystemUtil.check((byte) 0));
		PackageInfo superSu = new PackageInfo();
		// Type 1 turns true once a package with this name is installed; type 2 is expected false
		// in this environment.
		superSu.packageName = "eu.chainfire.supersu";
		shadowOf(activity.getPackageManager()).installPackage(superSu);
		assertTrue(SystemUtil.check((byte) 1));
		assertFalse(SystemUtil.check((byte) 2));
	}

	@Test
	public void signatureIsTheSingleCertificateOnly() {
		PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		app.signatures = new Signature[] {new Signature("0af0")};
		assertEquals("0af0", SystemUtil.getSignature());
		// With one signature, its char string comes back; with two, the result is empty.
		app.signatures = new Signature[] {new Signature("0af0"), new Signature("01")};
		assertEquals("", SystemUtil.getSignature());
	}
}
