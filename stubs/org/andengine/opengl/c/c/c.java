package org.andengine.opengl.c.c;

/**
 * Stand-in for the 2D engine's tiled texture region under its obfuscated name.
 */
public interface c extends b, org.andengine.opengl.texture.region.ITiledTextureRegion {
}
