/*
 * Dispatches UiAction.CancelDelete on the event code marked touch up. The handler passes 1 to the
 * inherited a(int) on touch down and 0 on touch up or whenever event.h() holds. It does not
 * consult MainMenuScene's showingCredits or deleting flags.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;
import org.andengine.input.a.a_2;

/**
 * CancelDeleteButton dispatches the CancelDelete action when released.
 * @see UiAction
 * @see ActionDispatcher
 */
class CancelDeleteButton extends org.andengine.c.d.f {

    final MainMenuScene scene;
    
    CancelDeleteButton(
        final MainMenuScene _scene,
        final float _x, 
        final float _y, 
        final org.andengine.opengl.c.c.c cancelDeleteTextureRegion, 
        final org.andengine.opengl.d.e vertexBufferObjectManager)
    {
        super(_x, _y, cancelDeleteTextureRegion, vertexBufferObjectManager);
        
        scene = _scene;
    }
    
	@Override
	public boolean a(a_2 event, float localX, float localY) 
	{	    
	    // This runs before the switch, so on touch down the a(1) in the switch replaces this 0.
	    if (event.h()) a(0);
	    
	    switch(event.e()) {
        case 0: // touch down
            a(1);
            break;
		case 1: // touch up
            a(0);
	        // Dispatch follows a(0), and the handler returns true for every code, including codes
	        // the switch skips.
	        ActionDispatcher.getInstance().runAction(UiAction.CancelDelete);
	        break;
		}
		
		return true;
	}
}
