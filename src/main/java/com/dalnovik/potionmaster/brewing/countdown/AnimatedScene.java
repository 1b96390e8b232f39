/*
 * The one method a scene must supply for AnimateGoTask to run.
 */
package com.dalnovik.potionmaster.brewing.countdown;

/**
 * A scene whose second countdown step AnimateGoTask runs.
 */
public interface AnimatedScene {
    void animateGo();
}
