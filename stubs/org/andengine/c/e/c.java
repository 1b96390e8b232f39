package org.andengine.c.e;

/**
 * Stand-in for the 2D engine's text options: the horizontal alignment of a text's lines.
 */
public class c {

	private org.andengine.e.b_2 alignment = org.andengine.e.b_2.LEFT;

	public void a(org.andengine.e.b_2 alignment) {
		this.alignment = alignment;
	}
}
