/*
 * Forwards its UiAction to the ActionDispatcher singleton on the event code marked touch up,
 * unless the owning MainMenuScene is showing credits or deleting. In that case the handler returns
 * false, and otherwise it returns true for every event code.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;
import org.andengine.input.a.a_2;

/**
 * ActionButton is a standard button that will dispatch an action when released.
 * @see UiAction
 * @see ActionDispatcher
 */
class ActionButton extends org.andengine.c.d.e {

final MainMenuScene scene;
    
    private final UiAction action;
    
    ActionButton(
        final MainMenuScene _scene,
        final float _x, 
        final float _y, 
        final org.andengine.opengl.c.c.b _textureRegion, 
        final org.andengine.opengl.d.e vertexBufferObjectManager,
        final UiAction _action)
    {
        super(_x, _y, _textureRegion, vertexBufferObjectManager);

        scene = _scene;
        action = _action;
    }
    
    
	@Override
	public boolean a(a_2 event, float localX, float localY) 
	{		
	    // This check runs before the switch, so while either MainMenuScene flag is set no event
	    // code reaches the dispatcher.
	    if (scene.showingCredits || scene.deleting) return false;
	    
	    switch(event.e()) {
		case 1: // touch up
			ActionDispatcher.getInstance().runAction(action);
	        break;
		}
		
		return true;
	}
}
