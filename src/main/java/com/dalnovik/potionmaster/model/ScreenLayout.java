/*
 * Lazily created singleton holding fixed game and screen sizes and two rectangles built from them;
 * getInstance is synchronized, so concurrent first calls still create one instance.
 */
package com.dalnovik.potionmaster.model;

import android.graphics.Rect;

public class ScreenLayout {

	public float gameWidth = 1024, gameHeight = 768;
	public float screenWidth = 1280, screenHeight = 768;
	public Rect hudRect;
	public Rect gameRect;

	private static ScreenLayout instance;

	private ScreenLayout() {

		// Whole screen, and the game area centred horizontally inside it
		hudRect = RectFactory.getInstance().createRect(0, 0,  screenWidth, screenHeight);
		// 128 equals (1280 - 1024) / 2; the rects are built once, so later changes to the public
		// sizes do not move them.
		gameRect = RectFactory.getInstance().createRect(128, 0,  gameWidth, gameHeight);
	}

	public static synchronized ScreenLayout getInstance() {

		if (instance == null) {
			instance = new ScreenLayout();
		}

		return instance;
	}
}
