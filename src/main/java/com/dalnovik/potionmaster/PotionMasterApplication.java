/*
 * Stores the Application object in a static field when onCreate runs, so code without a Context
 * can reach it; getInstance() returns null before that.
 */
package com.dalnovik.potionmaster;

import android.app.Application;

/**
 * The application object; the game reads its strings and colours through getInstance().
 */
public class PotionMasterApplication extends Application {

	private static PotionMasterApplication instance;

	public static PotionMasterApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
