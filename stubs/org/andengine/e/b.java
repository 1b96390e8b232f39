package org.andengine.e;

/**
 * Stand-in for the 2D engine's horizontal text alignment under its second name; the constants are
 * those of b_2.
 */
public class b extends b_2 {

	private b() {
	}
}
