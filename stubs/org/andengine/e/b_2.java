package org.andengine.e;

/**
 * Stand-in for the 2D engine's horizontal text alignment.
 */
public class b_2 {

	public static final b_2 LEFT = new b_2();
	public static final b_2 CENTER = new b_2();

	protected b_2() {
	}
}
