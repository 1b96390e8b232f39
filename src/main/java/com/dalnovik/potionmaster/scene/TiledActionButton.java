/*
 * Sprite button that runs a fixed UiAction through ActionDispatcher when TouchEvent.ACTION_UP
 * arrives. It does so only while StoreController's session has not ended and the screen is not one
 * of the two paused states.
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

/**
 * Runs its action on release and never changes tile.
 */
class TiledActionButton extends TiledSprite {

	private final UiAction action;
	
	TiledActionButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, UiAction action) {
		super(x, y, region, vbo);
		
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){
    	boolean handled = false;

    	// Touches return false while isSessionEnded() is true or the state is MarketPaused or
    	// StorePaused. Otherwise every event counts as handled, not only ACTION_UP.
    	if (!StoreController.getInstance().isSessionEnded()) {
    	
    		// Read once per event, so a pause that starts mid-gesture blocks the release that
    		// follows it.
    		Screen state = StoreController.getInstance().getState();
    		
			if ((state != Screen.MarketPaused)
					&& (state != Screen.StorePaused)) {

    		switch(event.e()){
    		
    		    case TouchEvent.ACTION_UP:
	    		    	ActionDispatcher.getInstance().runAction(action);
	    		    	break;
    		}
    		
    		// Example: in MarketOpen a down event returns true without an action, and the up event
    		// then runs the action; in StorePaused both events return false.
    		handled = true;
    	  }
    	}
    			    	
    	return handled;
    }
}
