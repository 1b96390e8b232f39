/*
 * Lists the market upgrades and maps each one to its icon tile through getIconIndex's switch,
 * independent of declaration order.
 */
package com.dalnovik.potionmaster.brewing;

/**
 * The upgrades sold in the market, named as the UiAction that selects each.
 */
public enum UnlockType {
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
    TempBuyFliers,
    TempBuyPremiumIngredients,
    TempBuyHourglass;

    /**
     * The tile in the 5 by 4 gfx/upgrades.png, the same one MarketScene gives each upgrade button.
     */
    public static int getIconIndex(UnlockType type) {
        // Starts at 0, so a constant without a case falls through to tile 0; a null type throws
        // NullPointerException at the switch.
        int result = 0;
        switch (type) {
            case UnlockYellow: result = 1; break;
            case UnlockBlack: result = 2; break;
            case UnlockWhite: result = 3; break;
            case UnlockPotLevel2: result = 4; break;
            case UnlockPotLevel3: result = 5; break;
            // UnlockLearnLevel1 takes 15, while Level2 to Level6 take 6 to 10. Of the 20 tiles, 0,
            // 11 and 16 to 19 are never returned.
            case UnlockLearnLevel1: result = 15; break;
            case UnlockLearnLevel2: result = 6; break;
            case UnlockLearnLevel3: result = 7; break;
            case UnlockLearnLevel4: result = 8; break;
            case UnlockLearnLevel5: result = 9; break;
            case UnlockLearnLevel6: result = 10; break;
            case TempBuyFliers: result = 12; break;
            case TempBuyPremiumIngredients: result = 13; break;
            case TempBuyHourglass: result = 14; break;
        }
        return result;
    }
}
