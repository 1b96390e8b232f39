/*
 * Pairs a texture with the region built from it; ResourceCache stores one per asset path, and the
 * name is stored but has no getter.
 */
package com.dalnovik.potionmaster.model;

import org.andengine.opengl.c.a_2;

public class LoadedTexture {

	private String name;
	private a_2 texture;
	private org.andengine.opengl.c.c.b region;

	public LoadedTexture(String name, a_2 texture, org.andengine.opengl.c.c.b region) {
		this.name = name;
		this.texture = texture;
		this.region = region;
	}

	public a_2 getTexture() {
		return texture;
	}

	public org.andengine.opengl.c.c.b getRegion() {
		return region;
	}
}
