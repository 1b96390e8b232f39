/*
 * PotionScene listener whose finish callback calls d(0f) on the entity it is given, the same body
 * that PotionFlightListener runs under the name hideEntity.
 */
package com.dalnovik.potionmaster.scene;

import org.andengine.entity.IEntity;

/**
 * Move modifier listener of a flying ingredient; owner is stored but not read here.
 */
class IngredientFlightListener implements org.andengine.c.a.h {

	final PotionScene owner;
	
	IngredientFlightListener(PotionScene owner){
		this.owner = owner;
	}
	
	// Listener callbacks forward to the typed handlers below
	@Override
	public void a(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		// pItem is cast to IEntity, so any other type throws ClassCastException. The start
		// callback does nothing.
		resetAlpha(pFadeInModifier, (IEntity) pItem);
	}
	
	public void onModifierStarted(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	}
	
	@Override
	public void b(org.andengine.e.h.f pFadeInModifier, Object pItem) {
		onModifierStarted(pFadeInModifier, (IEntity) pItem);
	}
	
/**
 * Public and callable on its own; a null pItem throws NullPointerException here.
 */
public void resetAlpha(org.andengine.e.h.f pFadeInModifier, IEntity pItem) {
	pItem.d(0f);
}
}
