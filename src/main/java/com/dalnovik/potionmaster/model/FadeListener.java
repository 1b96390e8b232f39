package com.dalnovik.potionmaster.model;

import org.andengine.c.c_2;

/**
 * Both handlers are empty, but a and b still cast their arguments, so item must be a c_2.
 */
class FadeListener implements org.andengine.c.a.h {
  
  final SceneManager manager;
  
  FadeListener(SceneManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void a(org.andengine.e.h.f modifier, Object item) {
    onFinishedFade(modifier, (c_2) item);
  }

  public void onStartedFade(org.andengine.e.h.f modifier, c_2 item) {
  }

  @Override
  public void b(org.andengine.e.h.f modifier, Object item) {
    onStartedFade(modifier, (c_2) item);
  }

  public void onFinishedFade(org.andengine.e.h.f modifier, c_2 item) {
  }

}
