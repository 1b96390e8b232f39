package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.brewing.Transition;
import com.dalnovik.potionmaster.brewing.TransitionDispatcher;

import org.andengine.c.c_2;

class CallbackFadeListener implements org.andengine.c.a.h {
  
  final SceneManager manager;
  
  private final Transition callback;

  CallbackFadeListener(SceneManager manager, final Transition callback) {
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public void a(org.andengine.e.h.f arg0, Object arg1) {
    // Unlike FadeOutListener there is no null check. showLoadingOverlay is only reached with a
    // non-null callback.
    runCallback((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  public void onStartedFade(org.andengine.e.h.f arg0, c_2 arg1) {
  }

  @Override
  public void b(org.andengine.e.h.f arg0, Object arg1) {
    onStartedFade((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  public void runCallback(org.andengine.e.h.f arg0, c_2 arg1) {
    TransitionDispatcher.getInstance().dispatch(callback);
  }
}
