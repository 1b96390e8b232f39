/*
 * Tiled button for MainMenuScene that, on the release case, runs the UiAction held in the scene's
 * pendingAction through ActionDispatcher.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import org.andengine.input.a.a_2;

/**
 * ConfirmDeleteButton dispatches the scene's pending action when released.
 * @see ActionDispatcher
 */
class ConfirmDeleteButton extends org.andengine.c.d.f {

    /**
     * pendingAction is the only thing read from the scene, so the scene must set it before a
     * release reaches this button.
     */
    final MainMenuScene scene;
    
    ConfirmDeleteButton(
        final MainMenuScene _scene,
        final float _x, 
        final float _y, 
        final org.andengine.opengl.c.c.c _textureRegion, 
        final org.andengine.opengl.d.e vertexBufferObjectManager)
    {
        super(_x, 
                    _y, 
                    _textureRegion, 
                    vertexBufferObjectManager);
        
        scene = _scene;
    }
    
	@Override
	public boolean a(a_2 event, float localX, float localY) 
	{
	    // No showingCredits or deleting check here, unlike MenuButton; this button reacts in
	    // every scene state.
	    if (event.h()) a(0);
	    
	    switch(event.e()) {
        case 0: // touch down
            a(1);
            break;
        case 1: // touch up
            a(0);
            // pendingAction is read at release time, not at construction, so whatever the scene
            // holds then is dispatched.
            ActionDispatcher.getInstance().runAction(scene.pendingAction);
            break;
        }
		
		// Unlike MenuButton, this returns true even while the scene shows credits or a delete.
		return true;
	}
}
