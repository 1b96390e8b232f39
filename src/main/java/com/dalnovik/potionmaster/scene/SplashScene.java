/*
 * A ManagedScene that shows a single sprite. loadResources and unloadResources load and release
 * one texture path through ResourceCache. createScene builds a new scene with a sprite at (0, 0)
 * made from that texture's region. createScene looks the texture up by the same path string that
 * the other two methods use, so all three literals have to stay identical.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.model.LoadedTexture;
import com.dalnovik.potionmaster.model.ResourceCache;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class SplashScene implements ManagedScene {

    //--------------------------------------------------
    // VARIABLES
    //-------------------------------------------------- 
	private org.andengine.d.a.b engine;
	private ResourceCache resourceManager;
    
    //--------------------------------------------------
    // CONSTRUCTOR
    //--------------------------------------------------   
    public SplashScene(org.andengine.d.a.b engine, ResourceCache resourceManager){
    	this.engine = engine;
    	this.resourceManager = resourceManager;
    }
    
	@Override
	public void loadResources() {
		this.resourceManager.loadTexture("gfx/bloodhound_studios_splash.jpg");
	}

	@Override
	public void unloadResources() {
		this.resourceManager.unloadTexture("gfx/bloodhound_studios_splash.jpg");
	}

	@Override
	public org.andengine.c.b.e createScene() {
		
		// Each call builds a fresh scene and sprite; nothing is kept between calls.
		final org.andengine.c.b.e scene = new org.andengine.c.b.e();
		
		final LoadedTexture texture = resourceManager.getTexture("gfx/bloodhound_studios_splash.jpg");
		
		final Sprite sprite = new Sprite(0, 0, texture.getRegion(), this.engine.z());
		
		scene.b(sprite);
		
		return scene;
	}

	@Override
	public void update() {
		// Nothing to do here
	}

}
