/*
 * Lazily created singleton that routes a finished Transition to its handler. Every constant except
 * IntroFadein goes to StoreController.onTransitionFinished with the transition itself, and
 * IntroFadein starts the tutorial scene. A constant added to Transition without a case here
 * matches nothing in the switch, so dispatching it has no effect.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.scene.TutorialScene;

public class TransitionDispatcher {
    private static TransitionDispatcher instance;
    private TransitionDispatcher() {
        
    }
    public static synchronized TransitionDispatcher getInstance() {
        if (instance == null) {
            instance = new TransitionDispatcher();
        }
        return instance;
    }
    
    public void dispatch(Transition transition) {
        switch (transition) {
            case StoreDoneFadeout:
            case StoreDiscardFadeout:
            case SelectCharacterFadeout:
            case OpenStoreFadein:
            case OpenStoreFadeout:
            case GoToMarketFadein:
            case GoToMarketFadeout:
            case GoToMainMenuFadein:
            case GoToMainMenuFadeout:
            case GoToPurchasesFadein:
            case GoToPurchasesFadeout:
                StoreController.getInstance().onTransitionFinished(transition);
                break;
            case IntroFadein:
                TutorialScene.getInstance().start();
                break;
        }
    }
}
