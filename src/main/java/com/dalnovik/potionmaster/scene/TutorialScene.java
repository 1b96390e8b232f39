/*
 * Runs a seven-step tutorial over a shop scene. createScene builds the pot, four boil overlays,
 * ingredient buttons, characters, dialog box, text and four arrows, and keeps in fields the ones
 * later steps change. start sets stepIndex to 1, enables the ActionDispatcher and calls showStep,
 * which sets the dialog text and repositions sprites and arrows for that step. onTutorialInput
 * checks each input against the current step, passes modifiers to the boil overlays for
 * ingredients and serving, then increments stepIndex and calls showStep again; at step 7 it
 * disables the dispatcher and fades out instead. createScene must run before start or
 * onTutorialInput, because both read the fields it fills, and it reads through getTexture the same
 * paths loadResources loads.
 */
package com.dalnovik.potionmaster.scene;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.LoadedTexture;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.SceneManager;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.Transition;
import org.andengine.c.d.a_2;
import org.andengine.c.d.e;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;
import org.andengine.d.a.b;

public class TutorialScene implements ManagedScene {

  /**
   * Set by the constructor, so getInstance returns the most recently built TutorialScene, or null
   * before any is built.
   */
  private static TutorialScene instance;
  
  /**
   * Built with UiAction.IntroContinue; showStep puts it at the dialog-based pair in steps 1 and 7
   * and at screenWidth - 1, screenHeight - 1 in steps 2 to 6.
   */
  private f continueButton;
  private f fairySprite;
  private f mageSprite;
  private f potionSprite;
  private f globeSprite;
  private a_2 boilClearSprite;
  private a_2 boilRedSprite;
  private a_2 boilBlueSprite;
  private a_2 boilPurpleSprite;
  /**
   * Each arrow is at screenWidth, 0f except in the steps that point at its target: arrowToPot in 2
   * and 4, arrowToBlue in 4, arrowToCustomer in 3 and 5, arrowToFlush in 6.
   */
  private e arrowToPot;
  private e arrowToBlue;
  private e arrowToCustomer;
  private e arrowToFlush;
  private e dialogBox;
  private b_2 dialogText;
  
  /**
   * First of Red or Blue taken in step 4; a second, different ingredient completes that step and,
   * with this value, selects the purple overlay.
   */
  private String selectedIngredient;
  /**
   * Current step, 1 to 7 while the tutorial runs; start sets 1 and onTutorialInput increments it
   * up to 7.
   */
  private int stepIndex;
  
  private b engine;
  private ResourceCache resourceManager;

  /**
   * Only stores the engine and cache and registers this object as the shared instance; the entity
   * fields stay null until createScene runs.
   */
  public TutorialScene(b engine,
                       ResourceCache resourceManager) {

    this.engine = engine;
    this.resourceManager = resourceManager;
    
    TutorialScene.instance = this;
  }
  
  public static TutorialScene getInstance() {
	  return TutorialScene.instance;
  }
  
  // Updates the dialog text, arrows and sprites for the current step.
  private void showStep() {
	  // Stays empty when stepIndex matches no case, so dialogText then gets an empty string.
	  String text = "";
	  
	  // Every case sets the continue button, all four arrows and the d value of the fairy, mage,
	  // potion and globe sprites, so their state depends only on the current step; only steps 2 to
	  // 5 also pass a value to potionSprite.a, which otherwise keeps the last one.
	  switch(this.stepIndex) {
	  case 1:
		  text = "\nWelcome to the Potion\nShop! Let me show you\nhow to fill orders.";
		  // Same pair createScene uses: dialogBox.g() plus half the difference of the two r()
		  // values, and dialogBox.h() + dialogBox.s() minus half of continueButton.s(); for
		  // example, r() values of 514 and 130 give an x offset of 192.
		  this.continueButton.a_(this.dialogBox.g() + (this.dialogBox.r() - this.continueButton.r()) / 2f, this.dialogBox.h() + this.dialogBox.s() - this.continueButton.s() / 2f);
		  this.fairySprite.d(0f);
		  this.mageSprite.d(0f);
		  this.potionSprite.d(0f);
		  this.globeSprite.d(0f);
		  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  case 2:
		  text = "This customer wants a\nRed Potion. Click the Red\nMushroom to put it\nin the pot...";
		  // Steps 2 to 6 move the continue button to screenWidth - 1, screenHeight - 1. These
		  // steps only advance on a non-null input.
		  this.continueButton.a_(ScreenLayout.getInstance().screenWidth - 1, ScreenLayout.getInstance().screenHeight - 1);
		  // getTileIndex turns the ordered potion into the value potionSprite.a receives; steps 4
		  // and 5 pass Potion.Purple instead.
		  this.potionSprite.a(Potion.getTileIndex(Potion.Red));
		  // fairySprite gets 1f in steps 2 and 3, mageSprite in steps 4 and 5; createScene starts
		  // both at 0f, so one at a time gets 1f.
		  this.fairySprite.d(1f);
		  this.mageSprite.d(0f);
		  this.potionSprite.d(1f);
		  this.globeSprite.d(1f);
		  this.arrowToPot.a_(382f, 517f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  case 3:
		  text = "\n...then click the\ncustomer to serve!";
		  this.continueButton.a_(ScreenLayout.getInstance().screenWidth - 1, ScreenLayout.getInstance().screenHeight - 1);
		  this.potionSprite.a(Potion.getTileIndex(Potion.Red));
		  this.fairySprite.d(1f);
		  this.mageSprite.d(0f);
		  this.potionSprite.d(1f);
		  this.globeSprite.d(1f);
		  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(21f, 268f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  case 4:
		  text = "This customer wants a\nPurple Potion. Click the\nRed Mushroom and the\nBlue Berry...";
		  this.continueButton.a_(ScreenLayout.getInstance().screenWidth - 1, ScreenLayout.getInstance().screenHeight - 1);
		  this.potionSprite.a(Potion.getTileIndex(Potion.Purple));
		  this.fairySprite.d(0f);
		  this.mageSprite.d(1f);
		  this.potionSprite.d(1f);
		  this.globeSprite.d(1f);
		  this.arrowToPot.a_(382f, 517f);
		  this.arrowToBlue.a_(585f, 396f);
		  this.arrowToCustomer.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  case 5:
		  text = "\n...red and blue make\npurple! Click the\ncustomer to serve!";
		  this.continueButton.a_(ScreenLayout.getInstance().screenWidth - 1, ScreenLayout.getInstance().screenHeight - 1);
		  this.potionSprite.a(Potion.getTileIndex(Potion.Purple));
		  this.fairySprite.d(0f);
		  this.mageSprite.d(1f);
		  this.potionSprite.d(1f);
		  this.globeSprite.d(1f);
		  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(21f, 268f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  case 6:
		  text = "If you click the\nwrong ingredient, you\ncan flush the pot by\npulling the chain.";
		  this.continueButton.a_(ScreenLayout.getInstance().screenWidth - 1, ScreenLayout.getInstance().screenHeight - 1);
		  this.fairySprite.d(0f);
		  this.mageSprite.d(0f);
		  this.potionSprite.d(0f);
		  this.globeSprite.d(0f);
		  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToFlush.a_(955f, 330f);
		  break;
	  case 7:
		  text = "Earn more gold for\ngetting lots of orders\nright! Unlock more\nvaluable potions!" +
		          "\nGood luck!";
		  // Returns the button to the step 1 pair after steps 2 to 6 moved it; like step 1, step 7
		  // then advances only on null.
		  this.continueButton.a_(this.dialogBox.g() + (this.dialogBox.r() - this.continueButton.r()) / 2f, this.dialogBox.h() + this.dialogBox.s() - this.continueButton.s() / 2f);
		  this.fairySprite.d(0f);
		  this.mageSprite.d(0f);
		  this.potionSprite.d(0f);
		  this.globeSprite.d(0f);
		  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToCustomer.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  this.arrowToFlush.a_(ScreenLayout.getInstance().screenWidth, 0f);
		  break;
	  }
	  // The x below reads dialogText.r() only after this call, so it uses the value for this
	  // step's text; the y passes dialogText.h() back in.
	  this.dialogText.a(text);
	  // With dialogBox.g() 578, dialogBox.r() 514 and dialogText.r() 200, x is 578 + 257 - 100 =
	  // 735.
	  this.dialogText.a_(this.dialogBox.g() + (this.dialogBox.r() / 2f) - (this.dialogText.r() / 2f), this.dialogText.h());
  }
  
  
  /**
   * Advances the tutorial only when the input matches the current step. Steps 1 and 7 accept only
   * null. Steps 2 to 6 call input.equals, so null there throws NullPointerException. Input that
   * does not match returns with no change.
   */
  public void onTutorialInput(String input) {
	  
	  // One modifier per call, built with 0.1f, 0f and 1f, and passed to whichever colored overlay
	  // this input selects; the Serve branch builds its own three.
	  org.andengine.c.a.a mod = new org.andengine.c.a.a(0.1f, 0f, 1f);
	  mod.a(true);
	  
	  switch(this.stepIndex) {
	  case 1:
		  // Step 1 advances only on null; any ingredient, Serve or Flush string is ignored.
		  if (input != null) return;
		  break;
	  case 2:
		  if (!input.equals("Red")) return;
		  break;
	  case 3:
		  if (!input.equals("Serve")) return;
		  break;
	  case 4:
		  // Step 4 needs both ingredients in either order: the first is stored, starts its overlay
		  // and returns without advancing, a repeat of it also returns, and only the other one
		  // breaks out to advance.
		  if (!input.equals("Red") && !input.equals("Blue")) return;
		  
		  if (selectedIngredient == null) {
			  selectedIngredient = input;
			  
			  // The first pick parks its own arrow at screenWidth, 0f and starts its own colored
			  // overlay; the second pick is handled after the increment and starts purple instead.
			  if (selectedIngredient.equals("Red")) {
				  this.arrowToPot.a_(ScreenLayout.getInstance().screenWidth, 0f);
				  this.boilRedSprite.a(mod);
			  }
			  
			  if (selectedIngredient.equals("Blue")) {
				  this.arrowToBlue.a_(ScreenLayout.getInstance().screenWidth, 0f);
				  this.boilBlueSprite.a(mod);
			  }			  
			  
			  return;
		  }
		  else if (input.equals(selectedIngredient)) return;
		  
		  break;
	  case 5:
		  if (!input.equals("Serve")) return;
		  break;
	  case 6:
		  if (!input.equals("Flush")) return;
		  break;
	  case 7:
		  if (input != null) return;
		  break;
	  }

	  // Step 7 ends the tutorial instead of advancing: stepIndex stays 7 and showStep is not
	  // called, so the step 7 screen is left as is.
	  if (this.stepIndex == 7) {
		  // Undoes the setEnabled(true) made in start.
		  ActionDispatcher.getInstance().setEnabled(false);
		  SceneManager.getInstance().fadeOut(Transition.OpenStoreFadeout);
		  return;
	  }

	  // The index moves before the effects below. Those depend only on input and
	  // selectedIngredient, while showStep reads the new index.
	  this.stepIndex++;
	  
	  // Traces: step 2 Red with selectedIngredient null starts the red overlay; step 4 Blue after
	  // Red starts purple, as does Red after Blue. Step 4's first pick never gets here, since it
	  // returned above.
	  if (input != null && input.equals("Red")) {
		  if (this.selectedIngredient != null && this.selectedIngredient.equals("Blue")) {
			  this.boilPurpleSprite.a(mod);
		  }
		  else {
			  this.boilRedSprite.a(mod);
		  }
	  }
	  
	  if (input != null && input.equals("Blue")) {
		  if (this.selectedIngredient != null && this.selectedIngredient.equals("Red")) {
			  this.boilPurpleSprite.a(mod);
		  }
		  else {
			  this.boilBlueSprite.a(mod);
		  }
	  }
	  
	  // Serve, taken in steps 3 and 5, passes each of the three colored overlays a modifier built
	  // from its own i() and 0f rather than mod's 0f and 1f, so all three receive one whichever
	  // was started.
	  if (input != null && input.equals("Serve")) {		  
		  org.andengine.c.a.a mod1 = new org.andengine.c.a.a(0.1f, this.boilRedSprite.i(), 0f);
		  mod1.a(true);
		  this.boilRedSprite.a(mod1);
		  
		  org.andengine.c.a.a mod2 = new org.andengine.c.a.a(0.1f, this.boilBlueSprite.i(), 0f);
		  mod2.a(true);
		  this.boilBlueSprite.a(mod2);
		  
		  org.andengine.c.a.a mod3 = new org.andengine.c.a.a(0.1f, this.boilPurpleSprite.i(), 0f);
		  mod3.a(true);
		  this.boilPurpleSprite.a(mod3);
	  }
	  
	  // Runs with the incremented index; for example, Serve in step 3 makes stepIndex 4 and shows
	  // the Purple order.
	  this.showStep();
  }
  
  
  /**
   * setTotalResources receives 21, the number of load calls below, mixing loadTexture and
   * loadTiledTexture; keep the count and the list in step when editing either.
   */
  @Override
  public void loadResources() {
    // Load necessary textures

    this.resourceManager.setTotalResources(21);

    this.resourceManager.loadTexture("gfx/bg.png");
    this.resourceManager.loadTexture("gfx/bg_dialog.png");
    this.resourceManager.loadTiledTexture("gfx/btn_play.png", 2, 1);
    this.resourceManager.loadTiledTexture("gfx/button_red.png", 2, 1);
    this.resourceManager.loadTiledTexture("gfx/button_blue.png", 2, 1);
    this.resourceManager.loadTiledTexture("gfx/pots.png", 1, 3);
    this.resourceManager.loadTiledTexture("gfx/pots_overlay.png", 1, 3);
    this.resourceManager.loadTiledTexture("gfx/potions.png", 6, 6);
    this.resourceManager.loadTiledTexture("gfx/globe.png", 1, 1);
    this.resourceManager.loadTexture("gfx/button_flush.png");
    this.resourceManager.loadTiledTexture("gfx/boil_water_clear.png", 1, 19);
    this.resourceManager.loadTiledTexture("gfx/boil_water_red.png", 1, 19);
    this.resourceManager.loadTiledTexture("gfx/boil_water_blue.png", 1, 19);
    this.resourceManager.loadTiledTexture("gfx/boil_water_purple.png", 1, 19);
    this.resourceManager.loadTexture("gfx/window_overlay.png");
    this.resourceManager.loadTiledTexture("gfx/character_fairy.png", 13, 1);
    this.resourceManager.loadTiledTexture("gfx/character_mage.png", 11, 1);
    this.resourceManager.loadTexture("gfx/intro_arrow_1.png");
    this.resourceManager.loadTexture("gfx/intro_arrow_2.png");
    this.resourceManager.loadTexture("gfx/intro_arrow_3.png");
    this.resourceManager.loadTexture("gfx/intro_arrow_4.png");

  }

  /**
   * Releases the same 21 paths; unloadTexture also serves the tiled ones, keyed by path alone.
   */
  @Override
  public void unloadResources() {
    // Unload the textures loaded in loadResources
    this.resourceManager.unloadTexture("gfx/bg.png");
    this.resourceManager.unloadTexture("gfx/bg_dialog.png");
    this.resourceManager.unloadTexture("gfx/btn_play.png");
    this.resourceManager.unloadTexture("gfx/button_red.png");
    this.resourceManager.unloadTexture("gfx/button_blue.png");
    this.resourceManager.unloadTexture("gfx/pots.png");
    this.resourceManager.unloadTexture("gfx/pots_overlay.png");
    this.resourceManager.unloadTexture("gfx/potions.png");
    this.resourceManager.unloadTexture("gfx/globe.png");
    this.resourceManager.unloadTexture("gfx/button_flush.png");
    this.resourceManager.unloadTexture("gfx/boil_water_clear.png");
    this.resourceManager.unloadTexture("gfx/boil_water_red.png");
    this.resourceManager.unloadTexture("gfx/boil_water_blue.png");
    this.resourceManager.unloadTexture("gfx/boil_water_purple.png");
    this.resourceManager.unloadTexture("gfx/window_overlay.png");
    this.resourceManager.unloadTexture("gfx/character_fairy.png");
    this.resourceManager.unloadTexture("gfx/character_mage.png");
    this.resourceManager.unloadTexture("gfx/intro_arrow_1.png");
    this.resourceManager.unloadTexture("gfx/intro_arrow_2.png");
    this.resourceManager.unloadTexture("gfx/intro_arrow_3.png");
    this.resourceManager.unloadTexture("gfx/intro_arrow_4.png");
  }


  /**
   * Fills every field that showStep and onTutorialInput read; until this runs they are null, so
   * start must come after it.
   */
  @Override
  public org.andengine.c.b.e createScene() {

    e bg;

    e dialog;

    LoadedTexture tempTexture;

    org.andengine.c.b.e scene = new org.andengine.c.b.e();

    tempTexture = this.resourceManager.getTexture("gfx/bg.png");
    bg = new e(0f, 0f, tempTexture.getRegion(), this.engine.z());
    scene.b(bg);
    
    //pots
    f pots = EntityFactory.createTiledSprite(this.engine, scene, this.resourceManager.getTexture("gfx/pots.png"),
    		0, 0);
    
    // x is (screenWidth - pots.r()) / 2f and y is screenHeight - pots.s(); screenWidth 1280 and
    // r() 600 give x 340. The boil overlays and clickers take their positions from pots, so this
    // call must come before theirs.
    pots.a_((ScreenLayout.getInstance().screenWidth - pots.r()) / 2f, ScreenLayout.getInstance().screenHeight - pots.s());
    pots.a(0);
    
    //boil animation
    float bubble_x = 189f;
    float bubble_y = 104f;
    long animation_speed = 50L;
    
    // The clear sprite is the only one without d(0f) and a blend function. The colored ones start at
    // d(0f) and receive modifiers from onTutorialInput.
    this.boilClearSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c) this.resourceManager.getTexture("gfx/boil_water_clear.png").getRegion(), this.engine.z());
    this.boilClearSprite.a(animation_speed);
    this.boilClearSprite.a_(bubble_x + pots.g(), bubble_y + pots.h());
    this.boilClearSprite.e(358f, 97f);
    scene.b(this.boilClearSprite);
    
    this.boilRedSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c) this.resourceManager.getTexture("gfx/boil_water_red.png").getRegion(), this.engine.z());
    this.boilRedSprite.a(animation_speed);
    this.boilRedSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    this.boilRedSprite.d(0f);
    this.boilRedSprite.a_(bubble_x + pots.g(), bubble_y + pots.h());
    this.boilRedSprite.e(358f, 97f);
    scene.b(this.boilRedSprite);
    
    this.boilBlueSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c) this.resourceManager.getTexture("gfx/boil_water_blue.png").getRegion(), this.engine.z());
    this.boilBlueSprite.a(animation_speed);
    this.boilBlueSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    this.boilBlueSprite.d(0f);
    this.boilBlueSprite.a_(bubble_x + pots.g(), bubble_y + pots.h());
    this.boilBlueSprite.e(358f, 97f);
    scene.b(this.boilBlueSprite);
    
    this.boilPurpleSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c) this.resourceManager.getTexture("gfx/boil_water_purple.png").getRegion(), this.engine.z());
    this.boilPurpleSprite.a(animation_speed);
    this.boilPurpleSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    this.boilPurpleSprite.d(0f);
    this.boilPurpleSprite.a_(bubble_x + pots.g(), bubble_y + pots.h());
    this.boilPurpleSprite.e(358f, 97f);
    scene.b(this.boilPurpleSprite);


    
    
    //button transparency sprite over the bubbling pot animation
    f clickers = EntityFactory.createTiledSprite(this.engine, scene, this.resourceManager.getTexture("gfx/pots_overlay.png"),
    		0, 0);
    // Takes the pot's own g() and h(), so it shares the pot's position.
    clickers.a_(pots.g(), pots.h());
    clickers.a(0);
    
    //bottom red button
    f redbutton = EntityFactory.createPressButton(this.engine, scene, this.resourceManager.getTexture("gfx/button_red.png"), UiAction.IntroContinueRed,
    			260, 395);
    redbutton.e(145, 131);
    // scene.a is called for each object built with a UiAction (both buttons, fairy, mage, globe,
    // potion, flush, continue) and not for the plain sprites, overlays or text.
    scene.a(redbutton);
    
    //top blue button
    f bluebutton = EntityFactory.createPressButton(this.engine, scene, this.resourceManager.getTexture("gfx/button_blue.png"), UiAction.IntroContinueBlue,
			437, 346);
    bluebutton.e(131, 132);
    scene.a(bluebutton);
    
    
    //fairy
    this.fairySprite = EntityFactory.createPauseAwareButton(this.engine, scene, this.resourceManager.getTexture("gfx/character_fairy.png"),
    		UiAction.IntroContinueServe, false, 276, 141);
    
    // fairySprite and mageSprite share 276, 141 and IntroContinueServe; showStep tells them apart
    // only through the d value it gives each step.
    this.fairySprite.a(0);
    this.fairySprite.d(0f);
    scene.a(this.fairySprite);
    
    this.mageSprite = EntityFactory.createPauseAwareButton(this.engine, scene, this.resourceManager.getTexture("gfx/character_mage.png"),
    		UiAction.IntroContinueServe, false, 276, 141);
    
    this.mageSprite.a(0);
    this.mageSprite.d(0f);
    scene.a(this.mageSprite);
    
    //window overlay
    EntityFactory.createSprite(this.engine, scene, this.resourceManager.getTexture("gfx/window_overlay.png"),			
    		44, 148);

    //globe
    this.globeSprite = EntityFactory.createPauseAwareButton(this.engine, scene, this.resourceManager.getTexture("gfx/globe.png"), UiAction.IntroContinueServe, false,
    			277, 80);
    this.globeSprite.e(105, 136);
    this.globeSprite.d(0f);

    scene.a(this.globeSprite);

    //potion
    this.potionSprite = EntityFactory.createPauseAwareButton(this.engine, scene, this.resourceManager.getTexture("gfx/potions.png"), UiAction.IntroContinueServe, false,
    		279, 82);
    this.potionSprite.e(100, 100);

    // 9 is only the starting value passed to a(); showStep replaces it in steps 2 to 5 with
    // Potion.getTileIndex results.
    this.potionSprite.a(9);
    this.potionSprite.d(0f);

    scene.a(this.potionSprite);
    
    //flush button
    org.andengine.c.b.d flush = EntityFactory.createCheckSprite(this.engine, scene, this.resourceManager.getTexture("gfx/button_flush.png"), UiAction.IntroContinueFlush, false,
			1148, -70);
    scene.a(flush);
    
    
    //message box
    tempTexture = this.resourceManager.getTexture("gfx/bg_dialog.png");
    // Its g(), h(), r() and s() feed the continue-button and text x positions, which is why it is
    // kept in dialogBox.
    dialog = new e(578f, 38f, tempTexture.getRegion(), this.engine.z());
    dialog.e(514f, 422f);
    scene.b(dialog);
    this.dialogBox = dialog;

    //dialog text
    org.andengine.c.e.c align = new org.andengine.c.e.c();
    align.a(org.andengine.e.b_2.CENTER);

    // x starts at 0 and showStep recomputes it; y is gameRect.top + gameHeight * 0.16f, for
    // example 0 + 720 * 0.16 = 115.2.
    this.dialogText = new b_2(0, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.16f, this.resourceManager.getChinacatFont(), "", 250, align, this.engine.z());
    scene.b(this.dialogText);

    //touch ok button
    this.continueButton = EntityFactory.createPressButton(this.engine, scene, this.resourceManager.getTexture("gfx/btn_play.png"), UiAction.IntroContinue,
             0, 0);
    this.continueButton.e(130, 130);

    this.continueButton.a_(dialog.g() + (dialog.r() - this.continueButton.r()) / 2f, dialog.h() + dialog.s() - this.continueButton.s() / 2f);

    scene.a(this.continueButton);
    
    //tutorial arrows, placed off screen until needed
    this.arrowToPot = EntityFactory.createSprite(this.engine, scene, this.resourceManager.getTexture("gfx/intro_arrow_1.png"),
    		ScreenLayout.getInstance().screenWidth, 0f);
    this.arrowToBlue = EntityFactory.createSprite(this.engine, scene, this.resourceManager.getTexture("gfx/intro_arrow_2.png"),
    		ScreenLayout.getInstance().screenWidth, 0f);
    this.arrowToCustomer = EntityFactory.createSprite(this.engine, scene, this.resourceManager.getTexture("gfx/intro_arrow_3.png"),
    		ScreenLayout.getInstance().screenWidth, 0f);
    this.arrowToFlush = EntityFactory.createSprite(this.engine, scene, this.resourceManager.getTexture("gfx/intro_arrow_4.png"),
    		ScreenLayout.getInstance().screenWidth, 0f);
    

    scene.a(true);

    scene.b(true);

    return scene;
  }
  
  /**
   * Left empty: every tutorial change comes from onTutorialInput and showStep, not from the
   * per-tick call.
   */
  @Override
  public void update() {
    // Nothing to clean up
  }
  
  /**
   * Must follow createScene, because showStep uses the sprites it builds; it resets only stepIndex
   * and the dispatcher, leaving selectedIngredient as it is.
   */
  public void start() {
	  this.stepIndex = 1;
	  ActionDispatcher.getInstance().setEnabled(true);
	  this.showStep();
  }

}
