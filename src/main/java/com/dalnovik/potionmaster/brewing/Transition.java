/*
 * Fade steps that TransitionDispatcher routes; every constant except IntroFadein is handed to
 * StoreController when it finishes.
 */
package com.dalnovik.potionmaster.brewing;

public enum Transition {
    StoreDoneFadeout,
    StoreDiscardFadeout,
    SelectCharacterFadeout,
    OpenStoreFadein,
    OpenStoreFadeout,
    GoToMarketFadein,
    GoToMarketFadeout,
    IntroFadein,
    GoToMainMenuFadein,
    GoToMainMenuFadeout,
    GoToPurchasesFadein,
    GoToPurchasesFadeout}
