/*
 * Keeps one ManagedScene per Screen and switches among them. On a real change, setScene unloads
 * the old screen's resources, loads the new one's, builds a fresh scene with a repeating update
 * timer and passes it to engine.x(). A Transition passed in is dispatched through
 * TransitionDispatcher either at once or, after a change, by the CallbackFadeListener on the
 * loading overlay. fadeOut lays the loading image over the current scene and leaves any dispatch
 * to FadeOutListener. updateCurrentScene reads currentType on each tick, and UpdateHandler reads
 * currentScene.
 */
package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.Transition;
import com.dalnovik.potionmaster.brewing.TransitionDispatcher;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.core.ScorePopups;
import com.dalnovik.potionmaster.scene.CountdownScene;
import com.dalnovik.potionmaster.scene.MainMenuScene;
import com.dalnovik.potionmaster.scene.ManagedScene;
import com.dalnovik.potionmaster.scene.MarketScene;
import com.dalnovik.potionmaster.scene.PotionScene;
import com.dalnovik.potionmaster.scene.PurchaseScene;
import com.dalnovik.potionmaster.scene.RecipeScene;
import com.dalnovik.potionmaster.scene.ServeScene;
import com.dalnovik.potionmaster.scene.SplashScene;
import com.dalnovik.potionmaster.scene.StoreSummaryDialog;
import com.dalnovik.potionmaster.scene.TutorialScene;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Singleton that manages the scene transitions.
 * 
 */
public class SceneManager {

  /**
   * StoreOpen and StorePaused map to one shared object, and so do MarketOpen and MarketPaused, so
   * load, unload and update calls reach the same scene for either key of a pair.
   */
  private HashMap<Screen, ManagedScene> scenes;
  
  private ResourceCache resources;
  
  private org.andengine.d.a.b engine;
  
  private static SceneManager instance;
  /**
   * Returns null until the constructor has finished, because instance is the constructor's last
   * assignment.
   */
  public static SceneManager getInstance() {
    return instance;
  }
  
  // The active scene and the screen type it shows.
  org.andengine.c.b.e currentScene;
  private Screen currentType;
  
  public SceneManager(org.andengine.d.a.b thisEngine) {
    
    resources = new ResourceCache(thisEngine);
        
    scenes = new HashMap<Screen, ManagedScene>();
    
    scenes.put(Screen.Splash, new SplashScene(thisEngine, resources));
    scenes.put(Screen.MainMenu, new MainMenuScene(thisEngine, resources));
    scenes.put(Screen.Intro, new TutorialScene(thisEngine, resources));
    scenes.put(Screen.Purchases, new PurchaseScene(thisEngine, resources));
    
    // The overall store and market scenes are each handled the same.
    PotionScene potionScene = new PotionScene(thisEngine, resources);
    scenes.put(Screen.StoreOpen, potionScene);
    scenes.put(Screen.StorePaused, potionScene);
    MarketScene marketScene = new MarketScene(thisEngine, resources);
    scenes.put(Screen.MarketOpen, marketScene);
    scenes.put(Screen.MarketPaused, marketScene);
    
    new RecipeScene(thisEngine, resources);
    new StoreSummaryDialog(thisEngine, resources);
    new ServeScene(thisEngine, resources);
    new CountdownScene(thisEngine, resources);
    new ScorePopups(thisEngine, resources);
    
    // These are global
    new SoundManager(thisEngine, thisEngine.x());
    
    engine = thisEngine;
    
    currentType = Screen.Splash;
    // Loads the Splash scene's resources. currentScene stays null here and is first built by
    // getScene.
    enterCurrent();
    
    // Both textures are loaded up front because showLoadingOverlay and fadeOut fetch them by these
    // exact paths.
    resources.loadTexture("gfx/loading.png");
    resources.loadTexture("gfx/loading_bar.png");
    
    instance = this;
  }
  
  /**
   * Every call builds a new scene with its own 0.04f SceneUpdateTimerCallback, which calls
   * updateCurrentScene() on each callback.
   */
  private org.andengine.c.b.e createScene(Screen type) {
    
    // A Screen with no entry in scenes makes get return null, and this call then throws
    // NullPointerException.
    org.andengine.c.b.e scene = scenes.get(type).createScene();
    
    org.andengine.b.b.b.b updateTimer = new org.andengine.b.b.b.b(0.04f, new SceneUpdateTimerCallback(this));
    updateTimer.a(true);
    
    scene.a(updateTimer);
    
    return scene;
        
  }
  
  private void showLoadingOverlay(final Transition callback) {
    
    org.andengine.c.d.e loadBackground = new org.andengine.c.d.e(
        0.0f, 
        0.0f,
        resources.getTexture(
            "gfx/loading.png")
            .getRegion(),
            engine.z());
    loadBackground.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
    float duration;
    // setScene assigns the new type before calling this, so the duration follows the screen being
    // entered: StoreOpen or StorePaused gives 8, and any other screen gives 3.
    if (currentType == Screen.StoreOpen || currentType == Screen.StorePaused) {
      duration = 8; // longer loading screen for the store
    }
    else {
      duration = 3;
    }
    
    // The callback is dispatched by this listener from the overlay's modifier, not directly by
    // setScene.
    org.andengine.c.a.h fadeListener = new CallbackFadeListener(this, callback);
    
    org.andengine.c.a.g loadModifier = new org.andengine.c.a.k(
        fadeListener,
        new org.andengine.c.a.c(duration),
        new org.andengine.c.a.a(
            0.15f, 
            1.0f, 
            0.0f));
    loadModifier.a(true);
    loadBackground.a_(0.0f, 0.0f);
    loadBackground.a(loadModifier);
    currentScene.b(loadBackground);
    
    org.andengine.c.d.e loadBar = new org.andengine.c.d.e(
        -16.0f,
        384.0f, 
        resources.getTexture(
            "gfx/loading_bar.png").getRegion(), 
            engine.z());
    loadBar.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    loadBar.c(0.0f);
    
    // The bar grows and moves slightly faster than the overlay stays up.
    float barDuration = duration - 0.2f;
    // With a duration of 8 the bar's modifiers get 7.8, and with 3 they get 2.8.
    org.andengine.c.a.j showBar = new org.andengine.c.a.j(barDuration, 0.0f, 1.0f, 1.0f, 1.0f);
    showBar.a(true);
    loadBar.a(showBar);
    org.andengine.c.a.i loadBarTransfer = new org.andengine.c.a.i(barDuration, -16.0f, 312.0f, 384.0f, 384.0f);
    loadBarTransfer.a(true);
    loadBar.a(loadBarTransfer);
    // The bar gets its own fade, built like loadModifier but with a plain FadeListener, so only
    // the background's listener dispatches the callback.
    org.andengine.c.a.g fadeProgressModifier = new org.andengine.c.a.k(
        new FadeListener(this),
        new org.andengine.c.a.c(duration), 
        new org.andengine.c.a.a(
            0.15f, 
            1.0f, 
            0.0f));
    fadeProgressModifier.a(true);
    loadBar.a(fadeProgressModifier);
    
    currentScene.b(loadBar);
    
  }
    
  private void enterCurrent() {    
    scenes.get(currentType).loadResources();
    
  }
  
  private void exitCurrent() {
    scenes.get(currentType).unloadResources();
  }
  
  public void fadeOut(final Transition callback) {
   
    // Input is switched off only when a callback will follow; a null callback leaves
    // ActionDispatcher as it was.
    if (callback != null) {
      ActionDispatcher.getInstance().setEnabled(false);
    }
    
    // throw something over the loading screen she's going down boys...
    org.andengine.c.d.e background = new org.andengine.c.d.e(
        0.0f, 
        0.0f, 
        resources.getTexture(
            "gfx/loading.png").getRegion(),
        engine.z());
    background.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    org.andengine.c.a.g fadeModifier = new org.andengine.c.a.k(
        new FadeOutListener(this, callback),
        new org.andengine.c.a.a(
              0.15f, 
              0.0f, 
              1.0f),
        new org.andengine.c.a.c(0.3f));
    fadeModifier.a(true);
    background.a_(0.0f, 0.0f);
    background.a(fadeModifier);
    
    // currentScene must already exist, so fadeOut needs an earlier getScene or setScene call; when
    // currentScene is null this throws NullPointerException.
    currentScene.b(background);
        
  }
  
  public void setScene(Screen newType, Transition callback) {
    
    // The open and paused forms of the market, and likewise of the store, share one scene object.
    // Moving between them only updates currentType and dispatches the callback at once, with no
    // reload and no overlay.
    if ((currentType == Screen.MarketOpen || currentType == Screen.MarketPaused) &&
        (newType == Screen.MarketOpen || newType == Screen.MarketPaused)) {
      currentType = newType;
      if (callback != null) {
        TransitionDispatcher.getInstance().dispatch(callback);
      }
    }
    else if ((currentType == Screen.StoreOpen || currentType == Screen.StorePaused) &&
          (newType == Screen.StoreOpen || newType == Screen.StorePaused)) {
      currentType = newType;
      if (callback != null) {
        TransitionDispatcher.getInstance().dispatch(callback);
      }
    }
    else if (currentType != newType) {
      // exitCurrent must run before currentType changes, because it unloads by the current key;
      // swapping the order would unload the new screen instead.
      exitCurrent();
      
      currentType = newType;
      
      enterCurrent();
      
      currentScene = createScene(currentType);
      
      if (callback != null) {
        showLoadingOverlay(callback);
      }
      
      engine.x().a(currentScene);
      
      // (Re)start the appropriate music.
      SoundManager.getInstance().updateMusic(true);
      
      // UpdateHandler reads manager.currentScene, so it is attached after currentScene is
      // reassigned. It removes itself once that scene's a_() returns true.
      this.currentScene.a(new UpdateHandler(this));
    }
    else {
      if (callback != null) {
        TransitionDispatcher.getInstance().dispatch(callback);
      }
    }
    
  }
  
  public org.andengine.c.b.e  getScene() {
    // The first call after construction builds the Splash scene. A scene built here is not passed
    // to engine.x() and gets no UpdateHandler.
    if (currentScene == null) {
      currentScene = createScene(currentType);
    }
    return currentScene;
  }
  
  
  /**
   * Called on every tick of the scene's update timer.
   */
  public void updateCurrentScene() {
    // For store or market screens this updates the object shared by the paired keys.
    scenes.get(currentType).update();
    
  }
}
