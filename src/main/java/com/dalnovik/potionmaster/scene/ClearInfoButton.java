package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;
import org.andengine.input.a.a_2;

/**
 * ClearInfoButton dispatches the ClearInfo action when released.
 * @see UiAction
 * @see ActionDispatcher
 */
class ClearInfoButton extends org.andengine.c.d.f {

    final MainMenuScene scene;
    
    ClearInfoButton(
        final MainMenuScene _scene,
        final float _x, 
        final float _y, 
        final org.andengine.opengl.c.c.c clearButtonTextureRegion, 
        final org.andengine.opengl.d.e vertexBufferObjectManager)
    {
        super(_x, 
                    _y, 
                    clearButtonTextureRegion, 
                    vertexBufferObjectManager);
        
        scene = _scene;
    }
    
	@Override
	public boolean a(a_2 event, float localX, float localY) 
	{	    
	    // Runs on every event before the switch; for kind 0 the a(1) below then takes effect last.
	    if (event.h()) a(0);
	    
	    switch(event.e()) {
        case 0: // touch down
            a(1);
            break;
		case 1: // touch up
            a(0);
	        // Always dispatches ClearInfo and, unlike MenuButton, does not check showingCredits
	        // or deleting first.
	        ActionDispatcher.getInstance().runAction(UiAction.ClearInfo);
	        break;
		}
		
		return true;
	}
}
