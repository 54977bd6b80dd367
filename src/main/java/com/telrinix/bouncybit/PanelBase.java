/*
 * Holds the owning activity and a set of game-state flags for a panel; onStart and onStop do
 * nothing here.
 */
package com.telrinix.bouncybit;

import android.content.Context;

class PanelBase {

	final MainActivity activity;

	boolean ready = false;

	boolean running = false;

	boolean paused = false;

	boolean finished = false;

	boolean dirty = false;

	PanelBase(final MainActivity activity) {
		this.activity = activity;
	}
	
	public void onStart(Context context) {
	}

	public void onStop(Context context) {
	}

}
