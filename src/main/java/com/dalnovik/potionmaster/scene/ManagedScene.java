package com.dalnovik.potionmaster.scene;

/**
 * Interface for managed scenes.
 * Each scene implements loading, unloading, creation and updating.
 */
public interface ManagedScene {

  /**
   * Loads the textures required for the scene.
   */
  void loadResources();

  /**
   * Unloads the textures of the scene.
   */
  void unloadResources();

  /**
   * Creates the scene with its entities.
   * @return The created scene.
   */
  org.andengine.c.b.e createScene();

  /**
   * Refreshes the scene on each tick of its update timer.
   */
  void update();
}
