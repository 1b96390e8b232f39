package org.andengine.opengl.a;

import android.content.res.AssetManager;

import org.andengine.opengl.font.FontManager;

/**
 * Stand-in for the 2D engine's font factory: a font of a given size from a TrueType asset; with
 * nothing drawn, its texture and colour go unused.
 */
public class b {

	/**
	 * antiAlias is ignored too, unlike in the engine.
	 */
	public static a_2 a(FontManager fontManager, org.andengine.opengl.c.a_2 texture, AssetManager assets, String path, float size, boolean antiAlias, int color) {
		return new a_2(assets, path, size);
	}
}
