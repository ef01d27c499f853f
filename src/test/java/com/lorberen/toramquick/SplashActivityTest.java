/*
 * Starts the app through its manifest launcher and follows it to MainActivity. It checks the
 * splash screen, the hand-off intent, and that UnityPlayer.currentActivity ends up as the new
 * activity.
 */
package com.lorberen.toramquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashThenStartsMainActivity() throws Exception {
		Activity splash = AppStart.startLauncher();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The splash view is the content's first child and has a solid color background; the
		// splash has finished itself by the time the looper is idle.
		assertEquals(-1, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertTrue(splash.isFinishing());

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Only FLAG_ACTIVITY_NEW_TASK is set on the hand-off intent.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
		Activity main = AppStart.startActivity(next);
		assertEquals(main, UnityPlayer.currentActivity);
	}
}
