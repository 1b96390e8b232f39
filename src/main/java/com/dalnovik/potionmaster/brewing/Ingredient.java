/*
 * Names the ingredient kinds and maps each to a tile index: RedMushroom through WhiteCrystal get 0
 * to 4, and None shares 0 with RedMushroom through the default branch.
 */
package com.dalnovik.potionmaster.brewing;

public enum Ingredient {
    None,
    RedMushroom,
    BlueBerry,
    YellowFlower,
    BlackPowder,
    WhiteCrystal;
    
    public static int getTileIndex(Ingredient ingredient) {
        int result = 0;
        switch (ingredient) {
            case BlueBerry: result = 1; break;
            case YellowFlower: result = 2; break;
            case BlackPowder: result = 3; break;
            case WhiteCrystal: result = 4; break;
            default: result = 0;
        }
        return result;
    }
}
