/*
 * Robolectric tests that GalneniaGameActivity passes each lifecycle step, activity result and the
 * three client callbacks on to the listener held by the GalneniaListenerManager singleton.
 * runEverything drives one activity through a full cycle and the callbacks. One test checks the
 * recorded order with a listener set, and the other checks that the same run completes with none.
 */
package com.galnenia.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalneniaGameActivityTest {
	/** The game's scripts hand in a listener like this one. */
	static class RecordingListener implements GalneniaActivityListener {
		final List<String> calls = new ArrayList<String>();

		public void onRestart() { calls.add("restart"); }
		public void onStart() { calls.add("start"); }
		public void onResume() { calls.add("resume"); }
		public void onPause() { calls.add("pause"); }
		public void onStop() { calls.add("stop"); }
		public void onDestroy() { calls.add("destroy"); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// data.getAction() needs a non-null Intent; runEverything passes one.
			calls.add("result " + requestCode + " " + resultCode + " " + data.getAction());
		}
		public void OnHackDetected(int code, String info) { calls.add("hack " + code + " " + info); }
		public void OnLog(String msg) { calls.add("log " + msg); }
		public int SendPacket(byte[] buffer) { calls.add("packet " + buffer.length); return 5; }
	}

	/**
	 * The listener lives in a singleton that outlasts a test, so it is cleared to keep one test's
	 * listener from recording the next test's calls.
	 */
	@After
	public void clearListener() {
		GalneniaListenerManager.getInstance().setActivityListener(null);
	}

	/**
	 * Returns the value of the activity's SendPacket call; both tests expect 0.
	 */
	private static int runEverything(ActivityController<GalneniaGameActivity> controller) {
		GalneniaGameActivity activity = controller.setup().get();
		// setup() yields start and resume, since the interface has no create step; pause, stop,
		// restart, start and resume follow, as the expected list shows.
		controller.pause().stop().restart().resume();
		Intent request = new Intent("pick");
		activity.startActivityForResult(request, 7);
		// The result arrives with RESULT_OK, which appears as -1 in the expected string, together
		// with request code 7 and the action picked.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));
		activity.OnHackDetected(3, "speed");
		activity.OnLog("line");
		int sent = activity.SendPacket(new byte[4]);
		controller.pause().stop().destroy();
		return sent;
	}

	@Test
	public void relaysEveryCallToTheListener() {
		RecordingListener listener = new RecordingListener();
		GalneniaListenerManager.getInstance().setActivityListener(listener);
		assertEquals(0, runEverything(Robolectric.buildActivity(GalneniaGameActivity.class)));
		assertEquals(List.of("start", "resume", "pause", "stop", "restart", "start", "resume",
				"result 7 -1 picked", "hack 3 speed", "log line", "packet 4", "pause", "stop", "destroy"), listener.calls);
	}

	@Test
	public void relaysNothingWithoutAListener() {
		// With no listener set, the whole run must finish without an exception.
		assertEquals(0, runEverything(Robolectric.buildActivity(GalneniaGameActivity.class)));
	}
}
