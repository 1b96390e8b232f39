package org.andengine.entity.text;

import org.andengine.opengl.a.a_2;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the 2D engine's text under its readable name.
 */
public class Text extends org.andengine.c.e.b_2 {

	public Text(float x, float y, a_2 font, CharSequence text, int capacity, TextOptions options, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, font, text, capacity, options, vertexBufferObjectManager);
	}
}
