/*
 * A TiledSprite that returns false and ignores the touch while E() is 2. Otherwise it passes 1 to
 * a on a down event, and on an up event passes 0 and runs its UiAction through ActionDispatcher.
 * In that case it returns true.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PressButton extends TiledSprite {

private final UiAction action;
	
	PressButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, UiAction action) {
		super(x, y, region, vbo);
		
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){
    	// handled stays false only when the E() guard fails, so the return value tells whether the
    	// touch was taken.
    	boolean handled = false;
    	
    	// Tile 2 marks the button as disabled
    	if ( E() != 2 ) {
    	     	
    	if (event.h()) {
    		a(0);
    	}
    	
		switch (event.e()) {
			case TouchEvent.ACTION_DOWN:
				
				a(1);
				
				break;

			case TouchEvent.ACTION_UP:
				
				a(0);
			    
				ActionDispatcher.getInstance().runAction(action);

				break;
		}
	
    	handled = true;
      }
   
    			    	
    	return handled;
    }
}
