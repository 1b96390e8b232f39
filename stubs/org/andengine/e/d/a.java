package org.andengine.e.d;

/**
 * Stand-in for the 2D engine's colour (red, green, blue in 0..1) with the named colours the game
 * uses: a white, c red, d yellow, g blue.
 */
public class a {

	public static final a a = new a(1, 1, 1);
	public static final a c = new a(1, 0, 0);
	public static final a d = new a(1, 1, 0);
	public static final a g = new a(0, 0, 1);

	private final float red;
	private final float green;
	private final float blue;

	/**
	 * There is no alpha here, unlike the engine's colour, which holds one.
	 */
	public a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public float getRed() {
		return red;
	}

	public float getGreen() {
		return green;
	}

	public float getBlue() {
		return blue;
	}
}
