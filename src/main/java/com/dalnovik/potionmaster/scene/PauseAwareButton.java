/*
 * A TiledSprite with the same touch handling as CheckSprite. When checkPaused is set, it returns
 * false in the MarketPaused and StorePaused screens. Otherwise it calls ActionDispatcher.runAction
 * with its UiAction when e() equals TouchEvent.ACTION_UP, and returns true. It never calls a.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PauseAwareButton extends TiledSprite {

	private final UiAction action;
	private final boolean checkPaused;
	
	PauseAwareButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, boolean checkPaused, UiAction action) {
		super(x, y, region, vbo);
		
		this.checkPaused = checkPaused;
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){

    	// With checkPaused, touches in MarketPaused or StorePaused return false. isSessionEnded() is
    	// not consulted here.
    	if (checkPaused) {
	    	final Screen state = StoreController.getInstance().getState();
	    	
	    	if ((state == Screen.MarketPaused)
	    			|| (state == Screen.StorePaused)) {
	    		return false;
	    	}
    	}
    	
		// Down and move events have no case and fall through, so they still return true.
		switch (event.e()) {
			case TouchEvent.ACTION_UP:
				ActionDispatcher.getInstance().runAction(action);
				break;
		}
	

    	return true;
    }
}
