package org.andengine.opengl.c.c;

/**
 * Stand-in for the 2D engine's texture region under its obfuscated name.
 */
public interface b extends org.andengine.opengl.texture.region.ITextureRegion {
}
