package com.dalnovik.potionmaster.scene;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.d.e;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;
import org.andengine.c.e.c;

import com.dalnovik.potionmaster.brewing.Ingredient;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.Recipe;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.Unlock;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.brewing.UnlockState;
import com.dalnovik.potionmaster.brewing.UnlockType;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;
import com.dalnovik.potionmaster.model.UnlockDescriptions;

/**
 * The market scene with the upgrade shop and the new recipe dialog.
 */
public class MarketScene implements ManagedScene {

	/** Local reference to the game context. */
	private org.andengine.d.a.b context;

	/** Local reference to the resource manager. */
	private ResourceCache resourceManager;

	/** The button used to pause the game when on the market screen. */
	private f pauseButton;

	/** The money HUD. */
	private b_2 moneyText;

	/** The display money (used for money animation). */
	private int displayedMoney = 0;

	// --------------
	// RECIPES
	// --------------

	/** Background for the recipe reveal dialog. */
	private e recipeDialogBg;

	/** The header text that is displayed for new recipe unlocks. */
	private b_2 newRecipesText;

	/** Shadow sprite for recipe reveal dialog. */
	private e recipeShadow;

	/** The potion sprites, one for each new recipe. */
	private f[] potionSprites;

	/** The ingredient sprites, four for each recipe. */
	private f[][] ingredientSprites;

	/** The operator text objects. */
	private b_2[][] operatorTexts;

	/** The button to clear the new recipe dialog. */
	private f clearNewRecipesButton;

	// --------------
	// UPGRADES
	// --------------

	/** The buy button for unlocks. Moved off-screen when not shown. */
	private f buyButton;
	
	/** The Gold Purchase button for when the player does not have enough gold. */
	private f getMoreGoldButton;

	/** The yellow potion upgrade button. */
	private f yellowUpgrade;

	/** The black potion upgrade button. */
	private f blackUpgrade;

	/** The white potion upgrade button. */
	private f whiteUpgrade;

	/** The pot level 2 upgrade button. */
	private f potLevel2Upgrade;

	/** The pot level 3 upgrade button. */
	private f potLevel3Upgrade;

	/** The learning level 1 upgrade button. */
	private f learnLevel1Upgrade;

	/** The learning level 2 upgrade button. */
	private f learnLevel2Upgrade;

	/** The learning level 3 upgrade button. */
	private f learnLevel3Upgrade;

	/** The learning level 4 upgrade button. */
	private f learnLevel4Upgrade;

	/** The learning level 5 upgrade button. */
	private f learnLevel5Upgrade;

	/** The learning level 6 upgrade button. */
	private f learnLevel6Upgrade;

	/** The temporary fliers upgrade button. */
	private f tempFliersUpgrade;

	/** The temporary premium ingredients upgrade button. */
	private f tempPremiumIngredientsUpgrade;

	/** The temporary hourglass upgrade button. */
	private f tempHourglassUpgrade;

	/** The upgrade dialog background. */
	private e upgradeDialogBg;

	/** The icon of the selected unlock. */
	private f unlockIcon;

	/** The text describing the selected unlock. */
	private b_2 itemNameText;

	/** The background for the cost text. */
	private e priceBackground;

	/** The unlock price text. */
	private b_2 priceText;

	/** The button that clears the current unlock selection. */
	private f clearSelectionButton;

	/** The shadow for when the upgrade dialog is shown. */
	private e shadowSprite;

	/** The highlight behind the unlock icon in the upgrade dialog. */
	private e upgradeHighlight;

	/** Whether the scene has been loaded. */
	private boolean loaded;

	/** Singleton instance of this scene. */
	private static MarketScene instance;

	/**
	 * Creates a new market scene.
	 * 
	 * @param context
	 *            The game context.
	 * @param resourceManager
	 *            The resource manager.
	 */
	public MarketScene(org.andengine.d.a.b context, ResourceCache resourceManager) {
		this.context = context;
		this.resourceManager = resourceManager;

		// Set the instance.
		instance = this;
	}

	/**
	 * Gets the instance of this scene.
	 * 
	 * @return Gets the singleton instance.
	 */
	public static MarketScene getInstance() {
		// This is null until the first MarketScene is constructed, and each constructor call
		// replaces it.
		return instance;
	}

	/**
	 * Adds the money HUD to a scene.
	 * 
	 * @param scene
	 *            The scene to add money HUD to.
	 */
	private void addMoneyHud(org.andengine.c.b.e scene) {

		// Add the money background.
		e moneyBg = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/hud_bg_money.png"), ScreenLayout.getInstance().gameRect.left
						+ ScreenLayout.getInstance().gameWidth * 0.72f, ScreenLayout.getInstance().gameRect.top);

		moneyBg.e(ScreenLayout.getInstance().gameWidth * 0.28f, ScreenLayout.getInstance().gameHeight * 0.1f);

		// Money text.
		c options = new c();
		options.a(org.andengine.e.b_2.CENTER);

		moneyText = new b_2(0f, 0f, resourceManager.getWhiteFont(), "", 15, options, context.z());
		moneyText.a_(ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.82f, moneyBg.h()
				+ moneyBg.s() * 0.45f - moneyText.s() / 2f);
		scene.b(moneyText);
	}

	/**
	 * Add the scene objects for the upgrade reveal dialog.
	 * 
	 * @param scene
	 *            The scene to add upgrade reveal objects in.
	 */
	private void addUpgradeDialog(org.andengine.c.b.e scene) {

		// Initialize the common unlock buttons.
		// ------------------
		// POT LEVELS
		// ------------------

		// Pot level 2/3.
		potLevel2Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockPotLevel2, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		potLevel3Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockPotLevel3, false, false, ScreenLayout.getInstance().screenWidth, 0f);

		// ------------------
		// LEARNING LEVELS
		// ------------------

		// Learning level 1/2/3.
		learnLevel1Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel1, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel2Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel2, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel3Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel3, false, false, ScreenLayout.getInstance().screenWidth, 0f);

		// Learning level 4/5/6.
		learnLevel4Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel4, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel5Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel5, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel6Upgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockLearnLevel6, false, false, ScreenLayout.getInstance().screenWidth, 0f);

		// ------------------
		// TEMP ITEMS
		// ------------------

		// Temporary items fliers/premium/hourglass.
		tempFliersUpgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.TempBuyFliers, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		tempPremiumIngredientsUpgrade = EntityFactory.createToggleButton(context, scene,
				resourceManager.getTexture("gfx/upgrades.png"), UiAction.TempBuyPremiumIngredients, false, false,
				ScreenLayout.getInstance().screenWidth, 0f);
		tempHourglassUpgrade = EntityFactory.createToggleButton(context, scene,
				resourceManager.getTexture("gfx/upgrades.png"), UiAction.TempBuyHourglass, false, false,
				ScreenLayout.getInstance().screenWidth, 0f);

		// ------------------
		// POTION SELECTION
		// ------------------
		yellowUpgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockYellow, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		blackUpgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockBlack, false, false, ScreenLayout.getInstance().screenWidth, 0f);
		whiteUpgrade = EntityFactory.createToggleButton(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				UiAction.UnlockWhite, false, false, ScreenLayout.getInstance().screenWidth, 0f);

		// Set the icon tile of each button.
		potLevel2Upgrade.a(4);
		// gfx/upgrades.png is loaded with 5, 4 in loadResources, so every index in this block must
		// stay within 0 to 19. UnlockType.getIconIndex in refreshUpgrades uses the same sheet.
		potLevel3Upgrade.a(5);
		learnLevel1Upgrade.a(15);
		learnLevel2Upgrade.a(6);
		learnLevel3Upgrade.a(7);
		learnLevel4Upgrade.a(8);
		learnLevel5Upgrade.a(9);
		learnLevel6Upgrade.a(10);
		tempFliersUpgrade.a(12);
		tempPremiumIngredientsUpgrade.a(13);
		tempHourglassUpgrade.a(14);
		yellowUpgrade.a(1);
		blackUpgrade.a(2);
		whiteUpgrade.a(3);

		// Shadow sprite for when the upgrade selection dialog is on-screen.
		shadowSprite = EntityFactory.createSprite(context, scene, resourceManager.getTexture("gfx/shadow.png"),
				ScreenLayout.getInstance().screenWidth, 0f);
		shadowSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shadowSprite.d(0.5f);
		shadowSprite.e(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().screenHeight);

		// Add the background for the upgrade selection dialog.
		upgradeDialogBg = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/bg_dialog_upgrade.png"), ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.1f);
		upgradeDialogBg.e(ScreenLayout.getInstance().gameWidth * 0.4f,
				ScreenLayout.getInstance().gameHeight * 0.8f);

		// Highlight sprite.
		upgradeHighlight = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/upgrade_highlight.png"), ScreenLayout.getInstance().screenWidth, 0f);
		upgradeHighlight.e(upgradeHighlight.r() * 0.6f, upgradeHighlight.s() * 0.6f);

		// The unlock icon.
		unlockIcon = EntityFactory.createTiledSprite(context, scene, resourceManager.getTexture("gfx/upgrades.png"),
				ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.24f);

		// The black background for the price text.
		priceBackground = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/bg_money_dark_borderless.png"),
				ScreenLayout.getInstance().screenWidth, 0f);
		priceBackground.e(priceBackground.r() * 0.65f, priceBackground.s() * 0.65f);

		c options = new c();
		options.a(org.andengine.e.b_2.CENTER);

		itemNameText = new b_2(ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.52f,
				resourceManager.getMainFont(), "", 200, options, context.z());
		scene.b(itemNameText);

		// The price of the unlock.
		priceText = new b_2(ScreenLayout.getInstance().screenWidth, 0f, resourceManager.getWhiteFont(), "", 200,
				options, context.z());
		scene.b(priceText);

		// Initialize the buy button.
		buyButton = EntityFactory.createActionButton(context, scene,
				resourceManager.getTexture("gfx/btn_buy.png"), UiAction.BuyUpgrade, ScreenLayout.getInstance().screenWidth, 0f);
		// buyButton and getMoreGoldButton get the same size values and the same
		// UiAction.BuyUpgrade. refreshUpgrades decides which of the two is placed on screen.
		buyButton.e(ScreenLayout.getInstance().gameWidth * 0.18f, ScreenLayout.getInstance().gameHeight * 0.108f);
		
		// Initialize the Gold Purchase button.
		getMoreGoldButton = EntityFactory.createActionButton(context, scene,
				resourceManager.getTexture("gfx/btn_get_more_gold.png"), UiAction.BuyUpgrade, ScreenLayout.getInstance().screenWidth, 0f);
		getMoreGoldButton.e(ScreenLayout.getInstance().gameWidth * 0.18f, ScreenLayout.getInstance().gameHeight * 0.108f);
		
		
		// The button that can be pressed to clear the current upgrade selection..
		clearSelectionButton = EntityFactory.createActionButton(
				context,
				scene,
				resourceManager.getTexture("gfx/btn_no.png"),
				UiAction.ClearUpgradeSelection,
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.05f);
		clearSelectionButton.e(100, 100);

		yellowUpgrade.c(0.9f);
		blackUpgrade.c(0.9f);
		whiteUpgrade.c(0.9f);
		potLevel2Upgrade.c(0.9f);
		potLevel3Upgrade.c(0.9f);
		learnLevel1Upgrade.c(0.9f);
		learnLevel2Upgrade.c(0.9f);
		learnLevel3Upgrade.c(0.9f);
		learnLevel4Upgrade.c(0.9f);
		learnLevel5Upgrade.c(0.9f);
		learnLevel6Upgrade.c(0.9f);
		tempFliersUpgrade.c(0.9f);
		tempPremiumIngredientsUpgrade.c(0.9f);
		tempHourglassUpgrade.c(0.9f);

		scene.a(clearSelectionButton);
		scene.a(yellowUpgrade);
		scene.a(blackUpgrade);
		scene.a(whiteUpgrade);
		scene.a(potLevel2Upgrade);
		scene.a(potLevel3Upgrade);
		scene.a(learnLevel1Upgrade);
		scene.a(learnLevel2Upgrade);
		scene.a(learnLevel3Upgrade);
		scene.a(learnLevel4Upgrade);
		scene.a(learnLevel5Upgrade);
		scene.a(learnLevel6Upgrade);
		scene.a(tempFliersUpgrade);
		scene.a(tempPremiumIngredientsUpgrade);
		scene.a(tempHourglassUpgrade);
		scene.a(buyButton);
		scene.a(getMoreGoldButton);
	}

	/**
	 * Adds the recipe dialog to the scene.
	 * 
	 * @param scene
	 *            The scene to add recipe dialog to.
	 */
	private void addRecipeDialog(org.andengine.c.b.e scene) {

		// Background for recipe dialog.
		recipeDialogBg = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/bg_dialog.png"), ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.02f);

		recipeDialogBg.e(ScreenLayout.getInstance().gameWidth * 0.7f, ScreenLayout.getInstance().gameHeight * 0.95f);

		// The button that can be pressed to clear the new recipes dialog.
		clearNewRecipesButton = EntityFactory.createActionButton(context, scene,
				resourceManager.getTexture("gfx/btn_no.png"), UiAction.ClearNewRecipes, ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.11f);
		clearNewRecipesButton.e(100, 100);
		scene.a(clearNewRecipesButton);

		// The top-level potion sprites, one for each new recipe.
		potionSprites = new f[6];

		// Six rows at 90 * p + 120 give starting y values of 120 to 570. showRecipes recomputes y
		// before a row is shown.
		for (int p = 0; p < potionSprites.length; p++) {

			// Potion icon.
			potionSprites[p] = EntityFactory.createTiledSprite(context, scene, resourceManager.getTexture("gfx/potions.png"),
					ScreenLayout.getInstance().screenWidth, 90 * p + 120);
			potionSprites[p].e(80, 80);
		}

		// The ingredient sprites, four for each recipe.
		ingredientSprites = new f[6][4];

		for (int row = 0; row < ingredientSprites.length; row++) {
			float y = 90 * row + 120;

			// Ingredient sprites of this row.
			for (int column = 0; column < ingredientSprites[row].length; column++) {
				ingredientSprites[row][column] = EntityFactory.createTiledSprite(context, scene,
						resourceManager.getTexture("gfx/ingredients.png"), ScreenLayout.getInstance().screenWidth, y);
				ingredientSprites[row][column].e(80, 80);
			}
		}

		// Centered text options.
		c options = new c();
		options.a(org.andengine.e.b_2.CENTER);

		// The operator texts.
		operatorTexts = new b_2[6][4];

		for (int i = 0; i < operatorTexts.length; i++) {
			float y = 90 * i + 120;
			// Column 0 must be "=" and columns 1 to 3 "+", because showRecipes places column k
			// just before ingredient k.
			operatorTexts[i][0] = new b_2(ScreenLayout.getInstance().screenWidth, y, resourceManager.getMainFont(), "=",
					10, options, context.z());
			operatorTexts[i][1] = new b_2(ScreenLayout.getInstance().screenWidth, y, resourceManager.getMainFont(), "+",
					10, options, context.z());
			operatorTexts[i][2] = new b_2(ScreenLayout.getInstance().screenWidth, y, resourceManager.getMainFont(), "+",
					10, options, context.z());
			operatorTexts[i][3] = new b_2(ScreenLayout.getInstance().screenWidth, y, resourceManager.getMainFont(), "+",
					10, options, context.z());

			scene.b(operatorTexts[i][0]);
			scene.b(operatorTexts[i][1]);
			scene.b(operatorTexts[i][2]);
			scene.b(operatorTexts[i][3]);
		}

		// Header text telling that new recipes dialog is displayed.
		newRecipesText = new b_2(ScreenLayout.getInstance().screenWidth, 0f, resourceManager.getMainFont(),
				"NEW RECIPES UNLOCKED", 30, options, context.z());
		scene.b(newRecipesText);
	}

	/**
	 * Updates the money display to match the current amount of money.
	 */
	private void updateMoneyDisplay() {

		// Calculate new number to show.
		int money = StoreController.getInstance().getCurrentProfile().getCoins();

		// A shown value of 0 counts as not yet set, so the first call shows the real amount at
		// once. The same check means a rise from a shown balance of 0 is shown at once, not
		// animated.
		if (displayedMoney == 0 || displayedMoney == money) {
			displayedMoney = money;

		} else {
			// Change number to show in a steadily decreasing rate.
			int diff = money - displayedMoney;

			// Integer division truncates toward zero, so a gap of 1 or -1 would give a step of 0
			// and never close; this snaps it instead. Negative gaps close the same way: shown 50
			// and actual 40 goes 45, 43, 42, 41, 40.
			if (Math.abs(diff) == 1) {
				displayedMoney = money;

			} else {
				// The gap halves on each call. Shown 100 and actual 180 steps through 140, 160,
				// 170, 175, 177, 178, 179, 180.
				displayedMoney += (diff / 2);
			}
		}

		moneyText.a(String.format("%s", displayedMoney));
	}

	/**
	 * Shows the recipe reveal dialog for the given recipes, or hides it when there are none.
	 */
	public void showRecipes(List recipes) {

		// The fields used below are only assigned in createScene, which sets loaded. Calls before
		// that, or after unloadResources, are dropped rather than queued.
		if (!loaded) {
			return;
		}

		// Move everything out of the screen.
		for (int p = 0; p < 6; p++) {
			// Every row and slot is reset before any is placed. Rows beyond recipes.size(), and
			// slots beyond a recipe's ingredient count, then keep the screenWidth x from this loop
			// instead of the positions left by an earlier call.
			potionSprites[p].a_(ScreenLayout.getInstance().screenWidth, potionSprites[p].h());

			for (int i = 0; i < 4; i++) {
				operatorTexts[p][i].a_(ScreenLayout.getInstance().screenWidth, operatorTexts[p][i].h());
				ingredientSprites[p][i].a_(ScreenLayout.getInstance().screenWidth, ingredientSprites[p][i].h());
			}
		}

		if (recipes == null || recipes.size() <= 0) {
			// Move everything out of the screen.
			recipeShadow.a_(ScreenLayout.getInstance().screenWidth, 0f);
			recipeDialogBg.a_(ScreenLayout.getInstance().screenWidth, recipeDialogBg.h());
			clearNewRecipesButton.a_(ScreenLayout.getInstance().screenWidth, clearNewRecipesButton.h());
			newRecipesText.a_(ScreenLayout.getInstance().screenWidth, newRecipesText.h());
		} else {
			// Move everything into view.
			recipeShadow.a_(0f, 0f);

			float dialogX = ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.15f;
			float buttonX = ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.8f;
			recipeDialogBg.a_(dialogX, recipeDialogBg.h());
			clearNewRecipesButton.a_(buttonX, clearNewRecipesButton.h());

			// Set the sprites for the recipes.
			System.out.println(String.format("RECIPES: %s", recipes.size()));
			// recipes.size() must not exceed 6 and each recipe.ingredients.length must not exceed
			// 4. The sprite and text arrays are fixed at 6 by 4, so a seventh recipe or a fifth
			// ingredient throws ArrayIndexOutOfBoundsException. Each element is cast to Recipe, so
			// any other element type throws ClassCastException.
			for (int i = 0; i < recipes.size(); i++) {
				Recipe recipe = (Recipe) recipes.get(i);

				// With screenWidth 800 and 4 ingredients, x = 400 - 90 - 150 = 160. Each extra
				// ingredient moves the row 50 further left.
				float x = ScreenLayout.getInstance().screenWidth / 2f - 90f - (recipe.ingredients.length - 1) * 50;
				// Rows are 90 apart and the block is centred on screenHeight / 2 - 40. With
				// screenHeight 480 and three recipes, y is 110, 200 and 290.
				float y = ScreenLayout.getInstance().screenHeight / 2f - 40f - (recipes.size() - 1) * 45 + i * 90;
				potionSprites[i].a_(x, y);
				// Potion.getTileIndex must return a value within the 6 by 6 grid gfx/potions.png
				// is loaded with, so 0 to 35.
				potionSprites[i].a(Potion.getTileIndex(recipe.potionType));

				for (int ingredient = 0; ingredient < recipe.ingredients.length; ingredient++) {
					float textY = potionSprites[i].h() + (potionSprites[i].s() - operatorTexts[i][ingredient].s())
							/ 2f;
					// Operator k sits at x + 85 + 100k and ingredient k at x + 100 + 100k. Slot 0
					// ("=") therefore comes just after the potion, and slots 1 to 3 ("+") fall
					// between ingredients.
					operatorTexts[i][ingredient].a_(x + 85 + ingredient * 100, textY);

					// Same value as y above, so ingredients share their potion's row.
					float ingredientY = ScreenLayout.getInstance().screenHeight / 2f - 40f - (recipes.size() - 1) * 45 + i * 90;
					ingredientSprites[i][ingredient].a_(x + 100 + ingredient * 100, ingredientY);
					// The value from Ingredient.getTileIndex must fall within the 5 tiles
					// gfx/ingredients.png is loaded with (5, 1), so 0 to 4.
					ingredientSprites[i][ingredient].a(Ingredient.getTileIndex(recipe.ingredients[ingredient]));
				}
			}

			float labelX = (ScreenLayout.getInstance().screenWidth - newRecipesText.r()) / 2f;
			// potionSprites[0] is the top row and is always placed in this branch, since the list
			// is non-empty. The header goes 10 units above it.
			float labelY = potionSprites[0].h() - newRecipesText.s() - 10f;
			newRecipesText.a_(labelX, labelY);

		}
	}

	@Override
	public void loadResources() {

		resourceManager.setTotalResources(37);

		// Graphics.
		resourceManager.loadTexture("gfx/bg_market.png");
		resourceManager.loadTexture("gfx/bg_market_man.png");
		resourceManager.loadTexture("gfx/bg_market_table.png");
		resourceManager.loadTexture("gfx/bg_dialog_bordered.png");
		resourceManager.loadTexture("gfx/bg_dialog.png");
		resourceManager.loadTexture("gfx/bg_dialog_upgrade.png");
		resourceManager.loadTexture("gfx/bg_money_dark_borderless.png");
		resourceManager.loadTexture("gfx/upgrade_highlight.png");
		resourceManager.loadTexture("gfx/hud_bg_money.png");
		resourceManager.loadTexture("gfx/bg_start_round.png");
		resourceManager.loadTiledTexture("gfx/btn_begin_round.png", 2, 1);
		resourceManager.loadTiledTexture("gfx/btn_pause_orange.png", 2, 1);
		resourceManager.loadTiledTexture("gfx/btn_notices.png", 2, 1);
		resourceManager.loadTiledTexture("gfx/btn_no.png", 2, 1);
		resourceManager.loadTiledTexture("gfx/btn_buy.png", 2, 1);
		resourceManager.loadTiledTexture("gfx/btn_get_more_gold.png", 2, 1);
		// The tile grids given here fix the index ranges used in addUpgradeDialog, showRecipes and
		// refreshUpgrades.
		resourceManager.loadTiledTexture("gfx/upgrades.png", 5, 4);
		resourceManager.loadTiledTexture("gfx/pots.png", 1, 3);
		resourceManager.loadTiledTexture("gfx/potions.png", 6, 6);
		resourceManager.loadTiledTexture("gfx/ingredients.png", 5, 1);

		RecipeScene.getInstance().loadResources();
	}

	@Override
	public void unloadResources() {
		// Graphics.
		resourceManager.unloadTexture("gfx/bg_market.png");
		resourceManager.unloadTexture("gfx/bg_market_man.png");
		resourceManager.unloadTexture("gfx/bg_market_table.png");
		resourceManager.unloadTexture("gfx/bg_dialog_bordered.png");
		resourceManager.unloadTexture("gfx/bg_dialog.png");
		resourceManager.unloadTexture("gfx/bg_dialog_upgrade.png");
		resourceManager.unloadTexture("gfx/bg_money_dark_borderless.png");
		resourceManager.unloadTexture("gfx/upgrade_highlight.png");
		resourceManager.unloadTexture("gfx/hud_bg_money.png");
		resourceManager.unloadTexture("gfx/bg_start_round.png");
		resourceManager.unloadTexture("gfx/btn_begin_round.png");
		resourceManager.unloadTexture("gfx/btn_pause_orange.png");
		resourceManager.unloadTexture("gfx/btn_notices.png");
		resourceManager.unloadTexture("gfx/btn_no.png");
		resourceManager.unloadTexture("gfx/btn_buy.png");
		resourceManager.unloadTexture("gfx/btn_get_more_gold.png");
		resourceManager.unloadTexture("gfx/upgrades.png");
		resourceManager.unloadTexture("gfx/pots.png");
		resourceManager.unloadTexture("gfx/potions.png");
		resourceManager.unloadTexture("gfx/ingredients.png");

		RecipeScene.getInstance().unloadResources();

		// Clearing the flag makes refreshUpgrades and showRecipes return early until createScene
		// runs again.
		loaded = false;
	}

	@Override
	public org.andengine.c.b.e createScene() {
		org.andengine.c.b.e scene = new org.andengine.c.b.e();

		e background = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/bg_market.png"), 0, 0);

		// Add the man to the background.
		e manSprite = EntityFactory.createSprite(context, scene, resourceManager.getTexture("gfx/bg_market_man.png"), 0f, 0f);
		manSprite.c(0.8f);
		manSprite.a_(background.r() * 0.99f - manSprite.r(), background.s() * 0.12f);

		// Add the table to the background.
		e tableSprite = EntityFactory.createSprite(context, scene, resourceManager.getTexture("gfx/bg_market_table.png"), 0f,
				0f);
		tableSprite.a_(0f, background.s() - tableSprite.s());

		// Add the round background.
		e roundBg = EntityFactory.createSprite(context, scene,
				resourceManager.getTexture("gfx/bg_start_round.png"), 0f, 0f);

		// Start round button.
		f beginButton = EntityFactory.createToggleButton(context, scene,
				resourceManager.getTexture("gfx/btn_begin_round.png"), UiAction.Start, true, false, 0f, 0f);

		beginButton.e(ScreenLayout.getInstance().gameWidth * 0.162f,
				ScreenLayout.getInstance().gameHeight * 0.216f);
		// This keeps a 10-unit margin from the right and bottom edges; pauseButton uses the same
		// margin on the left.
		beginButton.a_(ScreenLayout.getInstance().screenWidth - (beginButton.r() + 10),
				ScreenLayout.getInstance().screenHeight - (beginButton.s() + 10));
		scene.a(beginButton);

		// Pause game button.
		pauseButton = EntityFactory.createToggleButton(context, scene,
				resourceManager.getTexture("gfx/btn_pause_orange.png"), UiAction.Pause, true, false, 0f, 0f);

		pauseButton.e(ScreenLayout.getInstance().gameWidth * 0.162f,
				ScreenLayout.getInstance().gameHeight * 0.216f);
		pauseButton.a_(10, ScreenLayout.getInstance().screenHeight - (pauseButton.s() + 10));
		scene.a(pauseButton);

		// Open In-App Purchases button.
		f openPurchasesButton = EntityFactory.createToggleButton(context, scene,
				resourceManager.getTexture("gfx/btn_get_more_gold.png"), UiAction.OpenPurchases, true, false, 0f, 0f);

		openPurchasesButton.e(ScreenLayout.getInstance().gameWidth * 0.36f,
				ScreenLayout.getInstance().gameHeight * 0.216f);
		// This leaves 100 units after pauseButton, and roundBg below uses the same 100 gap after
		// this button.
		openPurchasesButton.a_(pauseButton.g() + pauseButton.r() + 100,
				ScreenLayout.getInstance().screenHeight - (openPurchasesButton.s() + 10));
		scene.a(openPurchasesButton);

		// This is sized only after the purchase and begin buttons are placed, because it reads
		// their values. Its x is 100 past openPurchasesButton, and x plus the first value given to
		// e() equals 0.95 × screenWidth. With screenWidth 800 and the button ending at 300, x is
		// 400 and the value is 360.
		roundBg.e((ScreenLayout.getInstance().screenWidth * 0.95f) - openPurchasesButton.g() - openPurchasesButton.r() - 100,
				openPurchasesButton.s() * 0.9f);
		roundBg.a_(openPurchasesButton.g() + openPurchasesButton.r() + 100,
				beginButton.h() + beginButton.s() / 2f - roundBg.s() / 2f);

		c options = new c();
		options.a(org.andengine.e.b_2.LEFT);

		// Round and rent are read once, when the scene is created. Nothing in this class updates
		// roundText afterwards.
		b_2 roundText = new b_2(ScreenLayout.getInstance().screenWidth, 0f, resourceManager.getChinacatFont(),
				String.format("ROUND: %s\nRENT: %s", StoreController.getInstance().getCurrentProfile()
						.getDay(), StoreController.getInstance().getCurrentProfile().calculateRent()), 200, options,
				context.z());
		roundText.a_(roundBg.g() + 80, roundBg.h() + roundBg.s() * 0.45f - roundText.s() / 2f);
		scene.b(roundText);

		// Add the upgrade dialog.
		addUpgradeDialog(scene);

		// Add the money display.
		addMoneyHud(scene);

		// Shadow sprite for when the new recipe reveal dialog is on-screen.
		recipeShadow = EntityFactory.createSprite(context, scene, resourceManager.getTexture("gfx/shadow.png"),
				ScreenLayout.getInstance().screenWidth, 0f);
		recipeShadow.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		recipeShadow.d(0.5f);
		recipeShadow.e(ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().screenHeight);

		// Add the recipe dialog.
		addRecipeDialog(scene);

		RecipeScene.getInstance().buildScene(scene);

		scene.a(true);
		scene.b(true);

		// Set loaded flag.
		loaded = true;

		// loaded must already be true here. Both calls return at once while it is false, and they
		// give the upgrade and recipe pieces their first positions.
		refreshUpgrades();
		showRecipes(null);

		return scene;
	}

	/**
	 * Each call moves the money figure one step through updateMoneyDisplay, so the animation speed
	 * depends on how often this runs.
	 */
	@Override
	public void update() {

		// Update the money display.
		updateMoneyDisplay();
	}

	/**
	 * Updates the state of the upgrades which the player can purchase.
	 */
	public void refreshUpgrades() {

		// Same guard as showRecipes: nothing runs until createScene has assigned the fields and
		// set loaded.
		if (!loaded) {
			return;
		}

		Unlock selectedUnlock = UnlockManager.getInstance().getSelectedUnlock();
		List unlocks = UnlockManager.getInstance().getAllUnlocks();

		if (selectedUnlock != null) {
			shadowSprite.a_(0f, 0f);
			upgradeDialogBg.a_(ScreenLayout.getInstance().gameRect.left
					+ ScreenLayout.getInstance().gameWidth * 0.3f, upgradeDialogBg.h());
			float buttonY;
			// A cost equal to the current money counts as affordable and shows buyButton; only a
			// higher cost shows getMoreGoldButton. Exactly one of the two gets buttonY, and the
			// other gets the screenWidth x.
			if(selectedUnlock.cost > StoreController.getInstance().getCurrentProfile().getCoins()) {
				float buttonX = upgradeDialogBg.g()
						+ (upgradeDialogBg.r() - this.getMoreGoldButton.r())
						/ 2f;
				buttonY = ScreenLayout.getInstance().gameHeight * 0.9f
						- this.getMoreGoldButton.s() / 2f;
				getMoreGoldButton.a_(buttonX, buttonY);
				this.buyButton.a_(
						ScreenLayout.getInstance().screenWidth, 0f);
			} else {
				float buttonX = upgradeDialogBg.g()
						+ (upgradeDialogBg.r() - this.buyButton.r())
						/ 2f;
				buttonY = ScreenLayout.getInstance().gameHeight * 0.9f
						- this.buyButton.s() / 2f;
				this.buyButton.a_(buttonX, buttonY);
				this.getMoreGoldButton.a_(
						ScreenLayout.getInstance().screenWidth, 0f);
			}

			itemNameText.a(String.format("%s", UnlockDescriptions.getInstance().getDescription(selectedUnlock)));
			itemNameText.a_(upgradeDialogBg.g() + (upgradeDialogBg.r() - itemNameText.r()) / 2f, itemNameText.h());

			// The index comes from UnlockType.getIconIndex on the same upgrades.png sheet as the
			// unlock buttons, so it must fall in that sheet's 5 by 4 grid, 0 to 19.
			unlockIcon.a(UnlockType.getIconIndex(selectedUnlock.type));
			unlockIcon.a_(upgradeDialogBg.g() + (upgradeDialogBg.r() - unlockIcon.r()) / 2f, unlockIcon.h());
			clearSelectionButton.a_(ScreenLayout.getInstance().gameRect.left
					+ ScreenLayout.getInstance().gameWidth * 0.65f, clearSelectionButton.h());

			upgradeHighlight.a_(unlockIcon.g() + unlockIcon.r() / 2f - upgradeHighlight.r() / 2f, unlockIcon.h()
					+ unlockIcon.s() / 2f - upgradeHighlight.s() * 0.75f);
			// buttonY is set in both branches above, so the price background sits 10 units above
			// whichever button is showing.
			priceBackground.a_(upgradeDialogBg.g() + upgradeDialogBg.r() / 2f - priceBackground.r() / 2f, buttonY
					- priceBackground.s() - 10);
			priceText.a(String.format("%s", selectedUnlock.cost));
			priceText.a_(priceBackground.g() + priceBackground.r() * 0.6f - priceText.r() / 2f, priceBackground.h()
					+ priceBackground.s() / 2f - priceText.s() / 2f);
		} else {
			// Move the shadow sprite off-screen.
			shadowSprite.a_(ScreenLayout.getInstance().screenWidth, 0f);
			buyButton.a_(ScreenLayout.getInstance().screenWidth, 0f);
			getMoreGoldButton.a_(ScreenLayout.getInstance().screenWidth, 0f);

			upgradeDialogBg.a_(ScreenLayout.getInstance().screenWidth, upgradeDialogBg.h());
			upgradeHighlight.a_(ScreenLayout.getInstance().screenWidth, 0f);

			itemNameText.a("");
			itemNameText.a_(ScreenLayout.getInstance().screenWidth, itemNameText.h());

			unlockIcon.a_(ScreenLayout.getInstance().screenWidth, unlockIcon.h());

			clearSelectionButton.a_(ScreenLayout.getInstance().screenWidth, clearSelectionButton.h());
			priceBackground.a_(ScreenLayout.getInstance().screenWidth, 0f);
			priceText.a_(ScreenLayout.getInstance().screenWidth, 0f);
		}

		// Move all unlock selections off-screen.
		yellowUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		// All fourteen unlock buttons, yellowUpgrade above included, go to the screenWidth x
		// first, so a button whose unlock is no longer Available does not keep its old slot.
		blackUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		whiteUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		potLevel2Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		potLevel3Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel1Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel2Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel3Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel4Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel5Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		learnLevel6Upgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		tempFliersUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		tempPremiumIngredientsUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);
		tempHourglassUpgrade.a_(ScreenLayout.getInstance().screenWidth, 0f);

		// Coordinates for the icon positions.
		float[] iconX = { ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.044f,
				ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.39f,
				ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.044f,
				ScreenLayout.getInstance().gameRect.left + ScreenLayout.getInstance().gameWidth * 0.39f };

		// Slots 0 to 3 form a two by two grid. x alternates between 0.044 and 0.39 of gameWidth,
		// and y is 0.075 of gameHeight for the first two slots and 0.37 for the last two.
		float[] iconY = { ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.075f,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.075f,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.37f,
				ScreenLayout.getInstance().gameRect.top + ScreenLayout.getInstance().gameHeight * 0.37f };

		// Place up to four available unlocks on-screen.
		int numVisible = 0;
		for (Object obj : unlocks) {
			Unlock unlock = (Unlock) obj;

			// At most four Available unlocks are placed, in the order getAllUnlocks returns them,
			// and numVisible < 4 also keeps the index inside iconX and iconY. Only types with a
			// case below use a slot, so other types are skipped without leaving a gap. If the list
			// holds the same type twice, its button ends at the later slot and the earlier slot
			// stays empty.
			if (unlock.state == UnlockState.Available && numVisible < 4) {
				// Set the visibility.
				switch (unlock.type) {
				case UnlockYellow:
					yellowUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockBlack:
					blackUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockWhite:
					whiteUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockPotLevel2:
					potLevel2Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockPotLevel3:
					potLevel3Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel1:
					learnLevel1Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel2:
					learnLevel2Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel3:
					learnLevel3Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel4:
					learnLevel4Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel5:
					learnLevel5Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case UnlockLearnLevel6:
					learnLevel6Upgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case TempBuyFliers:
					tempFliersUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case TempBuyPremiumIngredients:
					tempPremiumIngredientsUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				case TempBuyHourglass:
					tempHourglassUpgrade.a_(iconX[numVisible], iconY[numVisible]);
					numVisible++;
					break;

				default:
					break;
				}
			}
		}
	}
}
