package com.dalnovik.potionmaster.model;

/**
 * Timer callback that forwards each tick to the scene manager.
 */
class ButtonClickHandler implements org.andengine.b.b.b.a {
  
  final SceneManager manager;
  
  ButtonClickHandler(SceneManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void a(org.andengine.b.b.b.b arg0) {
    // Each callback disposes the current screen's ManagedScene.
    manager.pause();
  }
}
