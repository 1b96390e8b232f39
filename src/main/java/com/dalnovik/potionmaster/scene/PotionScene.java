/*
 * Builds and drives the brewing screen: loadResources queues this screen's textures and then those
 * of the recipe, summary, serve and countdown screens, createScene assembles the entities and
 * keeps references to them in fields, and the other public methods later move, retarget or relabel
 * those stored entities. The constructor publishes itself through a static field, so other code
 * reaches the most recently constructed scene through getInstance. createScene has to run before
 * update, the flight methods and animateFlush, because they dereference fields it assigns.
 * updateTimerBar checks the loaded flag and updatePotionDisplay checks one boil layer for null
 * instead. Money and popularity text are eased toward the Meter values by one step per update
 * call.
 */
package com.dalnovik.potionmaster.scene;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.dalnovik.potionmaster.brewing.Ingredient;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionMatcher;
import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.core.ScorePopups;
import com.dalnovik.potionmaster.model.LoadedTexture;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.c.a.a;
import org.andengine.c.a.b;
import org.andengine.c.a.i;
import org.andengine.c.a.k;
import org.andengine.c.d.a_2;
import org.andengine.c.d.e;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;

public class PotionScene implements ManagedScene
{

	
	/**
	 * Overwritten by each constructor call, so it holds the last scene built and stays null until
	 * the first construction; getInstance creates nothing of its own.
	 */
	private static PotionScene instance;
	
	
	/**
	 * Value currently written into moneyText, which updateMoney moves toward the Meter money a
	 * step at a time; 0 counts as not yet shown, so from 0 the text jumps straight to the real
	 * amount.
	 */
	private int displayedMoney = 0;

	private org.andengine.d.a.b engine;
	private ResourceCache resources;
	/**
	 * Assigned only in buildHud; updateMoney and updatePopularity dereference these, so update
	 * needs createScene to have run first.
	 */
	private b_2 moneyText;
	private b_2 popularityText;
	
	
	//timer
	private e timerBarTop;
	/**
	 * timerBarTop, timerBar and timerBackground are kept so updateTimerBar can place the top piece
	 * and the bar again, relative to the background, whenever the level changes.
	 */
	private e timerBar;
	private e timerBackground;
	
	/**
	 * Anchor for most placement arithmetic: the boil layers, the overlay and both flight paths are
	 * computed from its g, h, r and s values, so it must be placed before any of them.
	 */
	private f potsSprite;
	/**
	 * Each of these is a single reused entity; every flight call sets its tile and attaches a new
	 * i to the same sprite, so a second call before the first finishes acts on that same object.
	 */
	private f ingredientSprite;
	private f potionSprite;

	
	/**
	 * Eight stacked layers sharing one rectangle chosen by potion level; updatePotionDisplay
	 * decides which layer gets a transition toward 1.0f or 0.8f and which are sent back toward
	 * 0.0f.
	 */
	private a_2 boilClearSprite;	
	private a_2 boilRedSprite;
	private a_2 boilBlueSprite;
	private a_2 boilYellowSprite;
	private a_2 boilPurpleSprite;
	private a_2 boilOrangeSprite;
	private a_2 boilGreenSprite;	
	private a_2 boilRainbowSprite;
	/**
	 * bubbleSprite and potionIcon are placed as a chain from the overlay and receive 0f on every
	 * path of updatePotionDisplay except a recognised non-Trash potion, where they get 0.5f and
	 * 0.8f.
	 */
	private e bubbleSprite;
	private f potionIcon;
	
	/**
	 * yellowButton, blackButton and whiteButton are only assigned when the current profile has
	 * that colour unlocked at createScene time. Otherwise they keep whatever they held before.
	 */
	private f redButton;
	private f blueButton;
	private f yellowButton;
	private f blackButton;
	private f whiteButton;
	private f flushButton;
	
	/**
	 * Popularity value currently shown; as with displayedMoney, 0 means not yet shown and snaps to
	 * the real value. While fliers are bought it is left untouched.
	 */
	private int displayedPopularity;
	
	/**
	 * True only between the end of createScene and the next unloadResources; updateTimerBar
	 * returns early while it is false.
	 */
	private boolean loaded;
	
	/**
	 * Stores the collaborators and registers this object as the shared instance; no entities are
	 * made until createScene.
	 */
	public PotionScene(org.andengine.d.a.b engine, ResourceCache resources)
	{
		this.engine = engine;
		this.resources = resources;
		
		instance = this;
	}
	
	/**
	 * Returns null until a PotionScene has been constructed.
	 */
	public static PotionScene getInstance()
	{
		return instance;
	}
	
	
	
	/**
	 * Places the HUD as a chain of dependencies: the money background is offset from flushButton,
	 * the popularity background from the money background, and every timer piece from the timer
	 * background, so buildButtons must have assigned flushButton before this runs. Each e call
	 * comes before the a_ call that reads r() and s() of the same entity, and text is offset by
	 * fractions of its background, e.g. moneyText's first coordinate is moneyBg.g() plus 0.35 of
	 * moneyBg.r().
	 */
	private void buildHud(org.andengine.c.b.e scene)
	{
		//pause button
		e pause = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/btn_pause_orange.png"), UiAction.Pause, 0f, 0f);
		pause.e(ScreenLayout.getInstance().gameWidth * .162f, ScreenLayout.getInstance().gameHeight * .216f);
		// Placement subtracts from the screen dimensions, while the e call above scales from the
		// game dimensions; e.g. screenWidth 1280 with pause.r() 200 gives 1280 - 210 = 1070.
		pause.a_(ScreenLayout.getInstance().screenWidth - (pause.r() + 10), ScreenLayout.getInstance().screenHeight - (pause.s() + 10));
		scene.a(pause);
		
		//money
		e moneyBg = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/hud_bg_money_2.png"), 0f, 0f);
		moneyBg.e(moneyBg.r() * .75f, moneyBg.s() * .75f);
		moneyBg.a_(flushButton.g() - moneyBg.r() - 5, ScreenLayout.getInstance().gameRect.top);
		org.andengine.c.e.c moneyTextOptions = new org.andengine.c.e.c();
		moneyTextOptions.a(org.andengine.e.b_2.LEFT);
		moneyText = new b_2(0f, 0f, resources.getWhiteFont(), "", 15, moneyTextOptions, engine.z());
		moneyText.a_(moneyBg.g() + (moneyBg.r() * .35f), moneyBg.h() + (moneyBg.s() * .45f) - moneyText.s() / 2);
		scene.b(moneyText);
		
		//popularity
		e popBg = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/hud_bg_popularity.png"), 0f, 0f);
		popBg.e(popBg.r() * .75f, popBg.s() * .75f);
		popBg.a_(moneyBg.g() - popBg.r() - 10, ScreenLayout.getInstance().gameRect.top);
		org.andengine.c.e.c popTextOptions = new org.andengine.c.e.c();
		popTextOptions.a(org.andengine.e.b_2.CENTER);
		popularityText = new b_2(0f, 0f, resources.getWhiteFont(), "", 10, popTextOptions, engine.z());
		popularityText.a_(popBg.g() + (popBg.r() * .38f), popBg.h() + (popBg.s() * .45f) - popularityText .s() / 2);
		scene.b(popularityText);
		
		//timer		
		timerBackground = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/hud_bg_timer.png"), 0f, 0f);
		// The second coordinate is gameHeight minus the background's own s(), e.g. 720 - 600 =
		// 120.
		timerBackground.a_(0f, ScreenLayout.getInstance().gameHeight - timerBackground.s());		

		timerBarTop = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/timer_bar_top.png"), 0f, 0f);
		// The offset of 34 equals the value updateTimerBar computes for a level of 60 or more, so
		// this starting layout matches a full bar until that method recomputes it.
		timerBarTop.a_(timerBackground.g() + 44, timerBackground.h() + 34);

		timerBar = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/timer_bar.png"), 0f, 0f);
		timerBar.a_(timerBarTop.g(), timerBarTop.h() + timerBarTop.s());
		// Replaced straight away, because createScene calls updateTimerBar right after setting
		// loaded.
		timerBar.e(timerBar.r(), 575 - timerBar.h());
		
		e timerIcon = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/timer_icon.png"), 0f, 0f);
		timerIcon.a_(timerBackground.g() + 13, timerBackground.h() + 516);
	}
	
	/**
	 * Red and blue are created on every call; yellow, black and white only when the profile flag
	 * is set at that moment, so an unlock during play changes nothing until createScene runs
	 * again. Each button is created at fixed coordinates and then passed 0.7 of its own r and s.
	 */
	private void buildButtons(org.andengine.c.b.e scene)
	{
		redButton = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/button_red.png"), UiAction.ButtonRed, 968f, 420f);
		redButton.e(redButton.r() * .7f, redButton.s() * .7f);
		scene.a(redButton);		
		
		blueButton = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/button_blue.png"), UiAction.ButtonBlue, 792f, 344f);
		blueButton.e(blueButton.r() * .7f, blueButton.s() * .7f);
		scene.a(blueButton);
		
		if (StoreController.getInstance().getCurrentProfile().isYellowUnlocked())
		{
			yellowButton = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/button_yellow.png"), UiAction.ButtonYellow, 600f, 263f);
			yellowButton.e(yellowButton.r() * .7f, yellowButton.s() * .7f);
			scene.a(yellowButton);
		}
		
		if (StoreController.getInstance().getCurrentProfile().isBlackUnlocked())
		{
			blackButton = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/button_black.png"), UiAction.ButtonBlack, 387f, 340f);
			blackButton.e(blackButton.r() * .7f, blackButton.s() * .7f);
			scene.a(blackButton);		
		}
		
		if (StoreController.getInstance().getCurrentProfile().isWhiteUnlocked())
		{
			whiteButton = EntityFactory.createStateButton(engine, scene, resources.getTexture("gfx/button_white.png"), UiAction.ButtonWhite, 160f, 400f);
			whiteButton.e(whiteButton.r() * .7f, whiteButton.s() * .7f);
			scene.a(whiteButton);		
		}
		
		// Built with createActionButton, unlike the colour buttons, and its second coordinate of
		// -70f is the rest value that animateFlush starts from and returns to.
		flushButton = EntityFactory.createActionButton(engine, scene, resources.getTexture("gfx/button_flush.png"), UiAction.Flush, 0f, 0f);
		flushButton.a_(ScreenLayout.getInstance().screenWidth - flushButton.r() - 30, -70f);
		scene.a(flushButton);
	}
	
	/**
	 * Moves halfway toward the target each call, using truncating integer division, and snaps once
	 * the gap is 1. Trace 100 to 140: 120, 130, 135, 137, 138, 139, 140. Downward works the same,
	 * since -3 / 2 is -1 in Java. Once the shown value is 0, the next change jumps directly
	 * because of the zero test.
	 */
	private void updateMoney()
	{
		final int newMoney = Meter.getInstance().getMoney();
		
		if(displayedMoney == 0 || displayedMoney == newMoney)
		{
			displayedMoney = newMoney;
		}
		else
		{
			int diff = newMoney - displayedMoney;
			if(Math.abs(diff) == 1)
				displayedMoney = newMoney;
			else
				displayedMoney += diff / 2;
		}
		
		// Concatenation with an empty string gives the plain decimal form, e.g. 137 becomes "137".
		this.moneyText.a(displayedMoney + "");
	}
	
	/**
	 * Unlike money, moves by a fixed 2 per call and snaps when the gap is under 2: from 50 to 57
	 * it shows 52, 54, 56, 57, and from 57 to 50 it shows 55, 53, 51, 50. Math.min is always 2 in
	 * those branches, because smaller gaps were already snapped.
	 */
	private void updatePopularity()
	{
		//if they have flies, don't update popularity
		if (StoreController.getInstance().getCurrentProfile().isFliersBought())
		{
			// Returns before reading Meter, so displayedPopularity keeps its old value and resumes
			// easing from there once fliers are no longer bought.
			this.popularityText.a("FLIERS");
			return;
		}
		
		final int newPop = Meter.getInstance().getValue();
		
		if (displayedPopularity == 0 || displayedPopularity == newPop)
			displayedPopularity = newPop;
		else
		{
			int diff = newPop - displayedPopularity;
			
			if (Math.abs(diff) < 2)
				displayedPopularity = newPop;
			else if (diff < 0)
				displayedPopularity -= Math.min(Math.abs(diff), 2);
			else
				displayedPopularity += Math.min(Math.abs(diff), 2);				
		}
		
		// e.g. 57 becomes "57/100".
		this.popularityText.a(String.format("%s/100", displayedPopularity));
	}
	
	
	
	/**
	 * The start offset is half the size difference between pots and potion sprite, e.g. pots r 700
	 * and potion r 150 give 275 added to potsSprite.g(). pot chooses one of three fixed end
	 * points, and any other value leaves the end at (0, 0). The listener is built with this scene,
	 * and each call attaches a new i to the same potionSprite.
	 */
	public void animatePotionFlight(int pot, Potion potion)
	{
		potionSprite.a(Potion.getTileIndex(potion));
		potionSprite.d(0.8f);
		
		// Start from the centre of the pots.
		float x = potsSprite.g() + (potsSprite.r() - potionSprite.r()) / 2;
		float y = potsSprite.h() + (potsSprite.s() - potionSprite.s()) / 2;
		float endX = 0, endY = 0;
		
		switch(pot)
		{
			case 0:
				endX = 254;
				endY = 82;
				break;
			case 1:
				endX = 101;
				endY = 110;
				break;
			case 2:
				endX = 407;
				endY = 60;
				break;
		}
		
		potionSprite.a(new i(0.16f, x, endX, y, endY, new PotionFlightListener(this)));
	
	}
	
	/**
	 * Starts at the coordinates of that ingredient's button and ends at a point computed like the
	 * potion flight's start, but with ingredientSprite's size. Yellow, black and white buttons
	 * exist only if they were unlocked when createScene ran, so callers must pass only ingredients
	 * whose button was built. An ingredient with no case leaves the start at (0, 0).
	 */
	public void animateIngredientFlight(Ingredient ingredient)
	{
		ingredientSprite.a(Ingredient.getTileIndex(ingredient));
		ingredientSprite.d(0.9f);
		
		float x = 0, y = 0;
		// End at the centre of the pots.
		float endX = potsSprite.g() + (potsSprite.r() - ingredientSprite.r()) / 2;
		float endY = potsSprite.h() + (potsSprite.s() - ingredientSprite.s()) / 2;
		
		switch(ingredient)
		{
			case RedMushroom:
				x = redButton.g();
				y = redButton.h();				
				break;
				
			case BlueBerry:
				x = blueButton.g();
				y = blueButton.h();				
				break;
				
			case YellowFlower:
				x = yellowButton.g();
				y = yellowButton.h();				
				break;
				
			case BlackPowder:
				x = blackButton.g();
				y = blackButton.h();				
				break;
				
			case WhiteCrystal:
				x = whiteButton.g();
				y = whiteButton.h();				
				break;
		}
		
		ingredientSprite.a(new i(0.1f, x, endX, y, endY, new IngredientFlightListener(this)));
		
	}
	
	@Override
	public void loadResources() 
	{
		// This method itself requests 29 textures, and the four other screens' loadResources calls
		// follow at the end.
		resources.setTotalResources(37);
		
		resources.loadTexture("gfx/bg.png");
		
		resources.loadTexture("gfx/hud_bg_money_2.png");
		resources.loadTexture("gfx/hud_bg_popularity.png");
		resources.loadTexture("gfx/hud_bg_timer.png");		
		
		resources.loadTexture("gfx/timer_bar.png");
		resources.loadTexture("gfx/timer_bar_top.png");
		resources.loadTexture("gfx/timer_icon.png");
		
		resources.loadTiledTexture("gfx/btn_pause_orange.png", 2, 1);
		resources.loadTiledTexture("gfx/button_red.png", 2, 1);
		resources.loadTiledTexture("gfx/button_blue.png", 2, 1);
		resources.loadTiledTexture("gfx/button_yellow.png", 2, 1);
		resources.loadTiledTexture("gfx/button_black.png", 2, 1);
		resources.loadTiledTexture("gfx/button_white.png", 2, 1);
		resources.loadTiledTexture("gfx/button_flush.png", 1, 1);
		
		// Pots and overlay use 1 and 3, matching the three tile indices 0 to 2 that createScene
		// picks by potion level.
		resources.loadTiledTexture("gfx/pots.png", 1, 3);
		resources.loadTiledTexture("gfx/pots_overlay.png", 1, 3);
		
		resources.loadTiledTexture("gfx/potions.png", 6, 6);
		resources.loadTiledTexture("gfx/ingredient_pieces.png", 5, 1);
		
		resources.loadTiledTexture("gfx/boil_water_clear.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_red.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_blue.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_yellow.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_purple.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_orange.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_green.png", 1, 19);
		resources.loadTiledTexture("gfx/boil_water_rainbow.png", 1, 19);
		
		resources.loadTexture("gfx/icon_coin.png");
		resources.loadTexture("gfx/icon_pop.png");
		resources.loadTexture("gfx/potion_bubble.png");

		
		RecipeScene.getInstance().loadResources();
		StoreSummaryDialog.getInstance().loadResources();
		ServeScene.getInstance().loadResources();
		CountdownScene.getInstance().loadResources();
	}

	/**
	 * Releases the same paths loadResources loaded, tiled ones included, through unloadTexture,
	 * then calls the four other screens. Clearing loaded makes later updateTimerBar calls return
	 * early, while the entity fields keep their references.
	 */
	@Override
	public void unloadResources() 
	{
		resources.unloadTexture("gfx/bg.png");
		
		resources.unloadTexture("gfx/hud_bg_money_2.png");
		resources.unloadTexture("gfx/hud_bg_popularity.png");
		resources.unloadTexture("gfx/hud_bg_timer.png");
		resources.unloadTexture("gfx/timer_bar.png");
		resources.unloadTexture("gfx/timer_bar_top.png");		
		resources.unloadTexture("gfx/timer_icon.png");
		
		resources.unloadTexture("gfx/btn_pause_orange.png");
		resources.unloadTexture("gfx/button_red.png");
		resources.unloadTexture("gfx/button_blue.png");
		resources.unloadTexture("gfx/button_yellow.png");
		resources.unloadTexture("gfx/button_black.png");
		resources.unloadTexture("gfx/button_white.png");
		resources.unloadTexture("gfx/button_flush.png");
		
		resources.unloadTexture("gfx/pots.png");
		resources.unloadTexture("gfx/pots_overlay.png");
		
		resources.unloadTexture("gfx/potions.png");
		resources.unloadTexture("gfx/ingredient_pieces.png");
		
		resources.unloadTexture("gfx/boil_water_clear.png");
		resources.unloadTexture("gfx/boil_water_red.png");
		resources.unloadTexture("gfx/boil_water_blue.png");
		resources.unloadTexture("gfx/boil_water_yellow.png");
		resources.unloadTexture("gfx/boil_water_purple.png");
		resources.unloadTexture("gfx/boil_water_orange.png");
		resources.unloadTexture("gfx/boil_water_green.png");
		resources.unloadTexture("gfx/boil_water_rainbow.png");
		
		resources.unloadTexture("gfx/icon_coin.png");
		resources.unloadTexture("gfx/icon_pop.png");
		resources.unloadTexture("gfx/potion_bubble.png");
		
		RecipeScene.getInstance().unloadResources();
		StoreSummaryDialog.getInstance().unloadResources();
		ServeScene.getInstance().unloadResources();
		CountdownScene.getInstance().unloadResources();
		
		loaded = false;
	}

	/**
	 * Order matters here. The background is added first, and potsSprite is placed before anything
	 * derived from it. The boil layers come before the overlay, buildButtons runs before buildHud
	 * because the HUD reads flushButton, and loaded is set before updateTimerBar so that call is
	 * not skipped. Each call builds a fresh scene and replaces the stored references, apart from
	 * optional buttons that are locked.
	 */
	@Override
	public org.andengine.c.b.e createScene() 
	{
		org.andengine.c.b.e scene = new org.andengine.c.b.e();
		
		LoadedTexture bgTex = resources.getTexture("gfx/bg.png");
		scene.b(new e(0f, 0f, bgTex.getRegion(), engine.z()));
		
		// Add the pots to the scene
		// Keep a reference to the pots sprite so we can use it to position the
		// other stuff.
		potsSprite = EntityFactory.createTiledSprite(engine, scene, resources.getTexture("gfx/pots.png"), 0f, 0f);
		
		
		// e.g. screenWidth 1280 and pots r 736 give a first coordinate of 272; the second is
		// screenHeight minus the pots' s.
		potsSprite.a_(
				(ScreenLayout.getInstance().screenWidth - potsSprite.r()) / 2, 
				ScreenLayout.getInstance().screenHeight - potsSprite.s());
		
		
		// Unlike the seven colour layers, the clear layer gets neither the blend pair nor a d(0f)
		// call; 50L is passed to every layer.
		boilClearSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_clear.png").getRegion(), engine.z());
		boilClearSprite.a(50L);
		scene.b(boilClearSprite);
		
		// Each colour layer gets GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA, the standard alpha
		// blending pair, and 0f through d. It is attached directly with scene.b instead of through
		// EntityFactory.
		boilRedSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_red.png").getRegion(), engine.z());
		boilRedSprite.a(50L);
		boilRedSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		boilRedSprite.d(0f);		
		scene.b(boilRedSprite);
		
		boilBlueSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_blue.png").getRegion(), engine.z());
		boilBlueSprite.a(50L);
		boilBlueSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilBlueSprite.d(0f);
		scene.b(boilBlueSprite);
		
		boilYellowSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_yellow.png").getRegion(), engine.z());
		boilYellowSprite.a(50L);
		boilYellowSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilYellowSprite.d(0f);
		scene.b(boilYellowSprite);
		
		boilPurpleSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_purple.png").getRegion(), engine.z());
		boilPurpleSprite.a(50L);
		boilPurpleSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilPurpleSprite.d(0f);
		scene.b(boilPurpleSprite);
		
		boilOrangeSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_orange.png").getRegion(), engine.z());
		boilOrangeSprite.a(50L);
		boilOrangeSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilOrangeSprite.d(0f);
		scene.b(boilOrangeSprite);
		
		boilGreenSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_green.png").getRegion(), engine.z());
		boilGreenSprite.a(50L);
		boilGreenSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilGreenSprite.d(0f);
		scene.b(boilGreenSprite);
		
		boilRainbowSprite = new a_2(0f, 0f, (org.andengine.opengl.c.c.c)resources.getTexture("gfx/boil_water_rainbow.png").getRegion(), engine.z());
		boilRainbowSprite.a(50L);
		boilRainbowSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		boilRainbowSprite.d(0f);
		scene.b(boilRainbowSprite);
		
		// Created after the boil layers and given potsSprite's coordinates and, in the switch
		// below, the same tile index as potsSprite.
		f potsOverlay = EntityFactory.createTiledSprite(engine, scene, resources.getTexture("gfx/pots_overlay.png"), 0f, 0f);
		potsOverlay.a_(potsSprite.g(), potsSprite.h());
		
		bubbleSprite = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/potion_bubble.png"), 0f, 0f);
		bubbleSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The bubble is offset from the overlay and the icon from the bubble, so both follow
		// wherever potsSprite was placed.
		bubbleSprite.a_(potsOverlay.g() + (potsOverlay.r() / 2) - (bubbleSprite.r() / 2), potsOverlay.h());
		bubbleSprite.d(0f);
		
		potionIcon = EntityFactory.createTiledSprite(engine, scene, resources.getTexture("gfx/potions.png"), 0f, 0f);
		potionIcon.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		potionIcon.a_(bubbleSprite.g() + bubbleSprite.r() / 2 - potionIcon.r() / 2, 
				bubbleSprite.h()+ bubbleSprite.s() / 2 - potionIcon.s() / 2);
		potionIcon.d(0f);
		
		float boilX = 0;
		float boilY = 0;
		float boilWidth = 0;
		float boilHeight = 0;
		
		// Potion levels 1 to 3 choose pot tile 0 to 2 and a rectangle relative to potsSprite. For
		// example, level 2 with potsSprite at (272, 100) places every layer at (428, 184) and
		// passes 424 and 113 to e. Any other level leaves all four values at 0.
		switch(StoreController.getInstance().getCurrentProfile().getPotionLevel())
		{
			case 1:
				potsSprite.a(0);
				potsOverlay.a(0);
				
				boilX = potsSprite.g() + 189;
				boilY = potsSprite.h() + 104;
				boilWidth = 358;
				boilHeight = 97;
				
				break;
			case 2:
				potsSprite.a(1);
				potsOverlay.a(1);
				
				boilX = potsSprite.g() + 156;
				boilY = potsSprite.h() + 84;
				boilWidth = 424;
				boilHeight = 113;
				
				break;
			case 3:
				potsSprite.a(2);
				potsOverlay.a(2);
				
				boilX = potsSprite.g() + 123;
				boilY = potsSprite.h() + 72;
				boilWidth = 491;
				boilHeight = 126;
				break;
		}
		
		
		// All eight layers get identical values, which keeps them aligned as one stack.
		boilClearSprite.a_(boilX, boilY);
		boilClearSprite.e(boilWidth, boilHeight);
		
		boilRedSprite.a_(boilX, boilY);
		boilRedSprite.e(boilWidth, boilHeight);
		
		boilBlueSprite.a_(boilX, boilY);
		boilBlueSprite.e(boilWidth, boilHeight);
		
		boilYellowSprite.a_(boilX, boilY);
		boilYellowSprite.e(boilWidth, boilHeight);
		
		boilPurpleSprite.a_(boilX, boilY);
		boilPurpleSprite.e(boilWidth, boilHeight);

		boilOrangeSprite.a_(boilX, boilY);
		boilOrangeSprite.e(boilWidth, boilHeight);

		boilGreenSprite.a_(boilX, boilY);
		boilGreenSprite.e(boilWidth, boilHeight);
		
		boilRainbowSprite.a_(boilX, boilY);
		boilRainbowSprite.e(boilWidth, boilHeight);
		
		// Add the ingredient buttons to the scene
		buildButtons(scene);
		
		// Serve sprites are added after the buttons and before the two flight sprites.
		ServeScene.getInstance().loadSprites(scene);
		
		// Add the sprite that will be used to fly ingredients into the pot when
		// a button is clicked. We set it to be off screen, invisible at first.
		ingredientSprite = EntityFactory.createTiledSprite(engine, scene, resources.getTexture("gfx/ingredient_pieces.png"), ScreenLayout.getInstance().screenWidth, 0f);
		ingredientSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ingredientSprite.d(0f);
		
		// Add the sprite that will be used to fly the brewed potion into the
		// serve area.
		potionSprite = EntityFactory.createTiledSprite(engine, scene, resources.getTexture("gfx/potions.png"), ScreenLayout.getInstance().screenWidth, 0f);
		potionSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		potionSprite.d(0f);
		potionSprite.e(150f, 150f);
		
		
		buildHud(scene);
		
		RecipeScene.getInstance().buildScene(scene);
		StoreSummaryDialog.getInstance().buildScene(scene);
		ScorePopups.getInstance().createEntities(scene);
		CountdownScene.getInstance().createTexts(scene);
		
		scene.a(true);
		scene.b(true);
		
		loaded = true;
		
		updateTimerBar();
		
		return scene;
	}

	/**
	 * Each call advances the money and popularity text by one easing step, so how fast they catch
	 * up depends on how often the caller invokes update.
	 */
	@Override
	public void update()
	{
		// Instantly update the money and popularity.
		updateMoney();
		updatePopularity();
	}

	/**
	 * Clamps the level to 60 and turns it into an offset from the timer background with bottom =
	 * 520 - (level / 60) * 486. Level 0 gives 520, level 30 gives 277, and level 60 or more gives
	 * 34. The bar is then placed just after the top piece, with an extent of timerBackground.h() +
	 * 575 minus its own h(). Levels below zero are not clamped, e.g. -6 gives 568.6.
	 */
	public void updateTimerBar()
	{
		if (!loaded)
			return;
		
		int level = StoreController.getInstance().getLevel();
		level = level < 60 ? level : 60;
		
		float percentage = (float)level / 60;
		float bottom = 520f - percentage * 486f;
		
		timerBarTop.a_(timerBarTop.g(), timerBackground.h() + bottom);
		timerBar.a_(timerBar.g(), timerBarTop.h() + timerBarTop.s());
		timerBar.e(timerBar.r(), timerBackground.h() + 575 - timerBar.h());
	}
	
	/**
	 * Does nothing unless the store state is StoreOpen. Otherwise it builds a fresh k holding two
	 * i steps that keep flushButton's first coordinate and take the second from -70 to 0 and back
	 * to -70, matching the rest position buildButtons set.
	 */
	public void animateFlush()
	{
		if (StoreController.getInstance().getState() != Screen.StoreOpen)
			return;
		
		k seq = new k(
				new i(0.1f, flushButton.g(), flushButton.g(), -70f, 0f),
				new i(0.1f, flushButton.g(), flushButton.g(), 0f, -70f));
		
		flushButton.a(seq);
	}
	
	/**
	 * Reads the pending ingredients from StoreController and retargets the boil layers. An empty
	 * list sends every colour layer from its current i() value toward 0.0f and hands every layer
	 * org.andengine.e.d.a.a. Otherwise PotionMatcher picks a potion, and only that potion's layer
	 * gets new transitions, so layers raised by earlier calls keep their targets until the list
	 * empties. The null check covers calls made before the first createScene.
	 */
	public void updatePotionDisplay()
	{
		if (boilClearSprite == null)
			return;
		
		List<Ingredient> ingredients = StoreController.getInstance().getPendingIngredients();
		
		if (ingredients.size() == 0)
		{
			a redFade = new a(0.1f, boilRedSprite.i(), 0.0f);
			redFade.a(true);
			boilRedSprite.a(redFade);
			a blueFade = new a(0.1f, boilBlueSprite.i(), 0.0f);
			blueFade.a(true);
			boilBlueSprite.a(blueFade);
			a yellowFade = new a(0.1f, boilYellowSprite.i(), 0.0f);
			yellowFade.a(true);
			boilYellowSprite.a(yellowFade);
			a purpleFade = new a(0.1f, boilPurpleSprite.i(), 0.0f);
			purpleFade.a(true);
			boilPurpleSprite.a(purpleFade);
			a orangeFade = new a(0.1f, boilOrangeSprite.i(), 0.0f);
			orangeFade.a(true);
			boilOrangeSprite.a(orangeFade);
			a greenFade = new a(0.1f, boilGreenSprite.i(), 0.0f);
			greenFade.a(true);
			boilGreenSprite.a(greenFade);			
			a rainbowFade = new a(0.1f, boilRainbowSprite.i(), 0.0f);
			rainbowFade.a(true);
			boilRainbowSprite.a(rainbowFade);
			
			
			boilClearSprite.a(org.andengine.e.d.a.a);
			boilRedSprite.a(org.andengine.e.d.a.a);
			boilBlueSprite.a(org.andengine.e.d.a.a);
			boilYellowSprite.a(org.andengine.e.d.a.a);
			boilPurpleSprite.a(org.andengine.e.d.a.a);
			boilOrangeSprite.a(org.andengine.e.d.a.a);
			boilGreenSprite.a(org.andengine.e.d.a.a);
			boilRainbowSprite.a(org.andengine.e.d.a.a);
			
			potionIcon.d(0f);
			bubbleSprite.d(0f);
			
			return;
		}
		
		Potion potion = PotionMatcher.findPotion(ingredients, false);
		
		// Trash changes the clear layer for only three inputs: a lone BlackPowder, a lone
		// WhiteCrystal, or exactly those two in either order. Any other Trash list leaves every
		// layer as earlier calls left it and only passes 0f to the icon and bubble.
		if (potion == Potion.Trash)
		{
			if (ingredients.size() == 1 && ingredients.get(0) == Ingredient.BlackPowder)
			{
				//turn the bottom to gray
				b color = new b(0.1f, boilClearSprite.j(), new org.andengine.e.d.a(0.27450982f, 0.3529412f, 0.34509805f));
				color.a(true);
				boilClearSprite.a(color);				
			}
			else if (ingredients.size() == 1 && ingredients.get(0) == Ingredient.WhiteCrystal)
			{
				//make the bottom slightly cloudy
				a fade = new a(0.1f, boilClearSprite.i(), 0.8f);
				fade.a(true);
				boilClearSprite.a(fade);				
			}
			else if (ingredients.size() == 2 )
			{
				// Java binds && tighter than ||, so the unbracketed second pair still groups as
				// its own conjunction and both orders match.
				if ((ingredients.get(0) == Ingredient.BlackPowder && ingredients.get(1) == Ingredient.WhiteCrystal) ||
						ingredients.get(1) == Ingredient.BlackPowder && ingredients.get(0) == Ingredient.WhiteCrystal)
				{
					a fade = new a(0.1f, boilClearSprite.i(), 1.0f);
					fade.a(true);
					boilClearSprite.a(fade);
					b color = new b(0.1f, boilClearSprite.j(), org.andengine.e.d.a.a);
					color.a(true);
					boilClearSprite.a(color);			
					
				}
			}
			potionIcon.d(0f);
			bubbleSprite.d(0f);
			
			return;
		}
		
		// The cases fall into families. Plain and Mega reset the clear layer, then take their
		// colour layer to 1.0f with colour a.a. Strong variants take their layer to 1.0f with a
		// named constant, and Powder variants use a fixed custom colour without touching the clear
		// layer. Crystal variants reset the clear layer and take theirs to 0.8f with no colour
		// change, and RainbowPotion only fades. A potion with no case skips straight to the icon
		// update.
		switch (potion)
		{
			case Red:
			case RedMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilRedSprite.i(), 1.0f);
				fade.a(true);
				boilRedSprite.a(fade);
				
				b color = new b(0.1f, boilRedSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilRedSprite.a(color);	
				break;
			}
			case Blue:
			case BlueMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilBlueSprite.i(), 1.0f);
				fade.a(true);
				boilBlueSprite.a(fade);
				
				b color = new b(0.1f, boilBlueSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilBlueSprite.a(color);	
				break;
			}
			case Yellow:
			case YellowMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilYellowSprite.i(), 1.0f);
				fade.a(true);
				boilYellowSprite.a(fade);
				
				b color = new b(0.1f, boilYellowSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilYellowSprite.a(color);	
				break;
			}
			
			case Purple:
			case PurpleMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilPurpleSprite.i(), 1.0f);
				fade.a(true);
				boilPurpleSprite.a(fade);
				
				b color = new b(0.1f, boilPurpleSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilPurpleSprite.a(color);	
				break;
			}
			case Orange:
			case OrangeMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilOrangeSprite.i(), 1.0f);
				fade.a(true);
				boilOrangeSprite.a(fade);
				
				b color = new b(0.1f, boilOrangeSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilOrangeSprite.a(color);	
				break;
			}
			case Green:
			case GreenMega:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilGreenSprite.i(), 1.0f);
				fade.a(true);
				boilGreenSprite.a(fade);
				
				b color = new b(0.1f, boilGreenSprite.j(), org.andengine.e.d.a.a);
				color.a(true);
				boilGreenSprite.a(color);	
				break;
			}
			case StrongRed:
			{				
				a fade = new a(0.1f, boilRedSprite.i(), 1.0f);
				fade.a(true);
				boilRedSprite.a(fade);
				
				b color = new b(0.1f, boilRedSprite.j(), org.andengine.e.d.a.c);
				color.a(true);
				boilRedSprite.a(color);	
				break;
			}
			case StrongBlue:
			{				
				a fade = new a(0.1f, boilBlueSprite.i(), 1.0f);
				fade.a(true);
				boilBlueSprite.a(fade);
				
				b color = new b(0.1f, boilBlueSprite.j(), org.andengine.e.d.a.g);
				color.a(true);
				boilBlueSprite.a(color);	
				break;
			}
			case StrongYellow:
			{				
				a fade = new a(0.1f, boilYellowSprite.i(), 1.0f);
				fade.a(true);
				boilYellowSprite.a(fade);
				
				b color = new b(0.1f, boilYellowSprite.j(), org.andengine.e.d.a.d);
				color.a(true);
				boilYellowSprite.a(color);	
				break;
			}
			case RedPowder:
			{
				a fade = new a(0.1f, boilRedSprite.i(), 1.0f);
				fade.a(true);
				boilRedSprite.a(fade);
				
				b color = new b(0.1f, boilRedSprite.j(), new org.andengine.e.d.a(0.41568628f, 0.20784314f, 0.19215687f));
				color.a(true);
				boilRedSprite.a(color);	
				break;
			}
			case BluePowder:
			{
				a fade = new a(0.1f, boilBlueSprite.i(), 1.0f);
				fade.a(true);
				boilBlueSprite.a(fade);
				
				b color = new b(0.1f, boilBlueSprite.j(), new org.andengine.e.d.a(0.1764706f, 0.2901961f, 0.43137255f));
				color.a(true);
				boilBlueSprite.a(color);	
				break;
			}
			case YellowPowder:
			{
				a fade = new a(0.1f, boilYellowSprite.i(), 1.0f);
				fade.a(true);
				boilYellowSprite.a(fade);
				
				b color = new b(0.1f, boilYellowSprite.j(), new org.andengine.e.d.a(0.4509804f, 0.41568628f, 0.16078432f));
				color.a(true);
				boilYellowSprite.a(color);	
				break;
			}
			case PurplePowder:
			{
				a fade = new a(0.1f, boilPurpleSprite.i(), 1.0f);
				fade.a(true);
				boilPurpleSprite.a(fade);
				
				b color = new b(0.1f, boilPurpleSprite.j(), new org.andengine.e.d.a(0.28627452f, 0.19215687f, 0.41568628f));
				color.a(true);
				boilPurpleSprite.a(color);	
				break;
			}
			case OrangePowder:
			{
				a fade = new a(0.1f, boilOrangeSprite.i(), 1.0f);
				fade.a(true);
				boilOrangeSprite.a(fade);
				
				b color = new b(0.1f, boilOrangeSprite.j(), new org.andengine.e.d.a(0.43137255f, 0.28235295f, 0.18039216f));
				color.a(true);
				boilOrangeSprite.a(color);	
				break;
			}
			case GreenPowder:
			{
				a fade = new a(0.1f, boilGreenSprite.i(), 1.0f);
				fade.a(true);
				boilGreenSprite.a(fade);
				
				b color = new b(0.1f, boilGreenSprite.j(), new org.andengine.e.d.a(0.3137255f, 0.43137255f, 0.18039216f));
				color.a(true);
				boilGreenSprite.a(color);	
				break;
			}
			case RedCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilRedSprite.i(), 0.8f);
				fade.a(true);
				boilRedSprite.a(fade);
			
				break;
			}
			case BlueCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilBlueSprite.i(), 0.8f);
				fade.a(true);
				boilBlueSprite.a(fade);
			
				break;
			}
			case YellowCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilYellowSprite.i(), 0.8f);
				fade.a(true);
				boilYellowSprite.a(fade);
			
				break;
			}
			case PurpleCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilPurpleSprite.i(), 0.8f);
				fade.a(true);
				boilPurpleSprite.a(fade);
			
				break;
			}
			case OrangeCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilOrangeSprite.i(), 0.8f);
				fade.a(true);
				boilOrangeSprite.a(fade);
			
				break;
			}
			case GreenCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilGreenSprite.i(), 0.8f);
				fade.a(true);
				boilGreenSprite.a(fade);
			
				break;
			}
			case RainbowPotion:
			{
				a fade = new a(0.1f, boilRainbowSprite.i(), 1.0f);
				fade.a(true);
				boilRainbowSprite.a(fade);
				
				break;
			}
			case RainbowPowder:
			{
				a fade = new a(0.1f, boilRainbowSprite.i(), 1.0f);
				fade.a(true);
				boilRainbowSprite.a(fade);
				
				b color = new b(0.1f, boilRainbowSprite.j(), new org.andengine.e.d.a(0.43529412f, 0.1764706f, 0.35686275f));
				color.a(true);
				boilRainbowSprite.a(color);	
				break;
			}
			case RainbowCrystal:
			{
				boilClearSprite.d(1.0f);
				boilClearSprite.a(org.andengine.e.d.a.a);
				
				a fade = new a(0.1f, boilRainbowSprite.i(), 0.8f);
				fade.a(true);
				boilRainbowSprite.a(fade);
			
				break;
			}
		}
		

		
		// Reached for every non-Trash potion. The icon tile comes from Potion.getTileIndex, and
		// the icon and bubble receive 0.8f and 0.5f where the empty and Trash paths passed 0f.
		potionIcon.a(Potion.getTileIndex(potion));
		potionIcon.d(0.8f);
		bubbleSprite.d(0.5f);
	}
	
}
