package org.andengine.opengl.c;

/**
 * Stand-in for the 2D engine's texture state listener: a when the texture is loaded, b when it is
 * unloaded.
 */
public interface b_2 {

	void a(a_2 texture);

	void b(a_2 texture);
}
