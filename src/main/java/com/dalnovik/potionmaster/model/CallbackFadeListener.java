/*
 * Fade listener for the loading overlay. Its a handler casts the item to c_2 and calls
 * runCallback, which dispatches the stored Transition through TransitionDispatcher. Its b handler
 * goes to an empty onStartedFade.
 */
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
  public void a(org.andengine.e.h.f modifier, Object item) {
    runCallback(modifier, (c_2) item);
  }

  public void onStartedFade(org.andengine.e.h.f modifier, c_2 item) {
  }

  @Override
  public void b(org.andengine.e.h.f modifier, Object item) {
    onStartedFade(modifier, (c_2) item);
  }

  public void runCallback(org.andengine.e.h.f modifier, c_2 item) {
    // There is no null check here, because SceneManager builds this listener only inside
    // showLoadingOverlay, and setScene calls that only with a non-null callback.
    TransitionDispatcher.getInstance().dispatch(callback);
  }
}
