package org.andengine.opengl.c;

/**
 * Stand-in for the 2D engine's texture options (filtering); with no renderer they change nothing.
 */
public class f {

	public static final f b = new f();
	public static final f f = new f();
}
