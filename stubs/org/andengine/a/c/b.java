package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.SoundManager;

/**
 * Stand-in for the 2D engine's sound factory: opens the asset, so a missing file fails as on a
 * device.
 */
public class b {

	public static a_2 a(SoundManager soundManager, Context context, String path) throws IOException {
		context.getAssets().open(path).close();
		return new a_2();
	}
}
