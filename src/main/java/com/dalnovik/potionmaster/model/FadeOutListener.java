package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.brewing.Transition;
import com.dalnovik.potionmaster.brewing.TransitionDispatcher;

import org.andengine.c.c_2;

class FadeOutListener implements org.andengine.c.a.h {
  
  final SceneManager manager;
  
  private final Transition callback;

  FadeOutListener(SceneManager manager, final Transition callback) {
    this.manager = manager;
    this.callback = callback;
  }
  
  @Override
  public void a(org.andengine.e.h.f arg0, Object arg1) {
    // The cast throws ClassCastException if arg1 is not a c_2.
    onFinishedFade((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  public void onStartedFade(org.andengine.e.h.f arg0, c_2 arg1) {
  }

  @Override
  public void b(org.andengine.e.h.f arg0, Object arg1) {
    onStartedFade((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  /**
   * callback may be null here, and then the fade finishes without dispatching anything.
   */
  public void onFinishedFade(org.andengine.e.h.f arg0, c_2 arg1) {
    if (callback != null) {
      TransitionDispatcher.getInstance().dispatch(callback);
    }
  }

}
