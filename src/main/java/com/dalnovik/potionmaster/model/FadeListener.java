package com.dalnovik.potionmaster.model;

import org.andengine.c.c_2;

/**
 * Both handlers are empty, but a and b still cast their arguments, so arg1 must be a c_2.
 */
class FadeListener implements org.andengine.c.a.h {
  
  final SceneManager manager;
  
  FadeListener(SceneManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void a(org.andengine.e.h.f arg0, Object arg1) {
    onFinishedFade((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  public void onStartedFade(org.andengine.e.h.f arg0, c_2 arg1) {
  }

  @Override
  public void b(org.andengine.e.h.f arg0, Object arg1) {
    onStartedFade((org.andengine.e.h.f) arg0, (c_2) arg1);
  }

  public void onFinishedFade(org.andengine.e.h.f arg0, c_2 arg1) {
  }

}
