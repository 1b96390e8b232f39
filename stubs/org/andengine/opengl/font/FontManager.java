package org.andengine.opengl.font;

/**
 * Stand-in for the 2D engine's font manager, handed to every font; with no renderer it holds
 * nothing.
 */
public class FontManager {
}
