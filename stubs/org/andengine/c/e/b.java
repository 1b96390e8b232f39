package org.andengine.c.e;

import org.andengine.opengl.a.a_2;

/**
 * Stand-in for the 2D engine's text under its second name.
 */
public class b extends b_2 {

	public b(float x, float y, a_2 font, CharSequence text, int capacity, c options, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, font, text, capacity, options, vertexBufferObjectManager);
	}
}
