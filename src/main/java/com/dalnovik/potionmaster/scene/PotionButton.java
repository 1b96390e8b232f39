/*
 * A TiledSprite whose values passed to a depend on SoundManager's mute flag. The base is 2 when
 * muted and 0 otherwise. A down event passes base + 1; an up event runs the UiAction and then
 * passes the base again. Every event returns true.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PotionButton extends TiledSprite {

	private final UiAction action;
	
	PotionButton(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo, UiAction action) {
		super(x, y, region, vbo);
		
		this.action = action;
	}

    @Override
    public boolean a(TouchEvent event, float x, float y){
    	
    	int frame = SoundManager.getInstance().isMuted() ? 2 : 0;
    	
    	if (event.h()) {
    		a(frame);
    	}
    	
		switch (event.e()) {
			case TouchEvent.ACTION_DOWN:
				
				a( frame + 1 );
				
				break;

			case TouchEvent.ACTION_UP:
				
				ActionDispatcher.getInstance().runAction(action);
				
				// The mute flag is read again instead of reusing frame. If runAction changes it,
				// the new base is used; for example, frame 0 before the action becomes 2 after it.
				a( SoundManager.getInstance().isMuted() ? 2 : 0 );
				
				break;
		}
	
 	    			    	
    	return true;
    }
}
