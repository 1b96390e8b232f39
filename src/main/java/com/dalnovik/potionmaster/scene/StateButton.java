/*
 * A TiledSprite that responds only while StoreController reports the session not ended and the
 * screen is neither MarketPaused nor StorePaused. In that case it passes 1 to a on down, and on up
 * passes 0 and runs its UiAction through ActionDispatcher, then returns true.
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

class StateButton extends TiledSprite {

private final UiAction action;
	
	StateButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, UiAction action) {
		super(x, y, region, vbo);
		
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){
    	boolean handled = false;
  
    	if (!StoreController.getInstance().isSessionEnded()){
        
    	Screen state = StoreController.getInstance().getState();
    	
    	// In a paused screen state the tile resets to 0 but the event is not handled. When
    	// isSessionEnded() is true the tile is left unchanged.
    	if ((state != Screen.MarketPaused)
    			&& (state != Screen.StorePaused)) {
    	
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
      }else{
    	  a(0);
      }
   }
    			    	
    	// handled is set only inside the active branch. An ended session and a paused screen both
    	// return false.
    	return handled;
    }
}
