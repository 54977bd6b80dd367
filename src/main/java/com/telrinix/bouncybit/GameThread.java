/*
 * Render loop thread: while running is set, it locks the surface canvas, then calls update, render
 * and drawFrame on the listener, passing the duration of the previous frame, and posts the canvas.
 */
package com.telrinix.bouncybit;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {

	/**
	 * Volatile so that a setRunning call from another thread is seen by the loop.
	 */
	private volatile boolean running = false;

	private SurfaceHolder holder;

	private FrameListener panel;

	private long startTime;

	private long elapsed;

	public GameThread(SurfaceHolder holder, FrameListener panel) {
		this.panel = panel;
		this.holder = holder;

	}

	public void setRunning(boolean running) {
		this.running = running;

	}

	public void run() {

		startTime = System.currentTimeMillis();

		while (running) {
			Canvas canvas = holder.lockCanvas();

			if (canvas != null) {

				panel.update(elapsed);

				panel.render(elapsed, canvas);

				panel.drawFrame(elapsed, canvas);

				// Measured before posting, so the next frame gets the time of this frame's work;
				// the first frame gets 0.
				elapsed = System.currentTimeMillis() - startTime;

				holder.unlockCanvasAndPost(canvas);
			}
			startTime = System.currentTimeMillis();
		}
	}
}
