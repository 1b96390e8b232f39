package org.andengine.opengl.texture.region;

/**
 * Stand-in for the 2D engine's tiled texture region under its readable name: a grid of equal
 * tiles; its size is one tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {

	int getTileCount();
}
