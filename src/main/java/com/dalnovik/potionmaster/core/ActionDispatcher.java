/*
 * Turns each UiAction into one call, or a short fixed sequence of calls, on the game's singleton
 * controllers and scenes. A single shared instance is reached through getInstance. A Boolean flag
 * gates every dispatch: while it is false, runAction returns without doing anything. The main-menu
 * and purchase-screen transitions clear that flag before starting their fade-out. Dispatching
 * resumes only when setEnabled(true) is called from elsewhere.
 */
package com.dalnovik.potionmaster.core;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.billing.BillingManager;
import com.dalnovik.potionmaster.brewing.Ingredient;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.Transition;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.model.SceneManager;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.model.UiAction;
import com.dalnovik.potionmaster.scene.MainMenuScene;
import com.dalnovik.potionmaster.scene.MarketScene;
import com.dalnovik.potionmaster.scene.PotionScene;
import com.dalnovik.potionmaster.scene.RecipeScene;
import com.dalnovik.potionmaster.scene.TutorialScene;

public class ActionDispatcher {

	
	/**
	 * Lazily created by getInstance and never reset, so one dispatcher and one enabled flag serve
	 * the whole process.
	 */
	private static ActionDispatcher current;
	/**
	 * Boxed Boolean that starts true. runAction unboxes it, so a null stored through setEnabled
	 * makes the next runAction throw NullPointerException.
	 */
	private Boolean enabled;
	
	private ActionDispatcher()
	{
		enabled = true;
	}
	
	/**
	 * Synchronized so that two threads calling for the first time cannot each build an instance
	 * with its own flag.
	 */
	public static synchronized ActionDispatcher getInstance()
	{
		if(current == null)
		{
			current =  new ActionDispatcher();
		}
		return current;
	}
	
	/**
	 * Runs synchronously on the caller's thread. An action with no case below is ignored. A null
	 * action throws NullPointerException at the switch, but only while the dispatcher is enabled.
	 */
	public void runAction(UiAction action)
	{
		if(enabled)
		{
			switch(action)
			{
				case GooglePlus:
				{
					PotionMasterActivity.getInstance().openGooglePlus();
					break;
				}
				case Achievements:
				{
					PotionMasterActivity.getInstance().showAchievements(); break;
				}
				case Info:
				{
					MainMenuScene.getInstance().showCredits();
					break;
				}
				case ClearInfo:
				{
					MainMenuScene.getInstance().hideCredits();
					break;
				}
				// Character slots are numbered 1 to 3 here, matching Delete1 to Delete3 and
				// ConfirmDelete1 to ConfirmDelete3.
				case Select1:
				{
					StoreController.getInstance().selectCharacter(1);
					break;
				}
				case Select2:
				{
					StoreController.getInstance().selectCharacter(2);
					break;
				}
				case Select3:
				{
					StoreController.getInstance().selectCharacter(3);
					break;
				}
				case Delete1:
				{
					MainMenuScene.getInstance().showDeleteConfirm(1);
					break;
				}
				case Delete2:
				{
					MainMenuScene.getInstance().showDeleteConfirm(2);
					break;
				}
				case Delete3:
				{
					MainMenuScene.getInstance().showDeleteConfirm(3);
					break;
				}
				// Serve buttons pass zero-based slots, so Serve1 reaches slot 0, unlike the
				// one-based select and delete numbers.
				case Serve1:
				{
					StoreController.getInstance().serveSlot(0);
					break;
				}
				case Serve2:
				{
					StoreController.getInstance().serveSlot(1);
					break;
				}
				case Serve3:
				{
					StoreController.getInstance().serveSlot(2);
					break;
				}
				// animateFlush is called whatever resetIngredientsIfOpen did, since nothing is
				// checked between the two calls.
				case Flush:
				{
					StoreController.getInstance().resetIngredientsIfOpen();
					PotionScene.getInstance().animateFlush();
					break;
				}
				case ButtonRed:
				{
					StoreController.getInstance().addIngredient(Ingredient.RedMushroom);
					break;
				}
				case ButtonBlue:
				{
					StoreController.getInstance().addIngredient(Ingredient.BlueBerry);
					break;
				}
				case ButtonYellow:
				{
					StoreController.getInstance().addIngredient(Ingredient.YellowFlower);
					break;
				}
				case ButtonBlack:
				{
					StoreController.getInstance().addIngredient(Ingredient.BlackPowder);
					break;
				}
				case ButtonWhite:
				{
					StoreController.getInstance().addIngredient(Ingredient.WhiteCrystal);
					break;
				}
				// Pause, Stop and MainMenu each also call hideRecipes after their main call.
				case Pause:
				{
					StoreController.getInstance().togglePause();
					RecipeScene.getInstance().hideRecipes();
					break;
				}
				case Start:
				{
					StoreController.getInstance().requestOpenStore();
					break;
				}
				case Stop:
				{
					StoreController.getInstance().endStoreSession();
					RecipeScene.getInstance().hideRecipes();
					break;
				}
				case StoreRestart:
				{
					StoreController.getInstance().startStore();
					break;
				}
				// The summary's done button and the discard button differ only in the flag passed
				// to finishStore.
				case StoreSummaryDone:
				{
					StoreController.getInstance().finishStore(true);
					break;
				}
				case StoreDiscard:
				{
					StoreController.getInstance().finishStore(false);
					break;
				}
				
				case BuyUpgrade:
				{
					UnlockManager.getInstance().purchaseSelected();							
					break;
				}
				// Plain IntroContinue passes null, while each variant passes its own tag word to
				// the same method.
				case IntroContinue:
				{
					TutorialScene.getInstance().onTutorialInput(null);
					break;
				}
				case IntroContinueRed:
				{
					TutorialScene.getInstance().onTutorialInput("Red");
					break;
				}
				case IntroContinueBlue:
				{
					TutorialScene.getInstance().onTutorialInput("Blue");
					break;
				}
				case IntroContinueServe:
				{
					TutorialScene.getInstance().onTutorialInput("Serve");
					break;
				}
				case IntroContinueFlush:
				{
					TutorialScene.getInstance().onTutorialInput("Flush");
					break;
				}
				case ClearNewRecipes:
				{
					MarketScene.getInstance().showRecipes(null);
					break;
				}
				// Dispatch is switched off before the fade-out starts, so taps during the
				// transition are dropped. Nothing in this class switches it back on.
				case MainMenu:
				{
					setEnabled(false);
					SceneManager.getInstance().fadeOut(Transition.GoToMainMenuFadeout);
					RecipeScene.getInstance().hideRecipes();
					break;
				}
				case ViewRecipes:
				{
					RecipeScene.getInstance().showRecipes();
					break;
				}
				case CloseRecipes:
				{
					RecipeScene.getInstance().hideRecipes();
					break;
				}
				case NextRecipe:
				{
					RecipeScene.getInstance().nextRecipe();
					break;
				}
				case PrevRecipe:
				{
					RecipeScene.getInstance().prevRecipe();
					break;
				}
				// All these actions share one handler that receives the action itself, so
				// UnlockManager tells them apart. A new unlock action needs only a label here.
				case UnlockYellow:
				case UnlockBlack:
				case UnlockWhite:
				case UnlockPotLevel2:
				case UnlockPotLevel3:
				case UnlockLearnLevel1:
				case UnlockLearnLevel2:
				case UnlockLearnLevel3:
				case UnlockLearnLevel4:
				case UnlockLearnLevel5:
				case UnlockLearnLevel6:
				case ClearUpgradeSelection:
				case TempBuyFliers:
				case TempBuyPremiumIngredients:
				case TempBuyHourglass:
				{
					UnlockManager.getInstance().showUnlock(action);
					break;
				}
				// The dialog is hidden before the slot is deleted. The numbers 1 to 3 match
				// Delete1 to Delete3.
				case ConfirmDelete1:
				{
					MainMenuScene.getInstance().hideDeleteConfirm();
					StoreController.getInstance().deleteSlot(1);
					break;
				}
				case ConfirmDelete2:
				{
					MainMenuScene.getInstance().hideDeleteConfirm();
					StoreController.getInstance().deleteSlot(2);
					break;
				}
				case ConfirmDelete3:
				{
					MainMenuScene.getInstance().hideDeleteConfirm();
					StoreController.getInstance().deleteSlot(3);
					break;
				}
				case CancelDelete:
				{
					MainMenuScene.getInstance().hideDeleteConfirm();
					break;
				}
				// Both purchase-screen transitions disable dispatch first, as MainMenu does, and
				// differ only in their Transition value.
				case OpenPurchases:
				{
					setEnabled(false);
					SceneManager.getInstance().fadeOut(Transition.GoToPurchasesFadeout);
					break;
				}
				case ClosePurchases:
				{
					setEnabled(false);
					SceneManager.getInstance().fadeOut(Transition.GoToMarketFadeout);
					break;
				}
				// Each gold pack maps to its own fixed product id string, and that string is all
				// BillingManager receives.
				case Purchase200:
				{
					BillingManager.getInstance().launchPurchase("test_gold_200");
					break;
				}
				case Purchase500:
				{
					BillingManager.getInstance().launchPurchase("test_gold_500");
					break;
				}
				case Purchase1500:
				{
					BillingManager.getInstance().launchPurchase("test_gold_1500");
					break;
				}
				case Purchase5000:
				{
					BillingManager.getInstance().launchPurchase("test_gold_5000");
					break;
				}
				case ToggleMute:
				{
					SoundManager.getInstance().toggleMute();
					break;
				}
			}
		}
	}
	
	/**
	 * This class also calls it to block input during fade-outs. A null argument is stored as is.
	 */
	public void setEnabled(Boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public Boolean getEnabled()
	{
		return this.enabled;
	}
	
}
