/*
 * Defines the full recipe table and the two checks run against it. matches compares a pot to a
 * recipe as an unordered multiset, and matchesCustomer decides whether a recipe may be ordered for
 * a profile. getAllRecipes builds a new list of new Recipe objects on every call, so callers may
 * filter what they get, and object identity does not carry over between calls.
 */
package com.dalnovik.potionmaster.brewing;

import java.util.ArrayList;
import java.util.List;

/**
 * One potion with the multiset of ingredients that brews it, plus the learn and potion levels it needs.
 */
public class Recipe {

    /**
     * Each potion type appears in exactly one recipe in the table, so the type identifies its
     * recipe.
     */
    public Potion potionType;
    /**
     * May repeat an item; StrongRed needs two RedMushroom. The array length, 1 to 4, is the exact
     * pot size the recipe accepts.
     */
    public Ingredient[] ingredients;
    public int learnLevel;
    /**
     * In the table, potion level follows ingredient count: 1 for one or two items, 2 for three, 3
     * for four. Learn level runs from 1 to 7.
     */
    public int potionLevel;

    /**
     * Private, so recipes come only from the table in getAllRecipes; the array is stored as passed
     * in.
     */
    private Recipe(Potion potion, Ingredient[] ingredients, int learnLevel, int potionLevel) {
        this.potionType = potion;
        this.ingredients = ingredients;
        this.learnLevel = learnLevel;
        this.potionLevel = potionLevel;
    }

    /**
     * The order here is the order findPotion, getMakeableRecipes and getPotionsFor walk, and so
     * the order of their result lists.
     */
    public static List getAllRecipes() {
        List result = new ArrayList();

        result.add(new Recipe(Potion.Red, new Ingredient[]{Ingredient.RedMushroom}, 1, 1));
        result.add(new Recipe(Potion.Blue, new Ingredient[]{Ingredient.BlueBerry}, 1, 1));
        result.add(new Recipe(Potion.Yellow, new Ingredient[]{Ingredient.YellowFlower}, 1, 1));

        result.add(new Recipe(Potion.Purple, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry}, 1, 1));
        result.add(new Recipe(Potion.Orange, new Ingredient[]{Ingredient.RedMushroom, Ingredient.YellowFlower}, 2, 1));
        result.add(new Recipe(Potion.Green, new Ingredient[]{Ingredient.BlueBerry, Ingredient.YellowFlower}, 2, 1));

        result.add(new Recipe(Potion.StrongRed, new Ingredient[]{Ingredient.RedMushroom, Ingredient.RedMushroom}, 3, 1));
        result.add(new Recipe(Potion.StrongBlue, new Ingredient[]{Ingredient.BlueBerry, Ingredient.BlueBerry}, 3, 1));
        result.add(new Recipe(Potion.StrongYellow, new Ingredient[]{Ingredient.YellowFlower, Ingredient.YellowFlower}, 3, 1));

        result.add(new Recipe(Potion.RedPowder, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlackPowder}, 1, 1));
        result.add(new Recipe(Potion.BluePowder, new Ingredient[]{Ingredient.BlueBerry, Ingredient.BlackPowder}, 1, 1));
        result.add(new Recipe(Potion.YellowPowder, new Ingredient[]{Ingredient.YellowFlower, Ingredient.BlackPowder}, 1, 1));

        result.add(new Recipe(Potion.PurplePowder, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.BlackPowder}, 1, 2));
        result.add(new Recipe(Potion.OrangePowder, new Ingredient[]{Ingredient.RedMushroom, Ingredient.YellowFlower, Ingredient.BlackPowder}, 4, 2));
        result.add(new Recipe(Potion.GreenPowder, new Ingredient[]{Ingredient.BlueBerry, Ingredient.YellowFlower, Ingredient.BlackPowder}, 4, 2));

        result.add(new Recipe(Potion.RedCrystal, new Ingredient[]{Ingredient.RedMushroom, Ingredient.WhiteCrystal}, 1, 1));
        result.add(new Recipe(Potion.BlueCrystal, new Ingredient[]{Ingredient.BlueBerry, Ingredient.WhiteCrystal}, 1, 1));
        result.add(new Recipe(Potion.YellowCrystal, new Ingredient[]{Ingredient.YellowFlower, Ingredient.WhiteCrystal}, 1, 1));

        result.add(new Recipe(Potion.PurpleCrystal, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.WhiteCrystal}, 5, 2));
        result.add(new Recipe(Potion.OrangeCrystal, new Ingredient[]{Ingredient.RedMushroom, Ingredient.YellowFlower, Ingredient.WhiteCrystal}, 5, 2));
        result.add(new Recipe(Potion.GreenCrystal, new Ingredient[]{Ingredient.BlueBerry, Ingredient.YellowFlower, Ingredient.WhiteCrystal}, 5, 2));

        result.add(new Recipe(Potion.RedMega, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 2));
        result.add(new Recipe(Potion.BlueMega, new Ingredient[]{Ingredient.BlueBerry, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 2));
        result.add(new Recipe(Potion.YellowMega, new Ingredient[]{Ingredient.YellowFlower, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 2));

        result.add(new Recipe(Potion.PurpleMega, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 3));
        result.add(new Recipe(Potion.OrangeMega, new Ingredient[]{Ingredient.RedMushroom, Ingredient.YellowFlower, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 3));
        result.add(new Recipe(Potion.GreenMega, new Ingredient[]{Ingredient.BlueBerry, Ingredient.YellowFlower, Ingredient.BlackPowder, Ingredient.WhiteCrystal}, 6, 3));

        // Because matches checks size first, a pot of RedMushroom and BlueBerry stays Purple; only
        // adding YellowFlower as a third item gives RainbowPotion.
        result.add(new Recipe(Potion.RainbowPotion, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.YellowFlower}, 7, 2));
        result.add(new Recipe(Potion.RainbowPowder, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.YellowFlower, Ingredient.BlackPowder}, 7, 3));
        result.add(new Recipe(Potion.RainbowCrystal, new Ingredient[]{Ingredient.RedMushroom, Ingredient.BlueBerry, Ingredient.YellowFlower, Ingredient.WhiteCrystal}, 7, 3));

        return result;
    }

    /**
     * Works on a copy of contents so the caller's list is left alone, and removes one copy of each
     * recipe item as it is found. Example: StrongRed (RedMushroom, RedMushroom) against a pot of
     * RedMushroom and BlueBerry. Both sizes are 2, the first RedMushroom is found and removed, the
     * second is not found, so the result is false.
     */
    public Boolean matches(List contents) {
        Boolean result;
        List remaining = new ArrayList();
        remaining.addAll(contents);
        // With equal sizes and every recipe item found in turn, nothing in the pot is left over,
        // so an extra item always fails the match.
        if (ingredients.length == contents.size()) {
            result = true;
            for (Ingredient item : ingredients) {
                // &= keeps false once any item is missing. The loop runs on to the end, and
                // removing an absent item leaves the copy unchanged.
                result &= remaining.contains(item);
                remaining.remove(item);
            }
        } else {
            return false;
        }
        return result;
    }

    /**
     * Requires that the profile meets this recipe's requirements and that hasIngredient is false
     * for every ingredient. For example, Purple qualifies only if hasIngredient is false for both
     * RedMushroom and BlueBerry. Unmet requirements return false without checking ingredients.
     */
    public boolean matchesCustomer(PlayerProfile profile) {
        boolean result = false;
        boolean noneHeld = true;
        if (profile.meetsRequirements(this)) {
            result = true;
            for (Ingredient item : ingredients) {
                noneHeld &= !profile.hasIngredient(item);
            }
            result = noneHeld;
        }
        return result;
    }
}
