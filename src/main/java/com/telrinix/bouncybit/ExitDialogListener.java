/*
 * Dialog button handler that finishes the activity it was given, closing the game when the button
 * is tapped.
 */
package com.telrinix.bouncybit;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
