/*
 * Tests that registering Manager's plugins and firing SET_GAME_ROLE shows the alert dialog, and
 * that only its close button dismisses it. Closing must call the platform's exit notifier once and
 * leave the activity unfinished.
 */
package com.qk.plugin.qkfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ixvatra.ToramOnline.R;
import com.lorberen.toramquick.MainActivity;
import com.xiaoyouvivo.Platform;
import com.xiaoyouvivo.plugin.PluginManager;
import com.xiaoyouvivo.plugin.PluginNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

	/**
	 * The notifier is held by the Platform singleton, so it is cleared to keep it from firing in
	 * later tests.
	 */
	@After
	public void clearNotifier() {
		Platform.getInstance().setExitNotifier(null);
	}

	@Test
	public void settingTheGameRoleShowsTheAlertThatOnlyItsButtonCloses() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		PluginManager plugins = new PluginManager();
		new Manager().registerPlugins(plugins);
		// The plugin goes through runOnUiThread, which runs at once on the test's main thread, so
		// the dialog is already showing.
		plugins.callPlugin(PluginNode.SET_GAME_ROLE, activity);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(R.style.qk_game_style_loading, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
		// The button's id 10004 leads to the AlertDialogLayout, whose first child is the message.
		AlertDialogLayout layout = (AlertDialogLayout) dialog.findViewById(10004).getParent();
		assertFalse(((TextView) layout.getChildAt(0)).getText().toString().isEmpty());
		Button close = (Button) dialog.findViewById(10004);
		assertFalse(close.getText().toString().isEmpty());

		dialog.onBackPressed();
		// Neither the back key nor a touch outside closes the dialog.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(dialog.isShowing());

		AtomicInteger exits = new AtomicInteger();
		Platform.getInstance().setExitNotifier(exits::incrementAndGet);
		// Clicking close dismisses the dialog and calls the exit notifier exactly once; the
		// activity itself is not finished.
		close.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, exits.get());
		assertFalse(activity.isFinishing());
	}
}
