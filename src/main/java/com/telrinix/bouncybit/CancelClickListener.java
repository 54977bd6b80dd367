/*
 * Button handler that cancels whichever dialog reported the click, whatever button was pressed.
 */
package com.telrinix.bouncybit;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	CancelClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
