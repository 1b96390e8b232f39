package org.andengine.a.b;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;

/**
 * Stand-in for the 2D engine's music factory: opens the asset, so a missing file fails as on a
 * device.
 */
public class b {

	public static a_2 a(MusicManager musicManager, Context context, String path) throws IOException {
		context.getAssets().open(path).close();
		return new a_2();
	}
}
