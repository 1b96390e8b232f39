/*
 * Static helpers that build a sprite or button at (x, y) from a LoadedTexture's region and
 * engine.z(), pass it to scene.b, and return it. Every tiled variant casts the region to
 * ITiledTextureRegion, so a LoadedTexture whose region is not tiled throws ClassCastException
 * there. Each button receives the UiAction, plus whichever pause or toggle flags its constructor
 * declares.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.model.LoadedTexture;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class EntityFactory {
	
	public static Sprite createSprite(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, float x, float y){
		
		final Sprite sprite = new Sprite(x, y, region.getRegion(), engine.z());
		
		scene.b(sprite);
		
		return sprite;
	}
	
	public static Sprite createCheckSprite(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, boolean checkPause, float x, float y){
		Sprite sprite = new CheckSprite(x, y, region.getRegion(), engine.z(),checkPause, action);
		
		scene.b(sprite);
		
		return sprite;
	}
	
	public static TiledSprite createActionButton(org.andengine.d.a.b engine, Scene scene,	LoadedTexture region, UiAction action,	float x, float y) {
		
		TiledSprite button = new TiledActionButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), action);
		
		scene.b(button);
		
		return button;
		
	}

	public static TiledSprite createToggleButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, boolean changeOnRelease, boolean checkPaused, float x, float y) {
		
		// ToggleButton's constructor takes checkPaused before toggleable, so the arguments are
		// reordered here, and changeOnRelease becomes the button's toggleable flag.
		TiledSprite button = new ToggleButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), checkPaused, changeOnRelease, action);
		
		scene.b(button);
		
		return button;
		
	}
	
	public static TiledSprite createTiledSprite(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, float x, float y) {
		
		TiledSprite sprite = new TiledSprite(x, y, (ITiledTextureRegion) region.getRegion(), engine.z());
		
		scene.b(sprite);
		
		return sprite;
		
	}
	
	public static TiledSprite createPauseAwareButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, boolean checkPaused, float x, float y) {
		
		TiledSprite button = new PauseAwareButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), checkPaused, action);
		
		scene.b(button);
		
		return button;
		
	}
	
	public static TiledSprite createStateButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, float x, float y) {
		
		TiledSprite button = new StateButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), action);
		
		scene.b(button);
		
		return button;
		
	}
	
	public static TiledSprite createPressButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, float x, float y) {
		
		TiledSprite button = new PressButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), action);
		
		scene.b(button);
		
		return button;
		
	}
	
	public static TiledSprite createPotionButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, float x, float y) {
		
		TiledSprite button = new PotionButton(x, y, (ITiledTextureRegion) region.getRegion(), engine.z(), action);
		
		scene.b(button);
		
		// The starting value follows PotionButton's own rule: 2 while SoundManager reports muted,
		// otherwise 0. This matches what that button passes to a on release.
		button.a(SoundManager.getInstance().isMuted() ? 2 : 0);
		
		return button;
	}

	public static TiledSprite createDefaultButton(org.andengine.d.a.b engine, Scene scene, LoadedTexture region, UiAction action, float x, float y){
		// Both flags are true. Because checkPaused is true, the first clause of ToggleButton's
		// guard always holds, so only the MarketPaused and StorePaused screens refuse the touch;
		// the selected unlock is never checked.
		return EntityFactory.createToggleButton(engine, scene, region, action, true, true, x, y);
	}
}
