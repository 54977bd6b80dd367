/*
 * Ball events: touching a wall at a point, or colliding there.
 */
package com.telrinix.bouncybit;

public interface TapListener {
	void onWallHit(float x,float y);
	void onCollision(float x,float y);
}
