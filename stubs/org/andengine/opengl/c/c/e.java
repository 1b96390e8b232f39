package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a_2;

/**
 * Stand-in for the 2D engine's texture region factory: a(texture) for the whole texture,
 * a(texture, columns, rows) for a tiled one.
 */
public class e {

	public static d a(a_2 texture) {
		return new d(texture);
	}

	public static f a(a_2 texture, int columns, int rows) {
		return new f(texture, columns, rows);
	}
}
