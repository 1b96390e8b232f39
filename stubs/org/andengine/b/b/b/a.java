package org.andengine.b.b.b;

/**
 * Stand-in for the 2D engine's timer callback.
 */
public interface a {

	void a(b timer);
}
