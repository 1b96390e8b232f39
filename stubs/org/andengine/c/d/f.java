package org.andengine.c.d;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Stand-in for the 2D engine's tiled sprite: shows one tile of its region, a(index) picks it and
 * E() tells it; an index outside the region's tiles is refused as the engine does.
 */
public class f extends e {

	private final int tileCount;
	private int tile;

	public f(float x, float y, ITiledTextureRegion region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
		tileCount = region.getTileCount();
	}

	public void a(int index) {
		if (index < 0 || index >= tileCount) {
			throw new ArrayIndexOutOfBoundsException("Tile " + index + " is outside the region's " + tileCount + " tiles");
		}
		tile = index;
	}

	public int E() {
		return tile;
	}

	public int getTileCount() {
		return tileCount;
	}
}
