/*
 * Bursts a fixed number of sparks from one point in one color. update advances only the sparks
 * that are still alive. Once a pass finds no live spark, it marks the explosion finished, and
 * after that update does nothing.
 */
package com.telrinix.bouncybit.explosion;

import android.graphics.Canvas;
import android.util.Log;

public class Explosion {
	private static final String TAG = Explosion.class.getSimpleName();

	private Spark[] sparks;

	private int count;

	private int state;

	public Explosion(int sparkCount, float x, float y, int color) {

		Log.d(TAG, "Explosion created at " + x + "," + y);

		this.state = 0;

		sparks = new Spark[sparkCount];
		for (int i = 0; i < sparks.length; i++) {
			sparks[i] = new Spark(x, y, color);
		}

		this.count = sparkCount;
	}

	public void draw(Canvas canvas) {
		for (int i = 0; i < sparks.length; i++) {
			if (sparks[i].isAlive()) {
				sparks[i].draw(canvas);
			}
		}
	}

	public boolean isFinished() {
		return state == 1;
	}

	public void update() {
		if (state != 1) {
			// Stays true only if no live spark is found, so an explosion with zero sparks finishes
			// on its first update.
			boolean finished = true;

			for (int k = 0; k < sparks.length; k++) {
				if (sparks[k].isAlive()) {
					sparks[k].update();
					finished = false;
				}
			}

			if (finished) {
				state = 1;
			}
		}

	}

}
