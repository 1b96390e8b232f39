package com.dalnovik.potionmaster.model;

/**
   * Removes itself from the current scene once the scene's check passes.
   */
class UpdateHandler implements org.andengine.b.b.c {
  
  final SceneManager manager;
  
  UpdateHandler(SceneManager manager) {
    this.manager = manager;
  }
    
  @Override
  public void a(float seconds) {
    // This reads manager.currentScene on every call, so after a scene switch it checks the new
    // scene.
    if (manager.currentScene.a_()) {
      manager.currentScene.b(this);
    }
  }
}
