package org.andengine.b.b;

/**
 * Stand-in for the 2D engine's update handler: a(seconds) runs on each frame of the scene it is
 * registered on.
 */
public interface c {

	void a(float seconds);
}
