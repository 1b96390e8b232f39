package org.andengine.opengl.a;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the 2D engine's font: d() loads it from its TrueType asset, so a missing file
 * fails as on a device. Nothing is rasterised: a glyph's advance is taken as 0.6 of the size and
 * a line as 1.2 of it, enough for the game to measure and place its texts.
 */
public class a_2 {

	private final AssetManager assets;
	private final String path;
	private final float size;

	a_2(AssetManager assets, String path, float size) {
		this.assets = assets;
		this.path = path;
		this.size = size;
	}

	/**
	 * The asset is read only here, while the engine's factory reads it already when creating the
	 * font.
	 */
	public void d() {
		try {
			InputStream in = assets.open(path);
			try {
				if (in.read() < 0) {
					throw new IOException("Empty font file " + path);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not load the font " + path, e);
		}
	}

	public float advance(String line) {
		return line.length() * size * 0.6f;
	}

	public float getLineHeight() {
		return size * 1.2f;
	}
}
