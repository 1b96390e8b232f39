package org.andengine.input.touch;

/**
 * Stand-in for the 2D engine's touch event under its readable name; the engine hands these out.
 */
public class TouchEvent extends org.andengine.input.a.a_2 {

	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;

	public TouchEvent(int action, float x, float y) {
		super(action, x, y);
	}
}
