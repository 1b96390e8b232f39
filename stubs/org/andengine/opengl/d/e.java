package org.andengine.opengl.d;

/**
 * Stand-in for the 2D engine's vertex buffer manager; with no renderer it holds nothing.
 */
public class e {
}
