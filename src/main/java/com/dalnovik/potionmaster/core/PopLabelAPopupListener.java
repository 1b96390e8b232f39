/*
 * Listener made with a ScorePopups; both callbacks cast the entity and forward to bodiless
 * handlers, so the cast is its only effect.
 */
package com.dalnovik.potionmaster.core;

import org.andengine.c.c_2;

/**
 * a() (modifier finished) goes to onRelease and b() (started) to onPress. Both are empty. An entity
 * that is not a c_2 throws ClassCastException.
 */
class PopLabelAPopupListener implements org.andengine.c.a.h {
	/**
	 * Stored but not read here; code added to onPress or onRelease can reach the popups through
	 * it.
	 */
	final ScorePopups popups;
	PopLabelAPopupListener(ScorePopups currentScene){
		popups=currentScene;
	}

	@Override
	public void a(org.andengine.e.h.f pSceneTouchEvent, Object pTouchArea) {
		onRelease(pSceneTouchEvent, (c_2) pTouchArea);
	}

	public void onPress(org.andengine.e.h.f pSceneTouchEvent, c_2 pTouchArea) {

	}

	@Override
	public void b(org.andengine.e.h.f pSceneTouchEvent, Object pTouchArea) {
		onPress(pSceneTouchEvent, (c_2) pTouchArea);
	}

	public void onRelease(org.andengine.e.h.f pSceneTouchEvent, c_2 pTouchArea) {

	}

}
