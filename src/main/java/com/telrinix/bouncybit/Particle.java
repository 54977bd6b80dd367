/*
 * A trail dot that fades out: each update shrinks its radius by one and ages it, and it retires
 * once the radius reaches zero or it has had fifty updates.
 */
package com.telrinix.bouncybit;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Particle {

	private Paint paint = new Paint();

	private float x;

	private float y;

	private float radius;

	public int age = 0;

	/**
	 * 0 means live and drawn; 1 means retired, and update then changes nothing.
	 */
	public int state;

	public Particle(float radius, float x, float y, int color) {

		this.radius = radius;
		this.x = x;
		this.y = y;
		this.age = 0;
		this.state = 0;

		this.paint.setColor(color);
		this.paint.setAntiAlias(true);
	}

	public void update() {
		if (state != 1) {
			radius--;
			age++;

			// A dot with radius 30 retires on its thirtieth update, before the age limit of fifty.
			if (radius <= 0) {
				state = 1;
			} else if (age >= 50) {
				state = 1;
			}
		}
	}

	public void draw(Canvas canvas) {
		this.paint.setDither(true);
		canvas.drawCircle(x, y, radius, paint);
	}
}
