package org.andengine.opengl.c.b;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.c.a_2;
import org.andengine.opengl.c.b_2;
import org.andengine.opengl.c.f;
import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the 2D engine's bitmap texture: loading opens the image through the given opener
 * and reads its size; a missing or unreadable image fails the load.
 */
public class a extends a_2 {

	private final org.andengine.e.a.a.a.a opener;

	/**
	 * Ignores pixelFormat and options, and reads the image size only on load, while the engine's
	 * bitmap texture reads it in its constructor.
	 */
	public a(TextureManager textureManager, org.andengine.e.a.a.a.a opener, b pixelFormat, f options, b_2 listener) {
		super(textureManager, listener);
		this.opener = opener;
	}

	@Override
	protected void onLoad() {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try {
			InputStream in = opener.a();
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not load the texture's image", e);
		}
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IllegalStateException("The texture's data is not an image");
		}
		width = bounds.outWidth;
		height = bounds.outHeight;
	}
}
