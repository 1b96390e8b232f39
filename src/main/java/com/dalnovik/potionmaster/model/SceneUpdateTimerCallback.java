/*
 * Adapts SceneManager.updateCurrentScene to the callback interface, so whatever this is registered
 * with triggers that update on each callback.
 */
package com.dalnovik.potionmaster.model;

/**
 * Timer callback that forwards each tick to the scene manager.
 */
class SceneUpdateTimerCallback implements org.andengine.b.b.b.a {
  
  final SceneManager manager;
  
  SceneUpdateTimerCallback(SceneManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void a(org.andengine.b.b.b.b arg0) {
    // Each callback updates the current screen's ManagedScene.
    manager.updateCurrentScene();
  }
}
