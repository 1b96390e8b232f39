package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a_2;

/**
 * Stand-in for the 2D engine's plain texture region: the whole texture.
 */
public class d implements b {

	private final a_2 texture;

	public d(a_2 texture) {
		this.texture = texture;
	}

	@Override
	public float getWidth() {
		return texture.getWidth();
	}

	@Override
	public float getHeight() {
		return texture.getHeight();
	}
}
