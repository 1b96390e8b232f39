/*
 * Tiled button for MainMenuScene that runs a UiAction, fixed at construction, through
 * ActionDispatcher on the release case. It ignores touches while the scene shows credits or a
 * delete.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;
import org.andengine.input.a.a_2;

/**
 * MenuButton is a tiled button which dispatches an action when released.
 * @see UiAction
 * @see ActionDispatcher
 */
class MenuButton extends org.andengine.c.d.f {

    final MainMenuScene scene;
    
    /**
     * Fixed per button, unlike ConfirmDeleteButton, which reads the scene's pendingAction at
     * release.
     */
    private final UiAction action;

    MenuButton(
        final MainMenuScene _scene, 
        final float _x, 
        final float _y, 
        final org.andengine.opengl.c.c.c _textureRegion, 
        final org.andengine.opengl.d.e vertexBufferObjectManager,
        final UiAction _action) 
    {
        super(_x, 
                    _y, 
                    _textureRegion, 
                    vertexBufferObjectManager);
        
        scene = _scene;
        
        action = _action;
    }
    
	@Override
	public boolean a(a_2 event, float localX, float localY) 
	{
	    // Same gate as ActionButton: returns false with no a() call and no dispatch while credits
	    // or a delete are showing.
	    if (scene.showingCredits || scene.deleting) return false;
	    
	    // Runs before the switch for every event, so when the kind is 0 the a(1) below is applied
	    // last and wins.
	    if (event.h()) a(0);
	    
	    switch(event.e()) {
        case 0: // touch down
            a(1);
            break;
		case 1: // touch up
            a(0);
	        ActionDispatcher.getInstance().runAction(action);
	        break;
		}
		
		// Every event that passes the gate returns true, even kinds the switch does not handle.
		return true;
	}
}
