package com.dalnovik.potionmaster.core;

import org.andengine.c.c_2;

/**
 * a() goes to onRelease and b() to onPress. Both are empty, so touches do nothing. A touch area
 * that is not a c_2 throws ClassCastException.
 */
class ContinueTouchListener implements org.andengine.c.a.h {
	final ScorePopups scene;
	ContinueTouchListener(ScorePopups currentScene){
		scene=currentScene;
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
