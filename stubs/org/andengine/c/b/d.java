package org.andengine.c.b;

/**
 * Stand-in for the 2D engine's touch area: a(event, localX, localY) is called when a touch lands
 * on it and returns whether it took the touch.
 */
public interface d {

	boolean a(org.andengine.input.a.a_2 event, float localX, float localY);
}
