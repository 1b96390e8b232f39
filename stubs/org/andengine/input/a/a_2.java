package org.andengine.input.a;

/**
 * Stand-in for the 2D engine's touch event: e() is the action (0 down, 1 up, 2 move, 3 cancel, as
 * Android's MotionEvent), h() is true for a cancelled touch; the point is in scene coordinates.
 */
public class a_2 {

	private final int action;
	private final float x;
	private final float y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int e() {
		return action;
	}

	public boolean h() {
		return action == 3;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
