/*
 * One particle of an explosion: it moves at a fixed random velocity and loses 2 alpha on each
 * update. It dies when alpha reaches zero or after 100 updates.
 */
package com.telrinix.bouncybit.explosion;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Spark {

	private double velocityX;

	private double velocityY;

	private Paint paint;

	private int color;

	private int lifeLimit;

	private int age;

	private int state;

	private float x;

	private float y;

	private float initialSize;

	private float size;

	public Spark(float x, float y, int color) {
		this.x = x;
		this.y = y;

		this.state = 0;
		this.size = randomInt(1, 10);
		this.initialSize = this.size;
		this.lifeLimit = 100;
		this.age = 0;

		// Each component is uniform between -10 and 10, and any speed above 10 is scaled by 0.7,
		// so (10,10), with length about 14.1, becomes (7,7).
		this.velocityX = (randomDouble(0.0, 20.0)) - 10.0;
		this.velocityY = (randomDouble(0.0, 20.0)) - 10.0;

		if (((velocityX * velocityX) + (velocityY * velocityY)) > 100) {
			velocityX *= 0.7;
			velocityY *= 0.7;
		}

		this.color = color;
		this.paint = new Paint(this.color);

	}

	static double randomDouble(double min, double max) {
		return min + (Math.random() * ((max - min)));
	}

	static int randomInt(int min, int max) {
		// The +1 lets max be reached: randomInt(1,10) yields 1 to 10 because the cast truncates.
		return (int) (min + (Math.random() * ((max - min) + 1)));
	}

	public void draw(Canvas canvas) {
		this.paint.setColor(color);
		canvas.drawRect(x, y, x + size, y + initialSize, paint);
	}

	public boolean isAlive() {
		return state == 0;
	}

	public void update() {

		if (state != 1) {
			x += velocityX;
			y += velocityY;

			// The unsigned shift takes the top byte as 0 to 255; at 255 alpha would last 128
			// updates, so the 100-update life limit ends the spark first.
			int alpha = (color >>> 24);

			alpha -= 2;
			
			if (alpha <= 0) {
				/* Alpha has reached zero, explosion has exploded! */
				state = 1;
			} else {

				// Writes the lower alpha back into color, because draw resets the paint color from
				// it every frame.
				color = (color & 0x00FFFFFF) + (alpha << 24);
				this.paint.setAlpha(alpha);
				
				age++;
			}

			if (age >= this.lifeLimit) {
				state = 1;
			}

		}
	}

}
