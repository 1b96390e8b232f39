/*
 * Wraps the scene's animateGo call as a Runnable that can be queued or scheduled.
 */
package com.dalnovik.potionmaster.brewing.countdown;

public class AnimateGoTask implements Runnable {

    private final AnimatedScene scene;

    public AnimateGoTask(AnimatedScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.animateGo();
    }
}
