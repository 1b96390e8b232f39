/*
 * Builds and updates the end-of-day summary dialog: a title with the current day, five lines
 * covering orders, profit, tips, rent and total, and three press buttons (StoreSummaryDone,
 * StoreDiscard, StoreRestart) with their labels. The constructor reads every format string from
 * the application resources and records itself as the shared instance. loadResources has to run
 * before buildScene, because buildScene fetches those textures through getTexture. buildScene
 * creates the entities and sets initialized. refresh then reads StoreController and Meter to fill
 * in the text and place every entity, until unloadResources clears the flag.
 */
package com.dalnovik.potionmaster.scene;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.PotionMasterApplication;
import com.dalnovik.potionmaster.R;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;

import org.andengine.c.e.b_2;

public class StoreSummaryDialog implements ManagedScene {
	/**
	 * Set by the constructor, so it holds the most recently built dialog and is null until one is
	 * built.
	 */
	private static StoreSummaryDialog instance;
	/**
	 * Guards refresh: it is true only between buildScene and unloadResources, so refresh never
	 * touches entity fields that are still null.
	 */
	private boolean initialized;
	private ResourceCache resources;
	private org.andengine.d.a.b engine;
	private org.andengine.c.d.e shadowSprite;
	private org.andengine.c.d.e backgroundSprite;
	private org.andengine.c.d.f playButton;
	private org.andengine.c.d.f restartButton;
	private org.andengine.c.d.f discardButton;
	private b_2 restartLabel;
	private b_2 acceptLabel;
	private b_2 discardLabel;
	private b_2 titleText;
	private b_2 summaryText;
	
	/**
	 * String.format patterns. titleFormat and failedTitleFormat take the day, orderFormat takes
	 * served and total counts, and the other formats take a single int.
	 */
	private String titleFormat;
	private String failedTitleFormat;
	private String orderFormat;
	private String profitFormat;
	private String tipsFormat;
	private String rentFormat;
	private String totalFormat;
	private String restartText;
	private String acceptText;
	private String discardText;
	
	/**
	 * Reads every string once, so refresh only formats them and does no resource lookups.
	 */
	public StoreSummaryDialog(org.andengine.d.a.b engine,ResourceCache resources) {
		this.engine = engine;
		this.resources = resources;
		
		this.titleFormat = PotionMasterApplication.getInstance().getString(R.string.titleTextFormat);
		this.failedTitleFormat = PotionMasterApplication.getInstance().getString(R.string.titleFailedTextFormat);
		this.orderFormat = PotionMasterApplication.getInstance().getString(R.string.orderTextFormat);
		this.profitFormat = PotionMasterApplication.getInstance().getString(R.string.profitTextFormat);
		this.tipsFormat = PotionMasterApplication.getInstance().getString(R.string.tipsTextFormat);
		this.rentFormat = PotionMasterApplication.getInstance().getString(R.string.rentTextFormat);
		this.totalFormat = PotionMasterApplication.getInstance().getString(R.string.totalTextFormat);
		this.restartText = PotionMasterApplication.getInstance().getString(R.string.restart);
		this.acceptText = PotionMasterApplication.getInstance().getString(R.string.accept);
		this.discardText = PotionMasterApplication.getInstance().getString(R.string.discard);
		
		instance = this;
	}
	
	/**
	 * Returns null if no dialog has been constructed yet.
	 */
	public static StoreSummaryDialog getInstance() {
		return instance;
	}
	
	@Override
	public org.andengine.c.b.e createScene() {
		return null;
	}

	/**
	 * Every entity is created with screenWidth as its first argument, so nothing is placed inside
	 * the game area until refresh runs with the session ended.
	 */
	public void buildScene(org.andengine.c.b.e scene) {
		shadowSprite = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/shadow.png"), ScreenLayout.getInstance().screenWidth, 0.0f);
		shadowSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		shadowSprite.d(0.5f);
		shadowSprite.e(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().screenHeight);
	
		// The second argument is gameRect.top plus 10% of gameHeight, and e gets 80% of both game
		// dimensions. Together with refresh's left offset of 10% of gameWidth, this leaves a 10%
		// margin on each side.
		backgroundSprite = EntityFactory.createSprite(engine, scene, resources.getTexture("gfx/bg_dialog.png"), ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.1f);
		backgroundSprite.e(ScreenLayout.getInstance().gameWidth * 0.8f, ScreenLayout.getInstance().gameHeight * 0.8f);
		
		// The play button uses a texture loaded as 3 by 1 tiles, while btn_restart and btn_no are
		// loaded as 2 by 1.
		playButton = EntityFactory.createPressButton(engine, scene, resources.getTexture("gfx/btn_play_big.png"), UiAction.StoreSummaryDone, ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.67f);
		playButton.e(ScreenLayout.getInstance().gameWidth * 0.2f, ScreenLayout.getInstance().gameHeight * 0.27f);
		scene.a(playButton);
		
		discardButton = EntityFactory.createPressButton(engine, scene, resources.getTexture("gfx/btn_no.png"), UiAction.StoreDiscard, ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.73f);
		discardButton.e(ScreenLayout.getInstance().gameWidth * 0.11f, ScreenLayout.getInstance().gameHeight * 0.15f);
		scene.a(discardButton);
		
		restartButton = EntityFactory.createPressButton(engine, scene, resources.getTexture("gfx/btn_restart.png"), UiAction.StoreRestart, ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.73f);
		restartButton.e(ScreenLayout.getInstance().gameWidth * 0.11f, ScreenLayout.getInstance().gameHeight * 0.15f);
		scene.a(restartButton);
		
		
		// The same options object is passed to all five text entities.
		org.andengine.c.e.c options = new org.andengine.c.e.c();
		options.a(org.andengine.e.b_2.CENTER);
		restartLabel = new b_2(0, 0, resources.getMainFont(), restartText, 30, options, engine.z());
		restartLabel.a_(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.68f);
		scene.b(restartLabel);
		
		acceptLabel = new b_2(0, 0, resources.getMainFont(), acceptText, 30, options, engine.z());
		acceptLabel.a_(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.62f);
		scene.b(acceptLabel);
		
		discardLabel = new b_2(0, 0, resources.getMainFont(), discardText, 30, options, engine.z());
		discardLabel.a_(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.68f);
		scene.b(discardLabel);
		
		// Created with empty text. refresh supplies the title and summary text each time the
		// session ends.
		titleText = new b_2(0, 0, resources.getMainFont(), "", 100, options, engine.z());
		titleText.a_(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.2f);
		scene.b(titleText);
		
		summaryText = new b_2(0, 0, resources.getMainFont(), "", 1000, options, engine.z());
		summaryText.a_(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.32f);
		scene.b(summaryText);
		
		initialized = true;
	}

	/**
	 * The tile counts given here must match how the button textures are split. buildScene depends
	 * on these paths being loaded first.
	 */
	@Override
	public void loadResources() {
		resources.loadTexture("gfx/shadow.png");
		resources.loadTexture("gfx/bg_dialog.png");
		resources.loadTiledTexture("gfx/btn_restart.png", 2, 1);
		resources.loadTiledTexture("gfx/btn_play_big.png", 3, 1);
		resources.loadTiledTexture("gfx/btn_no.png", 2, 1);
	}

	/**
	 * Clears initialized, so a refresh after unloading does nothing until buildScene runs again.
	 */
	@Override
	public void unloadResources() {
		resources.unloadTexture("gfx/shadow.png");
		resources.unloadTexture("gfx/bg_dialog.png");
		resources.unloadTexture("gfx/btn_restart.png");
		resources.unloadTexture("gfx/btn_play_big.png");
		resources.unloadTexture("gfx/btn_no.png");
		initialized = false;
	}

	@Override
	public void update() {
	}
	
	/**
	 * Has no effect before buildScene. Otherwise it either lays out and fills the dialog or parks
	 * it, depending on the session state.
	 */
	public void refresh() {
		if(initialized) {
			// In this branch, each entity's first argument is measured from gameRect.left, while
			// its second is kept by passing back its own h().
			if(StoreController.getInstance().isSessionEnded()) {
				shadowSprite.a_(0.0f, 0.0f);
				backgroundSprite.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.1f, backgroundSprite.h());
				playButton.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.4f, playButton.h());
				discardButton.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.62f, discardButton.h());
				restartButton.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.27f, restartButton.h());
				// Each label is centred under its button. The restart button starts at 0.27 of
				// gameWidth and its e call gets 0.11, so its middle is 0.325. Discard gives 0.62 +
				// 0.055 = 0.675, and play gives 0.4 + 0.1 = 0.5. Subtracting half of r() puts the
				// label's centre on that point.
				restartLabel.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.325f - restartLabel.r() / 2.0f, restartLabel.h());
				acceptLabel.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.5f - acceptLabel.r() / 2.0f, acceptLabel.h());
				discardLabel.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.675f - discardLabel.r() / 2.0f, discardLabel.h());
				String levelText = String.format(titleFormat, StoreController.getInstance().getCurrentProfile().getDay());
				
				int rentCost = StoreController.getInstance().getCurrentProfile().calculateRent();
				int totalIncome = Meter.getInstance().getTotalIncome();
				// For example, an income of 150 with rent 120 gives 30, which counts as a success.
				// An income of 120 with rent 120 gives 0, which counts as a failure.
				int profitTotal = totalIncome-rentCost;
				// Zero is treated as a loss, like negative results. The failed title replaces the
				// normal one, and playButton gets 2.
				if(profitTotal <= 0) {
					levelText = String.format(failedTitleFormat, StoreController.getInstance().getCurrentProfile().getDay());
					playButton.a(2);
				} else {
					// On success, the value 0 is restored only when E() reports the 2 from an
					// earlier loss. Any other value is left as it is.
					if(playButton.E() == 2) {
						playButton.a(0);
					}
				}
				titleText.a(levelText);
				// Centres the title across the game width. With left 0, gameWidth 1000 and r()
				// 400, the argument is (1000 - 400) / 2 = 300.
				titleText.a_(ScreenLayout.getInstance().gameRect.left + (ScreenLayout.getInstance().gameWidth - titleText.r()) / 2.0f, titleText.h());
				
				int ordersPlaced = Meter.getInstance().getOrdersServed();
				int numOrders = Meter.getInstance().getOrderCount();
				String orders = String.format("%s", String.format(orderFormat, ordersPlaced, numOrders));
				String profit = String.format(profitFormat, Meter.getInstance().getProfit());
				String tips = String.format(tipsFormat, Meter.getInstance().getTips());
				String rent = String.format(rentFormat, rentCost);
				// The total shown is the same income minus rent that chose the title.
				String total = String.format(totalFormat, totalIncome-rentCost);
				// One text entity holds all five lines, separated by newlines, so it is centred as
				// a single block below.
				String summaryTextValue = String.format("%s\n%s\n%s\n%s\n%s", orders, profit, tips, rent, total);
				summaryText.a(summaryTextValue);
				summaryText.a_(ScreenLayout.getInstance().gameRect.left + (ScreenLayout.getInstance().gameWidth - summaryText.r()) / 2.0f, summaryText.h());
				
				// Achievements
				if(ordersPlaced == 0) {
					// Because of the else-if, a day with zero orders in total unlocks only the
					// first achievement, even though served then equals the order count. Both
					// branches run again on every refresh while the session stays ended.
					PotionMasterActivity.getInstance().unlockAchievement("YOUR_ACHIEVEMENT_ID_NO_ORDERS");
				} else if (ordersPlaced == numOrders) {
					PotionMasterActivity.getInstance().unlockAchievement("YOUR_ACHIEVEMENT_ID_ALL_ORDERS");
				}
			} else {
				// While the session is running, every entity gets screenWidth as its first
				// argument again, the same value buildScene used. The text is not changed.
				shadowSprite.a_(ScreenLayout.getInstance().screenWidth, 0.0f);
				backgroundSprite.a_(ScreenLayout.getInstance().screenWidth, backgroundSprite.h());
				playButton.a_(ScreenLayout.getInstance().screenWidth, playButton.h());
				discardButton.a_(ScreenLayout.getInstance().screenWidth, discardButton.h());
				restartButton.a_(ScreenLayout.getInstance().screenWidth, restartButton.h());
				restartLabel.a_(ScreenLayout.getInstance().screenWidth, restartLabel.h());
				acceptLabel.a_(ScreenLayout.getInstance().screenWidth, acceptLabel.h());
				discardLabel.a_(ScreenLayout.getInstance().screenWidth, discardLabel.h());
				titleText.a_(ScreenLayout.getInstance().screenWidth, titleText.h());
				summaryText.a_(ScreenLayout.getInstance().screenWidth, summaryText.h());
			}
		}
	}
}
