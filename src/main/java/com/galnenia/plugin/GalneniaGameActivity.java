/*
 * The activity keeps the manager in a static field set in onCreate, and every other override
 * reaches it through that field. onRestart and onStart notify the manager before calling super,
 * onResume after super, and onPause, onStop and onDestroy before super.
 */
package com.galnenia.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.wellbia.xigncode.XigncodeClientSystem;

/**
 * Forwards Unity activity lifecycle events and XignCode client callbacks to the shared
 * GalneniaListenerManager.
 */
public class GalneniaGameActivity extends UnityPlayerActivity implements XigncodeClientSystem.Callback {
	private static GalneniaListenerManager listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every later override dereferences this field, and onCreate runs before the other
        // lifecycle callbacks.
        GalneniaGameActivity.listener = GalneniaListenerManager.getInstance();  
    }

	@Override
	protected void onRestart() {
		GalneniaGameActivity.listener.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		GalneniaGameActivity.listener.onStart();
		super.onStart();
	}

	@Override
    protected void onResume()
    {
        // Unlike onStart and onRestart, the listener hears of onResume only after the superclass
        // has resumed.
        super.onResume();
        GalneniaGameActivity.listener.onResume();
    }

    @Override
    protected void onPause()
    {
    	// Pause, stop and destroy reach the listener before the superclass tears down.
    	GalneniaGameActivity.listener.onPause();
        super.onPause();
    }

	@Override
	protected void onStop() {
		GalneniaGameActivity.listener.onStop();
		super.onStop();
	}

    protected void onDestroy ()
    {
    	GalneniaGameActivity.listener.onDestroy();
        super.onDestroy();
        
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// super.onActivityResult is not called, so results reach only the listener.
		GalneniaGameActivity.listener.onActivityResult(requestCode, resultCode, data);
	}
	
//	 XignCode Callback Interface.
	@Override
	public void OnHackDetected(int code, String info) {
		GalneniaGameActivity.listener.OnHackDetected(code, info);
	}
	
	@Override
	public void OnLog(String msg) {
		GalneniaGameActivity.listener.OnLog(msg);
	}
	
	@Override
	public int SendPacket(byte[] buffer) {
		GalneniaGameActivity.listener.SendPacket(buffer);
		// Always returns 0 to XignCode, whatever the listener does with the buffer.
		return 0;
	}
}
