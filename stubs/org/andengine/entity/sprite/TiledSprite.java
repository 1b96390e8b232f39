package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the 2D engine's tiled sprite under its readable name.
 */
public class TiledSprite extends org.andengine.c.d.f {

	public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}
}
