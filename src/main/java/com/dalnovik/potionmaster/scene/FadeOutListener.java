package com.dalnovik.potionmaster.scene;

import org.andengine.entity.IEntity;

/**
 * Fade-out modifier listener; owner is stored but not read here.
 */
class FadeOutListener implements org.andengine.c.a.h {

	final PotionScene owner;
	
	FadeOutListener(PotionScene owner){
		this.owner = owner;
	}
	
	// Listener callbacks forward to the typed handlers below
	@Override
	public void a(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		// pItem is cast to IEntity, so any other type throws ClassCastException. The finish
		// callback does nothing.
		hideEntity(pFadeInModifier, (IEntity) pItem);
	}
	
	public void onFadeOutFinished(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	}
	
	@Override
	public void b(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		onFadeOutFinished(pFadeInModifier, (IEntity) pItem);
	}
	
public void hideEntity(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	pItem.d(0f);
}
}
