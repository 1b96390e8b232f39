/*
 * Opens the asset at a fixed path through the cache's engine each time a() is called;
 * ResourceCache passes one to each tiled texture it builds.
 */
package com.dalnovik.potionmaster.model;

import java.io.IOException;
import java.io.InputStream;

class TiledAssetStreamOpener implements org.andengine.e.a.a.a.a {

	final ResourceCache cache;
	private final String path;

	TiledAssetStreamOpener(ResourceCache cache, String path) {
		this.cache = cache;
		this.path = path;
	}

	@Override
	public InputStream a() throws IOException {
		return cache.engine.getAssets().open(path);
	}
}
