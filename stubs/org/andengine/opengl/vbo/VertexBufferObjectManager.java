package org.andengine.opengl.vbo;

/**
 * Stand-in for the 2D engine's vertex buffer manager under its readable name.
 */
public class VertexBufferObjectManager extends org.andengine.opengl.d.e {
}
