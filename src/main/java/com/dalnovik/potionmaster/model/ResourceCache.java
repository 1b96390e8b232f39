/*
 * Caches textures by asset path, builds five fonts on demand, and counts loaded resources against
 * an expected total for progress output. loadTexture and loadTiledTexture build a texture whose
 * stream opener reads the asset at the given path and whose listener calls logProgress back on
 * this cache. They then store a LoadedTexture under that path, and a path already stored only
 * counts progress. The font getters share one fontsLoaded flag, so whichever getter runs first
 * builds all five fonts. setTotalResources resets the loaded count, so it belongs before a batch
 * of loads.
 */
package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.PotionMasterApplication;
import com.dalnovik.potionmaster.R;

import java.util.Calendar;
import java.util.HashMap;

import org.andengine.opengl.a.a_2;

public class ResourceCache {

	org.andengine.d.a.b engine;
	/**
	 * Raw map from asset path to LoadedTexture; the casts in getTexture and unloadTexture rely on
	 * only LoadedTexture values being put here.
	 */
	private HashMap textures;

	/**
	 * Progress counters printed by logProgress; nothing here caps loadedResources at
	 * totalResources.
	 */
	private int totalResources;
	private int loadedResources;

	private boolean fontsLoaded = false;

	private a_2 chinacatFont,
	whiteFont,
	mainFont,
	readyGoFont,
	whiteLargeFont;

	/**
	 * Package-private, so only code in this package creates a cache; both counters start at zero.
	 */
	ResourceCache(org.andengine.d.a.b engine) {

		this.engine = engine;
		textures = new HashMap();
		totalResources = 0;
		loadedResources = 0;
	}

	/**
	 * Returns null for a path that was never loaded, whose load threw, or that was unloaded.
	 */
	public LoadedTexture getTexture(String path) {

		LoadedTexture result = null;

		if (textures.containsKey(path)) {
			result = (LoadedTexture)textures.get(path);
		}

		return result;
	}

	/**
	 * Gives each font its own texture (1024x1024 for the 200-point font, 512x512 for the rest) and
	 * builds the font from an asset file, a size and a colour from the app resources. It then
	 * calls f() on every texture and d() on every font. Calling it directly leaves fontsLoaded
	 * false, so a later getter builds the fonts again.
	 */
	public void loadFonts() {

		org.andengine.opengl.c.a.a.a_2 chinacatTexture = new org.andengine.opengl.c.a.a.a_2(engine.A(),
				512, 512,
				org.andengine.opengl.c.f.f);
		org.andengine.opengl.c.a.a.a_2 whiteTexture = new org.andengine.opengl.c.a.a.a_2(engine.A(),
				512, 512,
				org.andengine.opengl.c.f.f);
		org.andengine.opengl.c.a.a.a_2 mainTexture = new org.andengine.opengl.c.a.a.a_2(engine.A(),
				512, 512,
				org.andengine.opengl.c.f.f);
		org.andengine.opengl.c.a.a.a_2 readyGoTexture = new org.andengine.opengl.c.a.a.a_2(engine.A(),
				1024, 1024,
				org.andengine.opengl.c.f.f);
		org.andengine.opengl.c.a.a.a_2 whiteLargeTexture = new org.andengine.opengl.c.a.a.a_2(engine.A(),
				512, 512, org.andengine.opengl.c.f.f);

		chinacatFont = org.andengine.opengl.a.b.a(engine.B(), chinacatTexture, engine.getAssets(),
				"font/Chinacat.ttf", 25, false, PotionMasterApplication.getInstance().getResources().getColor(R.color.font_main));
		whiteFont = org.andengine.opengl.a.b.a(engine.B(), whiteTexture, engine.getAssets(),
				"font/Komika Axis.ttf", 28, false, PotionMasterApplication.getInstance().getResources().getColor(R.color.font_white));
		mainFont = org.andengine.opengl.a.b.a(engine.B(), mainTexture, engine.getAssets(),
				"font/Komika Axis.ttf", 30, false, PotionMasterApplication.getInstance().getResources().getColor(R.color.font_main));
		readyGoFont = org.andengine.opengl.a.b.a(engine.B(), readyGoTexture, engine.getAssets(),
				"font/Komika Axis.ttf", 200, false, PotionMasterApplication.getInstance().getResources().getColor(R.color.font_ready_go));
		whiteLargeFont = org.andengine.opengl.a.b.a(engine.B(), whiteLargeTexture, engine.getAssets(),
				"font/Komika Axis.ttf", 35, false, PotionMasterApplication.getInstance().getResources().getColor(R.color.font_white));

		chinacatTexture.f();
		whiteTexture.f();
		mainTexture.f();
		readyGoTexture.f();
		whiteLargeTexture.f();

		chinacatFont.d();
		whiteFont.d();
		mainFont.d();
		readyGoFont.d();
		whiteLargeFont.d();
	}

	/**
	 * Starts a new progress count: after setTotalResources(3), three calls to logProgress print
	 * (1/3), (2/3) and (3/3).
	 */
	public void setTotalResources(int resources) {

		loadedResources = 0;
		totalResources = resources;
	}

	public void loadTexture(String path) {

		// A cached path is still counted, so repeated assets in a batch still move progress
		// towards the total.
		if (textures.containsKey(path)) {
			logProgress(path);
			return;
		}

		// Any exception is printed and the path stays uncached, so getTexture returns null for it
		// and a later call tries again.
		try {

			org.andengine.opengl.c.a_2 texture = new org.andengine.opengl.c.b.a(engine.A(),
					new SingleAssetStreamOpener(this, path),
					org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.f.b,
					new SingleLoadLogListener(this, path));

			texture.f();

			org.andengine.opengl.c.c.d region = org.andengine.opengl.c.c.e.a(texture);

			LoadedTexture loadedTexture = new LoadedTexture(path, texture, region);

			textures.put(path, loadedTexture);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Works like loadTexture, but the region is built with the row and column counts; a cached
	 * path keeps its old region even if the counts differ.
	 */
	public void loadTiledTexture(String path, int tileRows, int tileCols) {

		if (textures.containsKey(path)) {
			logProgress(path);
			return;
		}

		try {

			org.andengine.opengl.c.a_2 texture = new org.andengine.opengl.c.b.a(engine.A(),
					new TiledAssetStreamOpener(this, path),
					org.andengine.opengl.c.b.b.RGBA_8888, org.andengine.opengl.c.f.b,
					new TiledLoadLogListener(this, path));

			texture.f();

			org.andengine.opengl.c.c.f region = org.andengine.opengl.c.c.e.a(texture, tileRows, tileCols);

			LoadedTexture loadedTexture = new LoadedTexture(path, texture, region);

			textures.put(path, loadedTexture);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// Fonts are created on first access to any of them
	public a_2 getChinacatFont() {

		// The flag is set only after loadFonts returns, so if loadFonts throws, the next getter
		// tries again.
		if (!fontsLoaded) {
			loadFonts();
			fontsLoaded = true;
		}

		return chinacatFont;
	}

	public a_2 getWhiteFont() {

		if (!fontsLoaded) {
			loadFonts();
			fontsLoaded = true;
		}

		return whiteFont;
	}

	public a_2 getMainFont() {

		if (!fontsLoaded) {
			loadFonts();
			fontsLoaded = true;
		}

		return mainFont;
	}

	public a_2 getReadyGoFont() {

		if (!fontsLoaded) {
			loadFonts();
			fontsLoaded = true;
		}

		return readyGoFont;
	}

	public a_2 getWhiteLargeFont() {

		if (!fontsLoaded) {
			loadFonts();
			fontsLoaded = true;
		}

		return whiteLargeFont;
	}

	/**
	 * Calls g() on the stored texture before dropping the entry; an unknown path is ignored, and a
	 * removed path can be loaded afresh.
	 */
	public void unloadTexture(String path) {

		if (textures.containsKey(path)) {
			LoadedTexture loadedTexture = (LoadedTexture)textures.get(path);
			loadedTexture.getTexture().g();
			textures.remove(path);
		}
	}

	// Counts one more loaded resource and prints the progress
	public void logProgress(String path) {

		loadedResources++;

		// Prints the count, the total, the path and the current time in milliseconds, e.g.
		// "Resource! (2/5)" followed by the path and the clock.
		System.out.println(String.format("Resource! (%s/%s) %s: %s", loadedResources, totalResources, path, Calendar.getInstance().getTimeInMillis()));
	}

}
