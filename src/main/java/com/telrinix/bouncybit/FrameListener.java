/*
 * Per-frame hooks, each given the elapsed time and, for drawing, a canvas.
 */
package com.telrinix.bouncybit;

import android.graphics.Canvas;

public interface FrameListener {
	void update(long delta);
	void render(long delta,Canvas canvas);
	void drawFrame(long delta,Canvas canvas);
}
