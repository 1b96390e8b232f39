/*
 * PotionScene listener whose finish callback calls d(0f) on the given entity, the same body that
 * IngredientFlightListener runs as resetAlpha.
 */
package com.dalnovik.potionmaster.scene;

import org.andengine.entity.IEntity;

/**
 * Move modifier listener of a flying potion; owner is stored but not read here.
 */
class PotionFlightListener implements org.andengine.c.a.h {

	final PotionScene owner;
	
	PotionFlightListener(PotionScene owner){
		this.owner = owner;
	}
	
	// Listener callbacks forward to the typed handlers below
	@Override
	public void a(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		// pItem is cast to IEntity, so any other type throws ClassCastException. The start
		// callback does nothing.
		hideEntity(pFadeInModifier, (IEntity) pItem);
	}
	
	public void onModifierStarted(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	}
	
	@Override
	public void b(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		onModifierStarted(pFadeInModifier, (IEntity) pItem);
	}
	
/**
 * Reached only through a() in this class; a null pItem throws NullPointerException at d.
 */
public void hideEntity(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	pItem.d(0f);
}
}
