/*
 * Holds two music tracks and three sound effects, all loaded once in the constructor, and starts
 * or stops the music from the mute flag and StoreController's state. The mute flag lives in
 * SharedPreferences: isMuted rereads it on every call, and setMuted stores it and then at once
 * pauses or restores the music. Each effect player checks the flag before playing. SceneManager
 * builds the single instance and calls updateMusic(true) after every scene change.
 */
package com.dalnovik.potionmaster.model;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.IOException;

import org.andengine.a.b.a_2;

import com.dalnovik.potionmaster.brewing.StoreController;

public class SoundManager {
  
  private static SoundManager instance;
  public static SoundManager getInstance() { return instance; }
  
  private Activity activity;
  
  private a_2 musicHeroicAge;
  
  private a_2 musicCallToAdventure;
  
  private org.andengine.a.c.a_2 sfxRight;
  private org.andengine.a.c.a_2 sfxWrong;
  private org.andengine.a.c.a_2 sfxCash;

  public SoundManager(Activity activity, org.andengine.b.a_2 engine) {
    this.activity = activity;
    
    // All five loads share one try, so an IOException on any of them leaves that field and every
    // later one null.
    try {
      musicHeroicAge = org.andengine.a.b.b.a(engine.k(), activity, "mfx/Heroic Age.mp3");
      musicHeroicAge.a(true);
      musicCallToAdventure = org.andengine.a.b.b.a(engine.k(), activity, "mfx/Call to Adventure.mp3");
      musicCallToAdventure.a(true);
      
      sfxRight = org.andengine.a.c.b.a(engine.j(), activity, "sfx/right.mp3");
      sfxWrong = org.andengine.a.c.b.a(engine.j(), activity, "sfx/wrong.mp3");
      sfxCash = org.andengine.a.c.b.a(engine.j(), activity, "sfx/cash.mp3");
    }
    catch (IOException e) { 
      // Sounds that failed to load stay null.
    }
    
    instance = this;
  }
  
  public void setMuted(boolean muted) {    
    SharedPreferences prefs = activity.getSharedPreferences("com.dalnovik.potionmaster", Activity.MODE_PRIVATE);
    // commit() writes before it returns, so the isMuted check inside updateMusic below already
    // sees the new value.
    prefs.edit().putBoolean("is_muted", muted).commit();
    if (muted) {
      pauseMusic();
    }
    else {
      // Passing false skips the a(0) step that updateMusic runs before d() on a restart.
      updateMusic(false);
    }
  }
  
  /**
   * Correctly sets music to whatever it should be for the current round state.
   */
  public void updateMusic(final boolean restart) {

    if (isMuted()) {
      if (musicHeroicAge != null && musicHeroicAge.i()) {
        musicHeroicAge.e();
      }
      if (musicCallToAdventure != null && musicCallToAdventure.i()) {
        musicCallToAdventure.e();
      }
    }
    else { 
      // Music follows StoreController's state, not SceneManager's currentType.
      switch (StoreController.getInstance().getState()) {
        
      case Splash:
        if (musicHeroicAge != null && musicHeroicAge.i()) {
          musicHeroicAge.e();
        }
        if (musicCallToAdventure != null && musicCallToAdventure.i()) {
          musicCallToAdventure.e();
        }
        break;
        
      case MainMenu:
      case MarketOpen:
      case MarketPaused:
      case Intro:
      case Purchases:
        // In each branch a track gets d() only when i() is false and e() only when i() is true,
        // and a(0) runs before d() only when restart is set.
        if (musicHeroicAge!= null && !musicHeroicAge.i()) {
          if (restart) {
            musicHeroicAge.a(0);
          }
          musicHeroicAge.d();
        }
        if (musicCallToAdventure != null && musicCallToAdventure.i()) {
          musicCallToAdventure.e();
        }
        break;
        
      case StoreOpen:
      case StorePaused:
        
        if (musicHeroicAge != null && musicHeroicAge.i()) {
          musicHeroicAge.e();
        }
        
        if (musicCallToAdventure != null && !musicCallToAdventure.i()) {
          if (restart) {
            musicCallToAdventure.a(0);
          }
          musicCallToAdventure.d();
        }
        break;
        
        // Any other state leaves both tracks as they are.
        default:
          break;
      }
    }
  }

  public boolean isMuted() {
    return activity.getSharedPreferences("com.dalnovik.potionmaster", Activity.MODE_PRIVATE).getBoolean("is_muted", false);
  }

  public void toggleMute() {
    setMuted(!isMuted());
  }
  
  public void pauseMusic() {
    if (musicHeroicAge != null && musicHeroicAge.i()) {
      musicHeroicAge.e();
    }
    if (musicCallToAdventure != null && musicCallToAdventure.i()) {
      musicCallToAdventure.e();
    }
  }
  
  /**
   * The mute preference is read on each play, so a change made through setMuted applies to the
   * very next effect.
   */
  public void playRightSound() {
    if (!isMuted()) {
      sfxRight.d();
    }
  }
  
  public void playWrongSound() {
    if (!isMuted()) {
      sfxWrong.d();
    }
  }

  public void playCashSound() {
    if (!isMuted()) {
      sfxCash.d();
    }
    
  }
  

}
