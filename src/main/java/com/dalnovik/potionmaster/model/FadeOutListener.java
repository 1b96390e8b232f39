/*
 * Fade listener for SceneManager.fadeOut. Its a handler casts the item to c_2 and calls
 * onFinishedFade, which dispatches the stored Transition through TransitionDispatcher when one was
 * given. Its b handler goes to an empty onStartedFade.
 */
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
  public void a(org.andengine.e.h.f modifier, Object item) {
    // The cast throws ClassCastException if item is not a c_2.
    onFinishedFade(modifier, (c_2) item);
  }

  public void onStartedFade(org.andengine.e.h.f modifier, c_2 item) {
  }

  @Override
  public void b(org.andengine.e.h.f modifier, Object item) {
    onStartedFade(modifier, (c_2) item);
  }

  public void onFinishedFade(org.andengine.e.h.f modifier, c_2 item) {
    // fadeOut may pass null, and then the fade ends without any dispatch.
    if (callback != null) {
      TransitionDispatcher.getInstance().dispatch(callback);
    }
  }

}
