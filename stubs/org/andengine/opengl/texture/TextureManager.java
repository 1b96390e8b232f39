package org.andengine.opengl.texture;

/**
 * Stand-in for the 2D engine's texture manager, handed to every texture; with no renderer it
 * holds nothing.
 */
public class TextureManager {
}
