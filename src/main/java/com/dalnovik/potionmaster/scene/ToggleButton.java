/*
 * A TiledSprite that accepts touches only when the screen is neither MarketPaused nor StorePaused,
 * and either checkPaused is set or UnlockManager has no selected unlock. Accepted touches run the
 * UiAction on up and return true; only a toggleable button also passes 1 to a on down and 0 on up.
 * Refused touches return false without calling anything.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToggleButton extends TiledSprite {

	private final UiAction action;
	private final boolean checkPaused;
	private final boolean toggleable;
	
	ToggleButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, boolean checkPaused, boolean toggleable, UiAction action) {
		super(x, y, region, vbo);
		
		this.checkPaused = checkPaused;
		this.toggleable = toggleable;
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){
    	boolean handled = false;
    	
    	Screen state = StoreController.getInstance().getState();
    	
    	boolean paused = ((state == Screen.MarketPaused) || (state == Screen.StorePaused));
    	
    	// With checkPaused false, the button works only while getSelectedUnlock() returns null.
    	// For example, a selected unlock on an unpaused screen evaluates to false && true, so the
    	// touch is refused.
    	if ((checkPaused || UnlockManager.getInstance().getSelectedUnlock() == null) && !paused) {
	    	if (event.h()) {
	    		a(0);
	    	}
	    			
			switch (event.e()) {
				case TouchEvent.ACTION_DOWN:
					
					if (toggleable) {
						a(1);
					}
					
					break;
	
				case TouchEvent.ACTION_UP:
					
					if (toggleable) {
						a(0);
					}
				    
					ActionDispatcher.getInstance().runAction(action);
	
					break;
			}
		
	    	handled = true;
    	}
    			    	
    	return handled;
    }
}
