package org.andengine.opengl.texture.region;

/**
 * Stand-in for the 2D engine's texture region under its readable name: a part of a texture with
 * a size in pixels.
 */
public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
