/*
 * Builds a menu overlay into a scene supplied by the caller and rearranges it whenever the
 * StoreController state or the recipe browser changes. The overlay has a shadow image, a dialog
 * image, a play control, a row of recipe, sound and exit or home controls, and a recipe browser
 * showing one makeable potion with up to four ingredients joined by plus labels. loadResources
 * must run first, because it loads the textures and the home and exit strings. buildScene then
 * adds every entity, since createScene returns null. After that, refreshLayout derives each
 * element's values from the store state and recipesOpen; showRecipes, hideRecipes, nextRecipe and
 * prevRecipe change that state and then call refreshLayout.
 */
package com.dalnovik.potionmaster.scene;

import com.dalnovik.potionmaster.PotionMasterApplication;
import com.dalnovik.potionmaster.R;
import com.dalnovik.potionmaster.brewing.Ingredient;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionMatcher;
import com.dalnovik.potionmaster.brewing.Recipe;
import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.model.ResourceCache;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.UiAction;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.c.d.e;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;
import org.andengine.c.e.c;
import org.andengine.d.a.b;

public class RecipeScene implements ManagedScene {

	//	Instance ----------------------

	private static RecipeScene instance;

	// Display Layers ----------------
	
	private e shadowSprite;

	// Menus -------------------------

	private e dialogBackground;
	
	/**
	 * The menu controls and their labels. refreshLayout gives all of them 3000 as the first
	 * argument whenever they are not part of the current arrangement.
	 */
	private f playButton;
	private b_2 recipesText;
	private f recipesButton;
	private b_2 soundText;
	private f soundButton;
	private b_2 actionText;
	private f exitButton;
	private f backButton;
	private f nextButton;
	private f prevButton;
	
	private f potionsImage;
	
	/**
	 * A recipe with n ingredients uses the first n slots and the first n - 1 plus labels.
	 */
	private f ingredientSlot1;
	private f ingredientSlot2;
	private f ingredientSlot3;
	private f ingredientSlot4;
	private b_2 plusText1;
	private b_2 plusText2;
	private b_2 plusText3;
	
	//	Game Data ----------------------
	
	private boolean recipesOpen;
	/**
	 * Index into PotionMatcher.getMakeableRecipes(). nextRecipe and prevRecipe may step it one
	 * past either end, and only layoutIngredients wraps it back.
	 */
	private int recipeIndex;
	
	/**
	 * Filled by loadResources and read by buildScene, so without loadResources the text handed to
	 * actionText is null.
	 */
	private String homeLabel;
	private String exitLabel;
	
	//	Andengine Data ----------------
	
	private b engine;
	private ResourceCache textures;
	/**
	 * Set true only at the end of buildScene and false by unloadResources. refreshLayout returns
	 * at once while it is false.
	 */
	private boolean loaded;
	
	//	Initialization ----------------
	
	public RecipeScene(b engine, ResourceCache textures) {
		
		this.engine = engine;
		this.textures = textures;
		this.loaded = false;
		
		// Each construction replaces the static reference, so getInstance returns the most
		// recently constructed scene, or null before any.
		RecipeScene.instance = this;
		
	}
	
	public static RecipeScene getInstance() {
		return instance;
	}
	
	//	Recipe Layout -----------------
	
	private void layoutIngredients() {
		
		// With an empty list, the wrap leaves the index at -1 or 0 and recipes.get throws
		// IndexOutOfBoundsException.
		List<Recipe> recipes = PotionMatcher.getMakeableRecipes();
		
		// Wrap the index around both ends of the recipe list
		if (recipeIndex < 0) {
			// Worked example with 5 recipes: prevRecipe from 0 gives -1, which becomes 4;
			// nextRecipe from 4 gives 5, which becomes 0. Any negative index maps to the last
			// entry and any index past the end maps to 0.
			recipeIndex = recipes.size() - 1;
		}
		
		if (recipeIndex >= recipes.size()) {
			recipeIndex = 0;
		}
		
		Recipe currentRecipe = recipes.get(recipeIndex);
		
		// The potion tile is chosen from the recipe's potionType through Potion.getTileIndex.
		potionsImage.a(Potion.getTileIndex(currentRecipe.potionType));
		
		// Each case sets d to 1 on the slots and plus labels it uses and to 0 on the rest. Unused
		// ones get screenWidth as the first argument, the same value hideRecipes gives them. A
		// length outside 1 to 4 leaves every slot unchanged.
		switch (currentRecipe.ingredients.length) {
			
			case 1:
			
				ingredientSlot1.d(1.0f);
				ingredientSlot2.d(0.0f);
				ingredientSlot3.d(0.0f);
				ingredientSlot4.d(0.0f);
				
				ingredientSlot2.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot2.h());
				ingredientSlot3.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot3.h());
				ingredientSlot4.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot4.h());
				
				plusText1.d(0.0f);
				plusText2.d(0.0f);
				plusText3.d(0.0f);
				
				plusText1.a_(ScreenLayout.getInstance().screenWidth,
						plusText1.h());
				plusText2.a_(ScreenLayout.getInstance().screenWidth,
						plusText2.h());
				plusText3.a_(ScreenLayout.getInstance().screenWidth,
						plusText3.h());
				
				ingredientSlot1.a(Ingredient.getTileIndex(currentRecipe.ingredients[0]));
				
				// Worked example: a screenWidth of 1280 and an r() of 180 give (1280 - 180) / 2 =
				// 550.
				ingredientSlot1.a_((ScreenLayout.getInstance().screenWidth - ingredientSlot1.r()) / 2, ingredientSlot1.h());
				
				break;
				
			case 2:
				
				ingredientSlot1.d(1.0f);
				ingredientSlot2.d(1.0f);
				ingredientSlot3.d(0.0f);
				ingredientSlot4.d(0.0f);
				
				ingredientSlot3.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot3.h());
				ingredientSlot4.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot4.h());
				
				plusText1.d(1.0f);
				plusText2.d(0.0f);
				plusText3.d(0.0f);
				
				plusText2.a_(ScreenLayout.getInstance().screenWidth,
						plusText2.h());
				plusText3.a_(ScreenLayout.getInstance().screenWidth,
						plusText3.h());
				
				ingredientSlot1.a(Ingredient.getTileIndex(currentRecipe.ingredients[0]));
				ingredientSlot2.a(Ingredient.getTileIndex(currentRecipe.ingredients[1]));
				
				// The plus label is computed first with the same (screenWidth - r()) / 2 formula.
				// Both slots then read its g() and r(), offset by 10, so this call must come
				// before theirs. Example: screenWidth 1280, plus r() 40 and slot r() 180 give 620
				// for the plus, 670 for slot 2 and 430 for slot 1.
				plusText1.a_((ScreenLayout.getInstance().screenWidth - plusText1.r()) / 2, plusText1.h());
				
				ingredientSlot2.a_(plusText1.g() + plusText1.r() + 10, ingredientSlot2.h());
				
				ingredientSlot1.a_(plusText1.g() - ingredientSlot1.r() - 10, ingredientSlot1.h());
				
				break;
				
			case 3:
				
				ingredientSlot1.d(1.0f);
				ingredientSlot2.d(1.0f);
				ingredientSlot3.d(1.0f);
				ingredientSlot4.d(0.0f);
				
				ingredientSlot4.a_(ScreenLayout.getInstance().screenWidth,
						ingredientSlot4.h());
				
				plusText1.d(1.0f);
				plusText2.d(1.0f);
				plusText3.d(0.0f);
				
				plusText3.a_(ScreenLayout.getInstance().screenWidth,
						plusText3.h());
				
				ingredientSlot1.a(Ingredient.getTileIndex(currentRecipe.ingredients[0]));
				ingredientSlot2.a(Ingredient.getTileIndex(currentRecipe.ingredients[1]));
				ingredientSlot3.a(Ingredient.getTileIndex(currentRecipe.ingredients[2]));
				
				// The middle slot is computed first and the chain grows right, then left. Each
				// step reads g() and r() of the element set just before it, so reordering these
				// calls would use stale values.
				ingredientSlot2.a_((ScreenLayout.getInstance().screenWidth - ingredientSlot2.r()) / 2, ingredientSlot2.h());
				
				plusText2.a_(ingredientSlot2.g() + ingredientSlot2.r() + 10, plusText2.h());
				
				ingredientSlot3.a_(plusText2.g() + plusText2.r() + 10, ingredientSlot3.h());
				
				plusText1.a_(ingredientSlot2.g() - plusText1.r() - 10, plusText1.h());
				
				ingredientSlot1.a_(plusText1.g() - ingredientSlot1.r() - 10, ingredientSlot1.h());
				
				break;
				
			case 4:
				
				ingredientSlot1.d(1.0f);
				ingredientSlot2.d(1.0f);
				ingredientSlot3.d(1.0f);
				ingredientSlot4.d(1.0f);
				
				plusText1.d(1.0f);
				plusText2.d(1.0f);
				plusText3.d(1.0f);
				
				ingredientSlot1.a(Ingredient.getTileIndex(currentRecipe.ingredients[0]));
				ingredientSlot2.a(Ingredient.getTileIndex(currentRecipe.ingredients[1]));
				ingredientSlot3.a(Ingredient.getTileIndex(currentRecipe.ingredients[2]));
				ingredientSlot4.a(Ingredient.getTileIndex(currentRecipe.ingredients[3]));
				
				// The middle plus label is the anchor here. Slot 3, plusText3 and slot 4 chain to
				// its right, and slot 2, plusText1 and slot 1 chain to its left, each 10 apart.
				plusText2.a_((ScreenLayout.getInstance().screenWidth - plusText2.r()) / 2, plusText2.h());
				
				ingredientSlot3.a_(plusText2.g() + plusText2.r() + 10, ingredientSlot3.h());
				
				plusText3.a_(ingredientSlot3.g() + ingredientSlot3.r() + 10, plusText3.h());
				
				ingredientSlot4.a_(plusText3.g() + plusText3.r() + 10, ingredientSlot4.h());
				
				ingredientSlot2.a_(plusText2.g() - ingredientSlot2.r() - 10, ingredientSlot2.h());
				
				plusText1.a_(ingredientSlot2.g() - plusText1.r() - 10, plusText1.h());
				
				ingredientSlot1.a_(plusText1.g() - ingredientSlot1.r() - 10, ingredientSlot1.h());
				
				break;
				
			default:
				break;
			
		}
		
	}
	
	//	Scene Layout ------------------
	
	@Override
	public org.andengine.c.b.e createScene() {
		// Returns null; the entities are added to a caller's scene through buildScene instead.
		return null;
	}
	
	/**
	 * Most entities start with screenWidth or 3000 as their first argument, and refreshLayout sets
	 * them afterwards. Because loaded turns true only at the end, refreshLayout does nothing until
	 * this method has finished.
	 */
	public void buildScene(org.andengine.c.b.e scene) {
		
		shadowSprite = EntityFactory.createSprite(engine, scene,
				textures.getTexture("gfx/shadow.png"),
				ScreenLayout.getInstance().screenWidth,
				0.0f);
		
		// Standard source-alpha blend factors from GL10.
		shadowSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shadowSprite.d(0.5f);
		shadowSprite.e(ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().screenHeight);
		
		// The second argument is gameRect.top plus 20% of gameHeight; refreshLayout replaces the
		// first argument.
		dialogBackground = EntityFactory.createSprite(engine, scene,
				textures.getTexture("gfx/bg_dialog.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameRect.top + (ScreenLayout.getInstance().gameHeight * 0.20f));
		
		// The size passed follows the game area, not the screen: 86% of gameWidth and 70% of
		// gameHeight.
		dialogBackground.e(ScreenLayout.getInstance().gameWidth * 0.86f,
				ScreenLayout.getInstance().gameHeight * 0.70f);
		
		playButton = EntityFactory.createPressButton(engine, scene,
				textures.getTexture("gfx/btn_play_orange.png"),
				UiAction.Pause,
				3000.0f, 0.0f);
		
		// Uses 0.8 of the control's own r() and s(); the other scaled controls use 0.75.
		playButton.e(playButton.r() * 0.8f,
				playButton.s() * 0.8f);
		
		scene.a(playButton);
		
		// One options object is shared by every text created below.
		c textOptions = new c();
		textOptions.a(org.andengine.e.b_2.CENTER);
		
		recipesButton = EntityFactory.createPressButton(engine, scene,
				textures.getTexture("gfx/btn_recipes.png"),
				UiAction.ViewRecipes,
				ScreenLayout.getInstance().screenWidth,
				307.2f);
		
		recipesButton.e(recipesButton.r() * 0.75f,
				recipesButton.s() * 0.75f);
		
		scene.a(recipesButton);
		
		recipesText = new b_2(3000, 0,
				textures.getChinacatFont(),
				PotionMasterApplication.getInstance().getString(R.string.recipes),
				10,
				textOptions,
				engine.z());
		
		scene.b(recipesText);
		
		// Made with createPotionButton rather than createPressButton, and its texture is loaded as
		// a 2x2 tile grid where the other buttons use 2x1.
		soundButton = EntityFactory.createPotionButton(engine, scene,
				textures.getTexture("gfx/btn_sound.png"),
				UiAction.ToggleMute,
				ScreenLayout.getInstance().screenWidth,
				0.0f);
		
		soundButton.e(soundButton.r() * 0.75f,
				soundButton.s() * 0.75f);
		
		scene.a(soundButton);
		
		soundText = new b_2(3000, 0,
				textures.getChinacatFont(),
				PotionMasterApplication.getInstance().getString(R.string.sound),
				10,
				textOptions,
				engine.z());
		
		scene.b(soundText);
		
		// The exit control is chosen once, at build time: the two market states get btn_home with
		// MainMenu, and every other state gets btn_exit with Stop. A later state change does not
		// swap it unless buildScene runs again.
		Screen screenMode = StoreController.getInstance().getState();
		
		if (screenMode == Screen.MarketOpen || screenMode == Screen.MarketPaused) {
			exitButton = EntityFactory.createPressButton(engine, scene,
					textures.getTexture("gfx/btn_home.png"),
					UiAction.MainMenu,
					ScreenLayout.getInstance().screenWidth,
					307.2f);
			
			exitButton.e(exitButton.r() * 0.75f,
					exitButton.s() * 0.75f);
			
			scene.a(exitButton);
		}
		
		else {
			exitButton = EntityFactory.createPressButton(engine, scene,
					textures.getTexture("gfx/btn_exit.png"),
					UiAction.Stop,
					ScreenLayout.getInstance().screenWidth,
					307.2f);
			
			exitButton.e(exitButton.r() * 0.75f,
					exitButton.s() * 0.75f);
			
			scene.a(exitButton);
		}
		
		actionText = new b_2(0, 0,
				textures.getChinacatFont(),
				"",
				10,
				textOptions,
				engine.z());
		
		actionText.a_(3000, 499.19998f);
		scene.b(actionText);
		
		// Uses the same market test as the control above, with the strings read by loadResources.
		if (screenMode == Screen.MarketOpen || screenMode == Screen.MarketPaused) {
			actionText.a(homeLabel);
		}
		
		else {
			actionText.a(exitLabel);
		}
		
		backButton = EntityFactory.createPressButton(engine, scene,
				textures.getTexture("gfx/btn_back.png"),
				UiAction.CloseRecipes,
				ScreenLayout.getInstance().screenWidth,
				111.36f);
		
		backButton.e(backButton.r() * 0.75f,
				backButton.s() * 0.75f);
		
		scene.a(backButton);
		
		nextButton = EntityFactory.createPressButton(engine, scene,
				textures.getTexture("gfx/btn_arrow_right.png"),
				UiAction.NextRecipe,
				ScreenLayout.getInstance().screenWidth,
				261.12f);
		
		scene.a(nextButton);
		
		prevButton = EntityFactory.createPressButton(engine, scene,
				textures.getTexture("gfx/btn_arrow_left.png"),
				UiAction.PrevRecipe,
				ScreenLayout.getInstance().screenWidth,
				261.12f);
		
		scene.a(prevButton);
		
		potionsImage = EntityFactory.createTiledSprite(engine, scene,
				textures.getTexture("gfx/potions.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameHeight * 0.39f);
		
		ingredientSlot1 = EntityFactory.createTiledSprite(engine, scene,
				textures.getTexture("gfx/ingredients.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameHeight * 0.65f);
		
		// Each slot gets e(180, 180) and d(0); layoutIngredients sets d back to 1 for the slots a
		// recipe uses.
		ingredientSlot1.e(180.0f, 180.0f);
		ingredientSlot1.d(0.0f);
		
		ingredientSlot2 = EntityFactory.createTiledSprite(engine, scene,
				textures.getTexture("gfx/ingredients.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameHeight * 0.65f);
		
		ingredientSlot2.e(180.0f, 180.0f);
		ingredientSlot2.d(0.0f);
		
		ingredientSlot3 = EntityFactory.createTiledSprite(engine, scene,
				textures.getTexture("gfx/ingredients.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameHeight * 0.65f);
		
		ingredientSlot3.e(180.0f, 180.0f);
		ingredientSlot3.d(0.0f);
		
		ingredientSlot4 = EntityFactory.createTiledSprite(engine, scene,
				textures.getTexture("gfx/ingredients.png"),
				ScreenLayout.getInstance().screenWidth,
				ScreenLayout.getInstance().gameHeight * 0.65f);
		
		ingredientSlot4.e(180.0f, 180.0f);
		ingredientSlot4.d(0.0f);
		
		plusText1 = new b_2(0, 0,
				textures.getMainFont(),
				"+",
				10,
				textOptions,
				engine.z());
		
		// Reads slot 4 after its e call, so that call must stay above. Example: h() 400, slot s()
		// 180 and plus s() 60 give 400 + 60 = 460. All three plus labels share this value.
		float plusY = ingredientSlot4.h() + ((ingredientSlot4.s() - plusText1.s()) / 2);
		
		plusText1.a_(ScreenLayout.getInstance().screenWidth,
				plusY);
		
		scene.b(plusText1);
		
		plusText2 = new b_2(0, 0,
				textures.getMainFont(),
				"+",
				10,
				textOptions,
				engine.z());
		
		plusText2.a_(ScreenLayout.getInstance().screenWidth,
				plusY);
		
		scene.b(plusText2);
		
		plusText3 = new b_2(0, 0,
				textures.getMainFont(),
				"+",
				10,
				textOptions,
				engine.z());
		
		plusText3.a_(ScreenLayout.getInstance().screenWidth,
				plusY);
		
		scene.b(plusText3);
		
		// Only from here on will refreshLayout touch the fields assigned above.
		loaded = true;
		
	}
	
	@Override
	public void update() { }
	
	//	Resource Control --------------

	@Override
	public void loadResources() {
		
		// potions is loaded as a 6x6 grid and ingredients as 5x1, and the tile indices passed by
		// layoutIngredients and hideRecipes refer to these grids.
		textures.loadTexture("gfx/shadow.png");
		textures.loadTexture("gfx/bg_dialog.png");
		
		textures.loadTiledTexture("gfx/btn_play_orange.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_recipes.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_sound.png", 2, 2);
		textures.loadTiledTexture("gfx/btn_home.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_exit.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_back.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_arrow_right.png", 2, 1);
		textures.loadTiledTexture("gfx/btn_arrow_left.png", 2, 1);
		textures.loadTiledTexture("gfx/potions.png", 6, 6);
		textures.loadTiledTexture("gfx/ingredients.png", 5, 1);
		
		// The strings are read here, not in buildScene, which is why buildScene depends on this
		// method.
		homeLabel = PotionMasterApplication.getInstance().getString(R.string.home);
		exitLabel = PotionMasterApplication.getInstance().getString(R.string.exit);
		
	}
	
	@Override
	public void unloadResources() {
		
		textures.unloadTexture("gfx/shadow.png");
		textures.unloadTexture("gfx/bg_dialog.png");
		
		textures.unloadTexture("gfx/btn_play_orange.png");
		textures.unloadTexture("gfx/btn_recipes.png");
		textures.unloadTexture("gfx/btn_sound.png");
		textures.unloadTexture("gfx/btn_home.png");
		textures.unloadTexture("gfx/btn_exit.png");
		textures.unloadTexture("gfx/btn_back.png");
		textures.unloadTexture("gfx/btn_arrow_right.png");
		textures.unloadTexture("gfx/btn_arrow_left.png");
		textures.unloadTexture("gfx/potions.png");
		textures.unloadTexture("gfx/ingredients.png");
		
		// refreshLayout returns early from now until buildScene runs again.
		loaded = false;
		
	}
	
	//	Commands ----------------------
	
	public void showRecipes() {
		
		// prev and next read dialogBackground's g() and r() as last set, before refreshLayout runs
		// below: prev is g() + 30, and next is g() + r() - its own r() - 30.
		recipesOpen = true;
		
		backButton.a_(302.08002f, backButton.h());
		prevButton.a_(dialogBackground.g() + 30, prevButton.h());
		nextButton.a_((dialogBackground.g() + dialogBackground.r() - nextButton.r()) - 30, nextButton.h());
		
		potionsImage.a_(
				(ScreenLayout.getInstance().screenWidth - potionsImage.r()) / 2,
				potionsImage.h());
		
		// Resetting here means the browser always reopens on the first makeable recipe.
		recipeIndex = 0;
		refreshLayout();
		
	}
	
	public void hideRecipes() {
		
		// Undoes showRecipes: every browser element gets screenWidth as its first argument, and
		// the potion image is set to tile 9.
		recipesOpen = false;
		
		backButton.a_(ScreenLayout.getInstance().screenWidth, backButton.h());
		prevButton.a_(ScreenLayout.getInstance().screenWidth, prevButton.h());
		nextButton.a_(ScreenLayout.getInstance().screenWidth, nextButton.h());
		
		potionsImage.a_(ScreenLayout.getInstance().screenWidth, potionsImage.h());
		potionsImage.a(9);
		
		ingredientSlot1.a_(ScreenLayout.getInstance().screenWidth, ingredientSlot1.h());
		ingredientSlot2.a_(ScreenLayout.getInstance().screenWidth, ingredientSlot2.h());
		ingredientSlot3.a_(ScreenLayout.getInstance().screenWidth, ingredientSlot3.h());
		ingredientSlot4.a_(ScreenLayout.getInstance().screenWidth, ingredientSlot4.h());
		
		plusText1.a_(ScreenLayout.getInstance().screenWidth, plusText1.h());
		plusText2.a_(ScreenLayout.getInstance().screenWidth, plusText2.h());
		plusText3.a_(ScreenLayout.getInstance().screenWidth, plusText3.h());
		
		refreshLayout();
		
	}
	
	public void nextRecipe() {
		// No bounds check here; layoutIngredients wraps the index, and only when refreshLayout
		// reaches it with recipesOpen in a paused state.
		recipeIndex++;
		refreshLayout();
	}
	
	public void prevRecipe() {
		recipeIndex--;
		refreshLayout();
	}
	
	/**
	 * Two arrangements follow. Outside StorePaused and MarketPaused, the shadow and dialog get
	 * screenWidth-based values and every menu control gets 3000; in either paused state they get
	 * values derived from screenWidth, screenHeight and gameRect. Browser controls are left alone
	 * in the first branch and keep what showRecipes or hideRecipes gave them.
	 */
	public void refreshLayout() {
		
		if (!loaded) {
			return;
		}
		
		Screen screenState = StoreController.getInstance().getState();
		
		if (screenState != Screen.StorePaused && screenState != Screen.MarketPaused) {
			
			shadowSprite.a_(ScreenLayout.getInstance().screenWidth, 0.0f);
			
			// Example with gameRect.left 0, gameWidth 1280 and screenWidth 1280: 128 + 1280 = 1408
			// here, against 89.6 in the paused branch.
			dialogBackground.a_(ScreenLayout.getInstance().gameRect.left
					+ (ScreenLayout.getInstance().gameWidth * 0.10f)
					+ ScreenLayout.getInstance().screenWidth, dialogBackground.h());
			
			playButton.a_(3000, 0.0f);
			recipesText.a_(3000, 0.0f);
			recipesButton.a_(3000, 0.0f);
			soundText.a_(3000, 0.0f);
			soundButton.a_(3000, 0.0f);
			actionText.a_(3000, 0.0f);
			exitButton.a_(3000, 0.0f);
			
		}
		
		else {
			
			shadowSprite.a_(0.0f, 0.0f);
			
			dialogBackground.a_(ScreenLayout.getInstance().gameRect.left
					+ (ScreenLayout.getInstance().gameWidth * 0.07f), dialogBackground.h());
			
			// First argument is half of screenWidth minus half of the control's r(); the second is
			// a quarter of its s().
			playButton.a_((ScreenLayout.getInstance().screenWidth / 2.0f) - (playButton.r() / 2),
					playButton.s() * 0.25f);
			
			// While the browser is open, the menu row gets 3000 just as in the first branch.
			if (recipesOpen) {
				
				layoutIngredients();
				
				recipesText.a_(3000, 0.0f);
				recipesButton.a_(3000, 0.0f);
				soundText.a_(3000, 0.0f);
				soundButton.a_(3000, 0.0f);
				actionText.a_(3000, 0.0f);
				exitButton.a_(3000, 0.0f);
				
			}
			
			else {
				
				// recipesButton must be set first, because every other element in the row reads
				// its values. Sound sits 20 past its right edge and exit 20 before its left, each
				// label 10 past its control's h() + s() and set at g() + r() / 2 - text r() / 2.
				// Example: screenWidth 1280 and r() 150 give 565 for recipes and 735 for sound.
				recipesButton.a_(
						(ScreenLayout.getInstance().screenWidth / 2.0f) - (recipesButton.r() / 2),
						ScreenLayout.getInstance().screenHeight / 2.0f);
				
				recipesText.a_(recipesButton.g() + (recipesButton.r() / 2) - (recipesText.r() / 2),
						recipesButton.h() + recipesButton.s() + 10);
				
				soundButton.a_(recipesButton.g() + recipesButton.r() + 20,
						recipesButton.h());
				
				soundText.a_(soundButton.g() + (soundButton.r() / 2) - (soundText.r() / 2),
						soundButton.h() + soundButton.s() + 10);
				
				exitButton.a_(recipesButton.g() - exitButton.r() - 20, recipesButton.h());
				
				actionText.a_(exitButton.g() + (exitButton.r() / 2) - (actionText.r() / 2),
						exitButton.h() + exitButton.s() + 10);
				
			}
			
		}
		
	}

}
