/*
 * Turns a float corner and size into an int android.graphics.Rect through one shared instance.
 */
package com.dalnovik.potionmaster.model;

import android.graphics.Rect;

/**
 * Builds screen rectangles from a corner and a size.
 */
public class RectFactory {

	private static RectFactory instance;

	private RectFactory() {
	}

	public static synchronized RectFactory getInstance() {

		if (instance == null) {
			instance = new RectFactory();
		}

		return instance;
	}

	public Rect createRect(float left, float top, float width, float height) {

		// Each edge is truncated on its own: left 10.7 and width 5.6 give left 10 and right 16,
		// not 15.
		return new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
	}
}
