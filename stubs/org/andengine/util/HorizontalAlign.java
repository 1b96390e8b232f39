package org.andengine.util;

/**
 * Stand-in for the 2D engine's horizontal text alignment under its readable name; the constants
 * are those of org.andengine.e.b_2.
 */
public class HorizontalAlign extends org.andengine.e.b_2 {

	private HorizontalAlign() {
	}
}
