/*
 * Builds the alert's content in code as a vertical stack: a single-line message above a close
 * button. getMyLayoutParams gives wrap-content params for placing it.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The alert's content, built in code: a one-line message and the close button, id 10004.
 */
public class AlertDialogLayout extends LinearLayout {

	public AlertDialogLayout(Activity host) {
		super(host);
		setOrientation(VERTICAL);

		TextView message = new TextView(host);
		message.setSingleLine(true);
		message.setText("The game will close.");
		addView(message);

		Button closeButton = new Button(host);
		// ManagerTest finds the button by this id, and reaches this layout through the button's
		// parent.
		closeButton.setId(10004);
		closeButton.setText("Close");
		addView(closeButton);
	}

	public ViewGroup.LayoutParams getMyLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
