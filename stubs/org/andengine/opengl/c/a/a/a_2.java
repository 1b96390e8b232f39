package org.andengine.opengl.c.a.a;

import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the 2D engine's bitmap texture atlas of a given size, here the page a font draws
 * its glyphs on.
 */
public class a_2 extends org.andengine.opengl.c.a_2 {

	public a_2(TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options) {
		super(textureManager, null);
		this.width = width;
		this.height = height;
	}

	/**
	 * Uploads nothing, unlike the engine's atlas.
	 */
	@Override
	protected void onLoad() {
	}
}
