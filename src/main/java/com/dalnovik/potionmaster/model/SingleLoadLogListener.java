/*
 * Reports progress for its path to the cache when a() is called and ignores b(); ResourceCache
 * attaches one to each plain texture it builds.
 */
package com.dalnovik.potionmaster.model;

import org.andengine.opengl.c.a_2;
import org.andengine.opengl.c.b_2;

class SingleLoadLogListener implements b_2 {

	final ResourceCache cache;
	private final String path;

	SingleLoadLogListener(ResourceCache cache, String path) {
		this.cache = cache;
		this.path = path;
	}

	@Override
	public void a(a_2 texture) {
		cache.logProgress(path);
	}

	@Override
	public void b(a_2 texture) { }
}
