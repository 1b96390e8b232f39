package com.dalnovik.potionmaster.scene;

import org.andengine.entity.IEntity;

/**
 * Fade-in modifier listener; owner is stored but not read here.
 */
class FadeInListener implements org.andengine.c.a.h {

	final PotionScene owner;
	
	FadeInListener(PotionScene owner){
		this.owner = owner;
	}
	
	// Listener callbacks forward to the typed handlers below
	@Override
	public void a(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		// pItem is cast to IEntity, so any other type throws ClassCastException. The finish
		// callback does nothing.
		resetAlpha(pFadeInModifier, (IEntity) pItem);
	}
	
	public void onFadeInFinished(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	}
	
	@Override
	public void b(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		onFadeInFinished(pFadeInModifier, (IEntity) pItem);
	}
	
public void resetAlpha(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	pItem.d(0f);
}
}
