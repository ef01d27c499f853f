/*
 * Non-cancelable dialog styled by the qk_game_style_loading resource and showing an
 * AlertDialogLayout whose close button exits the game. The cancel listener is empty and the key
 * listener returns false, so keys go to default handling.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.xiaoyouvivo.Platform;

public class AlertDialog extends Dialog {
	private Activity mActivity;
	
	private Button closeButton;
	
	public AlertDialog(Activity host) {
		super(host, host.getResources().getIdentifier("qk_game_style_loading", "style", host.getPackageName()));
		mActivity = host;
		setCancelable(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		
		setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return false;
			}
		});
		
		AlertDialogLayout dialogLayout = new AlertDialogLayout(host);
		setContentView(dialogLayout, dialogLayout.getMyLayoutParams());
		// The close button is found by the fixed id 10004, which AlertDialogLayout has to assign;
		// if no view has that id, no click handler is attached.
		closeButton = findViewById(10004);
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// If an exit notifier is registered, the platform handles the exit; otherwise
					// the activity is finished and the process exits with status 0.
					if(Platform.getInstance().getExitNotifier() != null){
						Platform.getInstance().getExitNotifier().onSuccess();
					} else {
						mActivity.finish();
						System.exit(0);
					}
				}
			});
		}
	}
	
	@Override
	public void show() {
		super.show();
	}
	
}
