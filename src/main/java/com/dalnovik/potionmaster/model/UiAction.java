/*
 * Enumerates UI actions, among them slot selection, ingredient buttons, store, intro, recipe
 * browsing and purchase steps. It also maps the upgrade and temporary-purchase actions to the
 * UnlockType of the same name.
 */
package com.dalnovik.potionmaster.model;

import com.dalnovik.potionmaster.brewing.UnlockType;

public enum UiAction {

	GooglePlus, Achievements, Info, ClearInfo,
	Select1, Select2, Select3,
	Delete1, Delete2, Delete3,
	Serve1, Serve2, Serve3,
	Flush,
	ButtonRed,
	ButtonBlue,
	ButtonYellow,
	ButtonBlack,
	ButtonWhite,
	Pause,
	Start,
	Stop,
	StoreRestart,
	StoreSummaryDone,
	StoreDiscard,
	BuyUpgrade,
	IntroContinue, IntroContinueRed, IntroContinueBlue, IntroContinueServe, IntroContinueFlush,
	ClearNewRecipes,
	MainMenu, ViewRecipes, CloseRecipes,
	NextRecipe, PrevRecipe,
	UnlockYellow,
	UnlockBlack,
	UnlockWhite,
	UnlockPotLevel2,
	UnlockPotLevel3,
	UnlockLearnLevel1,
	UnlockLearnLevel2,
	UnlockLearnLevel3,
	UnlockLearnLevel4,
	UnlockLearnLevel5,
	UnlockLearnLevel6,
	ClearUpgradeSelection,
	TempBuyFliers, TempBuyPremiumIngredients, TempBuyHourglass,
	ConfirmDelete1, ConfirmDelete2, ConfirmDelete3, CancelDelete,
	OpenPurchases, ClosePurchases,
	Purchase200, Purchase500, Purchase1500, Purchase5000,
	ToggleMute;

	/**
	 * Returns the same-named UnlockType for the eleven Unlock actions and the three TempBuy
	 * actions; every other action, including BuyUpgrade and the Purchase ones, yields null, so
	 * callers need a null check.
	 */
	public UnlockType toUnlockType() {

		UnlockType unlockType = null;

		// There is no default branch: unlisted constants leave unlockType null, e.g.
		// Serve2.toUnlockType() returns null.
		switch (this) {
			case UnlockYellow:
				unlockType = UnlockType.UnlockYellow;
				break;
			case UnlockBlack:
				unlockType = UnlockType.UnlockBlack;
				break;
			case UnlockWhite:
				unlockType = UnlockType.UnlockWhite;
				break;
			case UnlockPotLevel2:
				unlockType = UnlockType.UnlockPotLevel2;
				break;
			case UnlockPotLevel3:
				unlockType = UnlockType.UnlockPotLevel3;
				break;
			case UnlockLearnLevel1:
				unlockType = UnlockType.UnlockLearnLevel1;
				break;
			case UnlockLearnLevel2:
				unlockType = UnlockType.UnlockLearnLevel2;
				break;
			case UnlockLearnLevel3:
				unlockType = UnlockType.UnlockLearnLevel3;
				break;
			case UnlockLearnLevel4:
				unlockType = UnlockType.UnlockLearnLevel4;
				break;
			case UnlockLearnLevel5:
				unlockType = UnlockType.UnlockLearnLevel5;
				break;
			case UnlockLearnLevel6:
				unlockType = UnlockType.UnlockLearnLevel6;
				break;

			// The temporary purchases map to UnlockType too, so a non-null result alone does not
			// mean a permanent unlock.
			case TempBuyFliers:
				unlockType = UnlockType.TempBuyFliers;
				break;
			case TempBuyPremiumIngredients:
				unlockType = UnlockType.TempBuyPremiumIngredients;
				break;
			case TempBuyHourglass:
				unlockType = UnlockType.TempBuyHourglass;
				break;

		}

		return unlockType;
	}
}
