/*
 * Builds and runs the main menu scene: three save-slot cards, a delete button under each, four
 * corner buttons, and two overlays (delete confirmation and credits) that share one fade sprite.
 * createScene builds every entity once, sets initialized, then calls refreshSlots, which reads
 * SaveSlots and lays out each card through updateSlot. Entities not in use are handed screenWidth
 * or a large constant as their first a_ coordinate, and the show and hide methods swap those
 * coordinates. unloadResources clears initialized, so refreshSlots does nothing until createScene
 * runs again.
 */
package com.dalnovik.potionmaster.scene;

import android.opengl.GLES20;

import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.model.LoadedTexture;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;

import java.util.Locale;

import org.andengine.c.e.b_2;

public class MainMenuScene implements ManagedScene {
	/**
	 * Set by the constructor and returned by getInstance, so it holds the most recently
	 * constructed menu and is null before any is built.
	 */
	private static MainMenuScene instance;
	private org.andengine.d.a.b engine;
	private ResourceCache gameResources;
	/**
	 * Guards refreshSlots: set true in createScene just before its refreshSlots call and false in
	 * unloadResources, so the slot fields are filled whenever it is true.
	 */
	private boolean initialized;

	/**
	 * Assigned from createSlot's return in createScene; updateSlot centres text using their g(),
	 * r(), h() and s() values.
	 */
	private org.andengine.c.d.e slot1Button;
	private org.andengine.c.d.e slot2Button;
	private org.andengine.c.d.e slot3Button;

	/**
	 * These slot fields are filled only by createSlot's switch, so each stays null until
	 * createSlot has run with the matching Select action.
	 */
	private b_2 slot1Title;
	private b_2 slot2Title;
	private b_2 slot3Title;
	
	private b_2 slot1Subtitle;
	private b_2 slot2Subtitle;
	private b_2 slot3Subtitle;
	
	private org.andengine.c.d.e slot1Glow;
	private org.andengine.c.d.e slot2Glow;
	private org.andengine.c.d.e slot3Glow;
	
	private org.andengine.c.d.e slot1MoneyGlow;
	private org.andengine.c.d.e slot2MoneyGlow;
	private org.andengine.c.d.e slot3MoneyGlow;
	
	private b_2 slot1RoundLabel;
	private b_2 slot2RoundLabel;
	private b_2 slot3RoundLabel;
	
	private b_2 slot1CountLabel;
	private b_2 slot2CountLabel;
	private b_2 slot3CountLabel;
	
	private b_2 slot1MoneyLabel;
	private b_2 slot2MoneyLabel;
	private b_2 slot3MoneyLabel;

	/**
	 * Built with screenWidth as their first coordinate; refreshSlots alone decides on each call
	 * whether they get their fixed coordinates.
	 */
	private org.andengine.c.d.f deleteButton1;
	private org.andengine.c.d.f deleteButton2;
	private org.andengine.c.d.f deleteButton3;

	private org.andengine.c.d.e fadeSprite;
	private org.andengine.c.d.e dialogSprite;

	private b_2 deletePromptText;

	private org.andengine.c.d.f confirmYesButton;
	private org.andengine.c.d.f confirmNoButton;

	private org.andengine.c.d.e creditsSprite;
	private b_2 creditsText;
	private org.andengine.c.d.f creditsCloseButton;
	
	/**
	 * True from showDeleteConfirm (for a slot that is not a placeholder) until hideDeleteConfirm.
	 */
	boolean deleting;
	/**
	 * True from showCredits until hideCredits.
	 */
	boolean showingCredits;
	
	/**
	 * Set by showDeleteConfirm to ConfirmDelete1 to ConfirmDelete3 for slots 1 to 3, or null for
	 * any other slot number; hideDeleteConfirm leaves it unchanged.
	 */
	UiAction pendingAction;
	
	public MainMenuScene(org.andengine.d.a.b engine, ResourceCache gameResources) {
		this.engine = engine;
		this.gameResources = gameResources;
		// Each construction replaces the static instance, so earlier menus are no longer reachable
		// through getInstance.
		instance = this;
	}
	
	public static MainMenuScene getInstance()
	{
		return instance;
	}

	/**
	 * Which slot fields receive the new entities depends on action. Any action other than Select1
	 * to Select3 still adds the entities to scene but keeps no reference to them. width / 2 is integer
	 * division, so an odd width drops half a unit.
	 */
	private org.andengine.c.d.e createSlot(org.andengine.c.b.e scene, UiAction action,
			int x, int y, int width, int height) {
		LoadedTexture charSelect = gameResources.getTexture("gfx/bg_character_select.png");
		org.andengine.c.d.e button = new ActionButton(this, x, y,
				charSelect.getRegion(), engine.z(), action);
		button.e(width, height);
		scene.b(button);

		org.andengine.c.e.c align = new org.andengine.c.e.c();
		align.a(org.andengine.e.b_2.CENTER);

		// The title is placed with x at the card's centre minus half its r(); for slot 1 (x 205,
		// width 256) that is 128 + 205 = 333 minus half of title.r().
		b_2 title = new b_2(x, y + 60, gameResources.getMainFont(), "LOADING", 500,
				align, engine.z());
		title.a_(width / 2 + x - title.r() / 2.0f,
				title.h());
		scene.b(title);
		
		b_2 subtitle = new b_2(x, y + 120, gameResources.getChinacatFont(), "",
				500, align, engine.z());
		subtitle.a_(width / 2 + x - subtitle.r() / 2.0f,
				subtitle.h());
		scene.b(subtitle);

		// Both glows and the three labels below start at screenWidth as their first coordinate;
		// updateSlot gives them real coordinates only for a slot that has a saved profile.
		org.andengine.c.d.e glow = EntityFactory.createSprite(engine, scene,
				gameResources.getTexture("gfx/bg_light_borderless.png"),
				ScreenLayout.getInstance().screenWidth, 0f);
		org.andengine.c.d.e moneyGlow = EntityFactory.createSprite(engine, scene,
				gameResources.getTexture("gfx/bg_money_light_borderless.png"),
				ScreenLayout.getInstance().screenWidth, 0f);
		moneyGlow.c(.9f);
		
		b_2 roundLabel = new b_2(ScreenLayout.getInstance().screenWidth,
				0.0f, gameResources.getChinacatFont(), "Round:", 500, align, engine.z());
		scene.b(roundLabel);
		b_2 countLabel = new b_2(ScreenLayout.getInstance().screenWidth,
				0.0f, gameResources.getWhiteFont(), "", 500, align, engine.z());
		scene.b(countLabel);
		b_2 moneyLabel = new b_2(ScreenLayout.getInstance().screenWidth,
				0.0f, gameResources.getWhiteFont(), "", 500, align, engine.z());
		scene.b(moneyLabel);
		
		switch (action) {
		case Select1:
			slot1Title = title;
			slot1Subtitle = subtitle;
			slot1RoundLabel = roundLabel;
			slot1CountLabel = countLabel;
			slot1MoneyLabel = moneyLabel;
			slot1Glow = glow;
			slot1MoneyGlow = moneyGlow;
			break;

		case Select2:
			slot2Title = title;
			slot2Subtitle = subtitle;
			slot2RoundLabel = roundLabel;
			slot2CountLabel = countLabel;
			slot2MoneyLabel = moneyLabel;
			slot2Glow = glow;
			slot2MoneyGlow = moneyGlow;
			break;

		case Select3:
			slot3Title = title;
			slot3Subtitle = subtitle;
			slot3RoundLabel = roundLabel;
			slot3CountLabel = countLabel;
			slot3MoneyLabel = moneyLabel;
			slot3Glow = glow;
			slot3MoneyGlow = moneyGlow;
			break;

		default:
			break;
		}

		return button;
	}
	
	private org.andengine.c.d.f createButton(org.andengine.c.b.e scene, UiAction action,
			String path, float x, float y, int width, int height) {
		// The cast to org.andengine.opengl.c.c.c relies on getRegion returning that type; every
		// path this method receives in createScene is one loaded with loadTiledTexture.
		LoadedTexture texture = gameResources.getTexture(path);
		org.andengine.c.d.f button = new MenuButton(this, x, y,
				(org.andengine.opengl.c.c.c) texture.getRegion(), engine.z(), action);
		button.e(width, height);
		scene.b(button);
		return button;
	}
	
	// Overlay entities start off-screen and are moved into view when shown.
	private void createOverlays(org.andengine.c.b.e scene)
	{
		LoadedTexture fade = gameResources.getTexture("gfx/bg_fade.png");
		LoadedTexture dialog = gameResources.getTexture("gfx/bg_dialog.png");
		LoadedTexture yes = gameResources.getTexture("gfx/btn_yes.png");
		LoadedTexture no = gameResources.getTexture("gfx/btn_no.png");
		
		// The fade sprite is shared by both overlays: showDeleteConfirm and showCredits both hand
		// it 0, 0, and hideDeleteConfirm and hideCredits both hand it screenWidth, whatever the
		// other overlay's flag is.
		fadeSprite = new org.andengine.c.d.e(
				1300.0f, 0.0f,
				fade.getRegion(), engine.z());
		fadeSprite.e(1280.0f, 768.0f);
		fadeSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		scene.b(fadeSprite);
		
		// 414 + 2816 is 3230; the credits sprite below is built from the same dialog texture and
		// the same first coordinate.
		dialogSprite = new org.andengine.c.d.e(414.0f + 2816.0f,
				0.0f,
				dialog.getRegion(), engine.z());
		dialogSprite.e(600.0f, 350.0f);
		scene.b(dialogSprite);
		
		org.andengine.c.e.c align = new org.andengine.c.e.c();
		align.a(org.andengine.e.b_2.CENTER);
		deletePromptText = new b_2(3000.0f, 269.0f,
				gameResources.getChinacatFont(), "Delete ' '?", 150, align, engine.z());
		// h() is passed back unchanged so the prompt keeps its own second coordinate (269 at
		// construction); only the first coordinate is replaced.
		deletePromptText.a_(ScreenLayout.getInstance().screenWidth,
				deletePromptText.h());
		scene.b(deletePromptText);
		
		// The built first coordinates of the Yes and No buttons, 3466 and 3660, are exactly 3000
		// more than the 466 and 660 used by showDeleteConfirm.
		confirmYesButton = new ConfirmDeleteButton(this,
				3466.0f, 327.0f,
				(org.andengine.opengl.c.c.c) yes.getRegion(), engine.z());
		confirmYesButton.e(154.0f, 154.0f);
		scene.b(confirmYesButton);
		// Each overlay button is passed to scene.a here. The main menu's own buttons are passed to
		// scene.a later, in createScene.
		scene.a(confirmYesButton);
		
		confirmNoButton = new CancelDeleteButton(this,
				3660.0f, 327.0f,
				(org.andengine.opengl.c.c.c) no.getRegion(), engine.z());
		confirmNoButton.e(154.0f, 154.0f);
		scene.b(confirmNoButton);
		scene.a(confirmNoButton);
		
		creditsSprite = new org.andengine.c.d.e(414.0f + 2816.0f,
				27.0f,
				dialog.getRegion(), engine.z());
		creditsSprite.e(819.0f, 714.0f);
		scene.b(creditsSprite);
		
		creditsText = new b_2(3000.0f,
				125.0f,
				gameResources.getChinacatFont(), "Created by Sample Games\n"
						+ "Based in Exampleville\n"
						+ "Copyright 2011-2014\n"
						+ "\n"
						+ "Developer: Jordan Smith\n"
						+ "\n"
						+ "Artist: Alex Rivera\n"
						+ "\n"
						+ "Special Thanks:\n"
						+ "Casey Smith, Morgan Lee\n"
						+ "\n"
						+ "\"Call to Adventure\" Kevin MacLeod (incompetech.com)\n"
						+ "\"Heroic Age\" Kevin MacLeod (incompetech.com)\n"
						+ "Licensed under Creative Commons: By Attribution 3.0\n"
						+ "http://creativecommons.org/licenses/by/3.0/\n"
						+ "Sound effects licensed under Creative Commons:\n"
						+ "users soundmaker1, audiofan2, and noisecraft3 (freesound.org)",
				500, align, engine.z());
		scene.b(creditsText);
		
		// The close button reuses the No texture; its built first coordinate 3886 is 3000 more
		// than the 886 used in showCredits.
		creditsCloseButton = new ClearInfoButton(this,
				3886.0f,
				125.0f,
				(org.andengine.opengl.c.c.c) no.getRegion(), engine.z());
		creditsCloseButton.e(123.0f, 123.0f);
		scene.b(creditsCloseButton);
		scene.a(creditsCloseButton);
	}

	/**
	 * Picks one of three layouts: not included shows "LOADING", a placeholder profile shows
	 * "NEW\nGAME", and any other profile shows name, difficulty, round and coins; the first two
	 * branches never touch pp's fields beyond isPlaceholder, and the first never touches pp at
	 * all.
	 */
	private void updateSlot(b_2 title, b_2 subtitle,
			org.andengine.c.d.e button, PlayerProfile pp, boolean included,
			b_2 label, b_2 count, org.andengine.c.d.e glow, b_2 moneyLabel, org.andengine.c.d.e moneyGlow) {
		if (!included) {
			title.a("LOADING");
			title.a_(
					button.g() + button.r() / 2.0f - title.r() / 2.0f,
					button.h() + button.s() / 2.0f - title.s() / 2.0f);
			subtitle.a("");
			label.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			count.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			glow.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			moneyLabel.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			moneyGlow.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
		} else if (pp.isPlaceholder()) {
			title.a("NEW\nGAME");
			title.a_(
					button.g() + button.r() / 2.0f - title.r() / 2.0f,
					button.h() + button.s() / 2.0f - title.s() / 2.0f);
			subtitle.a("");
			label.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			count.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			glow.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			moneyLabel.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
			moneyGlow.a_(ScreenLayout.getInstance().screenWidth,
					0.0f);
		} else {
			// centerX is button.g() plus half of button.r(); every element in this branch is
			// centred on it.
			float centerX = button.g() + button.r() / 2.0f;
			// Upper-casing uses the device's default Locale, so the result can differ between
			// locales.
			title.a(pp.getName().toUpperCase(Locale.getDefault()));
			title.a_(centerX - title.r() / 2.0f, 429.0f);
			subtitle.a(String.format("Difficulty: %s", pp.getDifficulty()));
			subtitle.a_(centerX - subtitle.r() / 2.0f, 489.0f);
			moneyGlow.a_(centerX - moneyGlow.r() / 2.0f,
					599.0f);
			moneyLabel.a(String.format("%s", pp.getCoins()));
			moneyLabel.a_(moneyGlow.g() + moneyGlow.r() * 0.58f - moneyLabel.r() / 2.0f,
					moneyGlow.h() + moneyGlow.s() * 0.45f - moneyLabel.s() / 2.0f);
			// The 30 is the gap between the "Round:" label and the glow. The label starts at
			// centerX - totalWidth / 2 and the glow is placed to end at centerX +
			// totalWidth / 2, so the pair is centred together.
			float totalWidth = glow.r() + label.r() + 30.0f;
			// With glow.r() 100 and label.r() 70, totalWidth is 200, left is centerX - 100 and
			// glow gets centerX + 100 - 100 = centerX, leaving the 30 gap between label end
			// (centerX - 30) and glow.
			float left = centerX - totalWidth / 2.0f;
			glow.a_(
					totalWidth / 2.0f + centerX - glow.r(), 539.0f);
			label.a_(
					left,
					glow.h() + glow.s() / 2.0f - label.s() / 2.0f);
			// The count under the "Round:" label is the profile's getDay value.
			count.a(String.format("%s", pp.getDay()));
			count.a_(
					glow.g() + glow.r() / 2.0f - count.r() / 2.0f,
					glow.h() + glow.s() * 0.45f - count.s() / 2.0f);
			// The factor is totalWidth over moneyGlow's own r(); with totalWidth 200 and r() 160
			// it passes 1.25.
			moneyGlow.b(totalWidth / moneyGlow.r());
		}
	}
	
	/**
	 * Nothing happens for a placeholder slot; a slot number outside 1 to 3 still shows the overlay
	 * but leaves pendingAction null.
	 */
	public void showDeleteConfirm(int slot)
	{
		if (!SaveSlots.getInstance().getSlot(slot).isPlaceholder()) {
			deleting = true;
			fadeSprite.a_(0.0f, 0.0f);
			// Centres the dialog in the game rectangle: with gameWidth 1280 and dialogSprite.r()
			// 600 the first coordinate is gameRect.left + 340.
			dialogSprite.a_(ScreenLayout.getInstance().gameRect.left +
					(ScreenLayout.getInstance().gameWidth -
							dialogSprite.r()) / 2.0f,
					ScreenLayout.getInstance().gameRect.top +
					(ScreenLayout.getInstance().gameHeight -
							dialogSprite.s()) / 2.0f);
			confirmYesButton.a_(466.0f, 327.0f);
			confirmNoButton.a_(660.0f, 327.0f);
			
			switch (slot) {
			case 1:
				this.pendingAction = UiAction.ConfirmDelete1;
				break;
				
			case 2:
				this.pendingAction = UiAction.ConfirmDelete2;
				break;
				
			case 3:
				this.pendingAction = UiAction.ConfirmDelete3;
				break;
				
			default:
				this.pendingAction = null;
				break;
			}
			
			// Reads the slot from SaveSlots a second time for its name, which %s inserts through
			// its string form.
			String text = String.format("Delete '%s'?",
					SaveSlots.getInstance().getSlot(slot).getName());
			deletePromptText.a(text);
			deletePromptText.a_(ScreenLayout.getInstance().gameRect.left +
					(ScreenLayout.getInstance().gameWidth -
							deletePromptText.r()) / 2.0f,
					deletePromptText.h());
		}
	}

	@Override
	public void loadResources() {
		// 12 matches the twelve load calls below: six plain textures and six tiled ones.
		gameResources.setTotalResources(12);
		gameResources.loadTexture("gfx/bg_main_menu.png");
		gameResources.loadTexture("gfx/bg_character_select.png");
		gameResources.loadTexture("gfx/bg_dialog.png");
		gameResources.loadTexture("gfx/bg_fade.png");
		gameResources.loadTexture("gfx/bg_money_light_borderless.png");
		gameResources.loadTexture("gfx/bg_light_borderless.png");
		gameResources.loadTiledTexture("gfx/btn_achievements.png", 2, 1);
		gameResources.loadTiledTexture("gfx/btn_gplus.png", 2, 1);
		gameResources.loadTiledTexture("gfx/btn_info.png", 2, 1);
		gameResources.loadTiledTexture("gfx/btn_yes.png", 2, 1);
		gameResources.loadTiledTexture("gfx/btn_no.png", 2, 1);
		gameResources.loadTiledTexture("gfx/btn_sound.png", 2, 2);
	}

	@Override
	public void unloadResources() {
		// Unloads exactly the twelve paths loaded in loadResources.
		gameResources.unloadTexture("gfx/bg_main_menu.png");
		gameResources.unloadTexture("gfx/bg_character_select.png");
		gameResources.unloadTexture("gfx/bg_dialog.png");
		gameResources.unloadTexture("gfx/bg_fade.png");
		gameResources.unloadTexture("gfx/bg_money_light_borderless.png");
		gameResources.unloadTexture("gfx/bg_light_borderless.png");
		gameResources.unloadTexture("gfx/btn_achievements.png");
		gameResources.unloadTexture("gfx/btn_gplus.png");
		gameResources.unloadTexture("gfx/btn_info.png");
		gameResources.unloadTexture("gfx/btn_yes.png");
		gameResources.unloadTexture("gfx/btn_no.png");
		gameResources.unloadTexture("gfx/btn_sound.png");
		initialized = false;
	}

	@Override
	public org.andengine.c.b.e createScene() {
		org.andengine.c.b.e mainMenuScene = new org.andengine.c.b.e();

		LoadedTexture background = gameResources
				.getTexture("gfx/bg_main_menu.png");

		org.andengine.c.d.e backgroundSprite = new org.andengine.c.d.e(0.0f, 0.0f,
				background.getRegion(), engine.z());
		mainMenuScene.b(backgroundSprite);

		// Card first coordinates step by 307 (205, 512, 819) with the same 256 by 345 arguments.
		slot1Button = createSlot(mainMenuScene, UiAction.Select1, 205, 369, 256,
				345);
		slot2Button = createSlot(mainMenuScene, UiAction.Select2, 512, 369, 256,
				345);
		slot3Button = createSlot(mainMenuScene, UiAction.Select3, 819, 369, 256,
				345);
		
		deleteButton1 = createButton(mainMenuScene, UiAction.Delete1,
				"gfx/btn_no.png", ScreenLayout.getInstance().screenWidth, 660.0f,
						72, 72);
		deleteButton2 = createButton(mainMenuScene, UiAction.Delete2,
				"gfx/btn_no.png", ScreenLayout.getInstance().screenWidth, 660.0f,
						72, 72);
		deleteButton3 = createButton(mainMenuScene, UiAction.Delete3,
				"gfx/btn_no.png", ScreenLayout.getInstance().screenWidth, 660.0f,
						72, 72);
			
		org.andengine.c.d.f gplus = createButton(mainMenuScene,
				UiAction.GooglePlus, "gfx/btn_gplus.png",
				15.0f, 132.0f, 102, 102);
		org.andengine.c.d.f achievements = createButton(mainMenuScene,
				UiAction.Achievements, "gfx/btn_achievements.png",
				15.0f, 15.0f, 102, 102);
		// 117 is the 102 argument plus the 15 margin the left-hand buttons use, mirroring gplus
		// and achievements on the right side.
		org.andengine.c.d.f info = createButton(mainMenuScene, UiAction.Info,
				"gfx/btn_info.png", ScreenLayout.getInstance().screenWidth
						- 117.0f, 132.0f, 102, 102);
		org.andengine.c.d.f sound = EntityFactory.createPotionButton(engine, 
				mainMenuScene, gameResources.getTexture("gfx/btn_sound.png"), 
				UiAction.ToggleMute,
				ScreenLayout.getInstance().screenWidth - 117.0f, 15.0f);
		sound.e(102.0f, 102.0f);
		
		// Runs after the slot cards and buttons so the overlay entities are passed to scene.b
		// after them.
		createOverlays(mainMenuScene);
		
		mainMenuScene.a(sound);
		mainMenuScene.a(achievements);
		mainMenuScene.a(gplus);
		mainMenuScene.a(info);
		mainMenuScene.a(deleteButton1);
		mainMenuScene.a(deleteButton2);
		mainMenuScene.a(deleteButton3);
		mainMenuScene.a(slot1Button);
		mainMenuScene.a(slot2Button);
		mainMenuScene.a(slot3Button);
		mainMenuScene.a(true);
		mainMenuScene.b(true);
		
		// Must come before refreshSlots, which returns without doing anything while initialized is
		// false.
		initialized = true;
		refreshSlots();
		
		return mainMenuScene;
	}

	@Override
	public void update() {
	}
	
	/**
	 * For each slot, the SaveSlots isSlotNChanged flag becomes updateSlot's included argument, and
	 * the delete button gets its fixed coordinates only when that flag is true and the profile is
	 * not a placeholder.
	 */
	public void refreshSlots()
	{
		if (initialized)
		{
			PlayerProfile pp1 = SaveSlots.getInstance()
					.getSlot(1);
			PlayerProfile pp2 = SaveSlots.getInstance()
					.getSlot(2);
			PlayerProfile pp3 = SaveSlots.getInstance()
					.getSlot(3);
			
			boolean incl1 = SaveSlots.getInstance().isSlot1Changed();
			boolean incl2 = SaveSlots.getInstance().isSlot2Changed();
			boolean incl3 = SaveSlots.getInstance().isSlot3Changed();
			
			// The fixed first coordinates 414, 721 and 1028 are each card's first coordinate plus
			// 209, so they keep the cards' 307 spacing.
			if (incl1 && !pp1.isPlaceholder())
				deleteButton1.a_(
						414.0f,
						660.0f);
			else
				deleteButton1.a_(ScreenLayout.getInstance().screenWidth,
					660.0f);
			if (incl2 && !pp2.isPlaceholder())
				deleteButton2.a_(
						721.0f,
						660.0f);
			else
				deleteButton2.a_(ScreenLayout.getInstance().screenWidth,
					660.0f);
			if (incl3 && !pp3.isPlaceholder())
				deleteButton3.a_(
						1028.0f,
						660.0f);
			else
				deleteButton3.a_(ScreenLayout.getInstance().screenWidth,
					660.0f);
			
			updateSlot(slot1Title, slot1Subtitle, slot1Button, pp1, incl1, slot1RoundLabel,
					slot1CountLabel, slot1Glow, slot1MoneyLabel, slot1MoneyGlow);
			updateSlot(slot2Title, slot2Subtitle, slot2Button, pp2, incl2, slot2RoundLabel,
					slot2CountLabel, slot2Glow, slot2MoneyLabel, slot2MoneyGlow);
			updateSlot(slot3Title, slot3Subtitle, slot3Button, pp3, incl3, slot3RoundLabel,
					slot3CountLabel, slot3Glow, slot3MoneyLabel, slot3MoneyGlow);
		}
	}

	/**
	 * Hands each delete-overlay entity screenWidth as its first coordinate; the dialog gets 180 as
	 * its second, the buttons 327, and the prompt keeps its own h().
	 */
	public void hideDeleteConfirm() {
		deleting = false;
		fadeSprite.a_(ScreenLayout.getInstance().screenWidth,
				0.0f);
		dialogSprite.a_(ScreenLayout.getInstance().screenWidth,
				180.0f);
		confirmYesButton.a_(ScreenLayout.getInstance().screenWidth,
				327.0f);
		confirmNoButton.a_(ScreenLayout.getInstance().screenWidth,
				327.0f);
		deletePromptText.a_(ScreenLayout.getInstance().screenWidth,
				deletePromptText.h());
	}

	/**
	 * Credits text is centred on the full screen width: with screenWidth 1280 and creditsText.r()
	 * 500 its first coordinate is 390, and its second is kept from h().
	 */
	public void showCredits() {
		showingCredits = true;
		fadeSprite.a_(0.0f, 0.0f);
		creditsSprite.a_(230.0f, 47.0f);
		creditsCloseButton.a_(886.0f, 90.0f);
		creditsText.a_((ScreenLayout.getInstance().screenWidth
						- creditsText.r()) / 2.0f,
				creditsText.h());
	}

	/**
	 * Uses 77 as the credits sprite's second coordinate and 125 for the close button, while
	 * showCredits uses 47 and 90.
	 */
	public void hideCredits() {
		showingCredits = false;
		fadeSprite.a_(ScreenLayout.getInstance().screenWidth,
				0.0f);
		creditsSprite.a_(ScreenLayout.getInstance().screenWidth,
				77.0f);
		creditsCloseButton.a_(ScreenLayout.getInstance().screenWidth,
				125.0f);
		creditsText.a_(ScreenLayout.getInstance().screenWidth,
				creditsText.h());
	}
}
