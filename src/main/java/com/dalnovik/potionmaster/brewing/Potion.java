/*
 * Fixes the order of brewable results, which getTileIndex reuses as the sprite tile number.
 */
package com.dalnovik.potionmaster.brewing;

/**
 * Every potion a recipe can brew, plus Trash for a pot that matches none. The order is the tile
 * order in the 6 by 6 gfx/potions.png, so inserting a constant shifts every later tile.
 */
public enum Potion {
    Trash,
    Red,
    Blue,
    Yellow,
    Purple,
    Orange,
    Green,
    StrongRed,
    StrongBlue,
    StrongYellow,
    RedPowder,
    BluePowder,
    YellowPowder,
    PurplePowder,
    OrangePowder,
    GreenPowder,
    RedCrystal,
    BlueCrystal,
    YellowCrystal,
    PurpleCrystal,
    OrangeCrystal,
    GreenCrystal,
    RedMega,
    BlueMega,
    YellowMega,
    PurpleMega,
    OrangeMega,
    GreenMega,
    RainbowPotion,
    RainbowPowder,
    RainbowCrystal;

    /**
     * The potion's tile in gfx/potions.png, 0 to 30.
     */
    public static int getTileIndex(Potion potion) {
        // Example: Trash gives 0, Red gives 1 and RainbowCrystal gives 30, so tiles 31 to 35 of
        // the 36-tile sheet go unused. A null potion throws NullPointerException.
        return potion.ordinal();
    }
}
