/*
 * Keeps the ScorePopups it is given and implements both h callbacks, a and b, with empty bodies.
 */
package com.dalnovik.potionmaster.core;

import org.andengine.c.a.h;
import org.andengine.e.h.f;

class PopupCallback implements h
{
	final ScorePopups popups;
	 
	PopupCallback(ScorePopups popups)
	{
		this.popups = popups;
	}
	@Override
	public void a(f modifier, Object target) 
	{
	}

	@Override
	public void b(f modifier, Object target) 
	{
	}
}
