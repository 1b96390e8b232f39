package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a_2;

/**
 * Stand-in for the 2D engine's tiled texture region: the texture cut into columns by rows equal
 * tiles, numbered row by row.
 */
public class f implements c {

	private final a_2 texture;
	private final int columns;
	private final int rows;

	public f(a_2 texture, int columns, int rows) {
		this.texture = texture;
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	public float getWidth() {
		return texture.getWidth() / (float) columns;
	}

	@Override
	public float getHeight() {
		return texture.getHeight() / (float) rows;
	}

	@Override
	public int getTileCount() {
		return columns * rows;
	}
}
