package com.telrinix.bouncybit;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.telrinix.bouncybit.util.Palette;

import java.util.LinkedList;

public class Bouncer {

	private float x;

	private float y;

	private int color;

	private float radius = 50;

	private boolean armed = false;

	private boolean emitting = false;

	private long lastEmitTime;

	float gravity = 0.5f;

	private float velocityX;

	private float velocityY;

	private Paint paint = new Paint();

	// Particle List
	private LinkedList<Particle> particles = new LinkedList<Particle>();

	private TapListener listener;

	public Bouncer(float x, float y, int color, float radius) {
		this.x = x;
		this.y = y;
		this.color = color;
		this.radius = radius;

		velocityX = 8;
		velocityY = -12;

		this.paint.setColor(this.color);
		this.paint.setAntiAlias(true);

	}

	// For this bouncing detection, let's use center point
	private void bounceOffWalls() {
		// left wall
		if (x <= radius + 15) {

			// Side walls report onWallHit while ceiling and floor report onCollision; the listener
			// may be null.
			if (listener != null)
				listener.onWallHit(x, y);

			velocityX = -velocityX;
			// Clamping to the boundary stops the same wall from triggering again on the next
			// frame.
			x = radius + 15;
		} else if (x + 15 + radius >= Panel.screenWidth) {
			if (listener != null)
				listener.onWallHit(x, y);

			velocityX = -velocityX;
			x = Panel.screenWidth - (radius + 15);
		}

		// ceiling
		if (y <= 50 + radius * 3 / 2) {

			if (listener != null)
				listener.onCollision(x, y);

			// The ceiling line at 50 matches the top spike row, with a margin of 1.5 radii.
			y = 50 + radius * 3 / 2;
			velocityY = -velocityY;

		}

		// floor
		if (y + radius * 3 / 2 + 200 >= Panel.screenHeight) {

			if (listener != null)
				listener.onCollision(x, y);

			velocityY = -velocityY;

			// The floor is 200 px above the screen bottom, matching the bottom spike row.
			y = Panel.screenHeight - (radius * 3 / 2 + 200);
		}

	}

	public void reset() {
		this.x = Panel.screenWidth / 2;
		// This is midway between the ceiling line at 50 and the floor line at screenHeight - 200.
		this.y = (Panel.screenHeight - 200 + 50) / 2;

		velocityX = 8;
		velocityY = -12;

	}

	/**
	 * add a particle at the given position
	 * 
	 * @param x
	 * @param y
	 */

	public void addParticle(float x, float y) {
		particles.add(new Particle(2 * radius / 3, x, y, Palette.getColor()));

		// launch() clears the list and adds one particle, so each launch leaves a trail of exactly
		// four.
		if (particles.size() == 4) {
			emitting = false;
		}

	}

	/*
	 * update ball
	 * 
	 * @param delta
	 * need to take into account since the previous drawing cycle in order to
	 * ensure smooth motion
	 * 
	 * bouncer should be able to control its position and velocity
	 */

	public void update(long delta) {
		// Speeds are per 20 ms. With delta 40 and velocityY -12, velocityY becomes -11 and y moves
		// by -22, because gravity applies before the move.
		velocityY += (gravity * (delta / 20.0f));
		x += (velocityX * (delta / 20.0f));
		y += (velocityY * (delta / 20.0f));

		bounceOffWalls();

		updateParticles();

		if (emitting) {
			long timeSinceLastEmit = System.currentTimeMillis() - lastEmitTime;
			if (timeSinceLastEmit > 100) {
				addParticle(x, y);
				lastEmitTime = System.currentTimeMillis();
			}
		}

	}

	public void drawParticles(Canvas canvas) {
		synchronized (this) {
			for (Particle particle : particles) {
				if (particle.state == 0) {
					particle.draw(canvas);
				}
			}
		}
	}

	public void setListener(TapListener listener) {
		this.listener = listener;
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	public float getRadius() {
		return this.radius;
	}

	/*
	 * draw the ball
	 */
	public void draw(Canvas canvas) {

		// Palette supplies the fill on every draw, replacing the colour given to the constructor.
		this.paint.setColor(Palette.getColor());
		this.paint.setDither(true);
		canvas.drawCircle(x, y, radius, paint);

		drawParticles(canvas);
	}

	/*
	 * clear all particles
	 */
	public void clearParticles() {

		particles.clear();
	}

	public void updateParticles() {
		for (Particle particle : particles) {
			if (particle.state == 0) {
				particle.update();
			}
		}
	}

	public void launch() {

		// A launch disarms the ball, so setArmed(true) must be called again before the next one.
		if (armed) {

			armed = false;

			// Only vertical speed is reset; the horizontal direction is kept.
			velocityY = -12;

			emitting = true;

			clearParticles();

			addParticle(x, y);
			lastEmitTime = System.currentTimeMillis();

		}
	}
}
