package org.andengine.opengl.c.b;

/**
 * Stand-in for the 2D engine's bitmap pixel format.
 */
public enum b {
	RGBA_8888
}
