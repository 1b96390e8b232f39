/*
 * Maps the ingredients in the pot to a potion, and lists recipes from Recipe.getAllRecipes against
 * either the current profile or a given one. findPotion and getMakeableRecipes read the profile
 * from the StoreController singleton, so a profile must be loaded before they run.
 * refreshAvailable saves a baseline of makeable recipes. getNewRecipes later compares against that
 * baseline to find potion types unlocked since then. getPotionValue gives the coin value of a sold
 * potion.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.PotionMasterActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PotionMatcher {

    /**
     * Holds Recipe objects from an earlier getAllRecipes call; getNewRecipes reports nothing while
     * it is null.
     */
    private static List availableRecipes;

    /**
     * A null list returns Trash without reporting. The first recipe whose ingredients match
     * decides the result, and it becomes Trash if the profile does not meet that recipe's
     * requirements. No match, which includes an empty pot, returns Trash and, when serving is
     * set, unlocks an achievement.
     */
    public static Potion findPotion(List ingredients, boolean serving) {
        Potion result = Potion.Trash;
        Iterator iter;
        if (ingredients != null) {
            iter = Recipe.getAllRecipes().iterator();
        } else {
            return Potion.Trash;
        }
        Recipe recipe;
        while (iter.hasNext()) {
            recipe = (Recipe) iter.next();
            // Recipes are tried in getAllRecipes order, but no two recipes share an ingredient
            // multiset, so at most one can match a given pot. For example, BlueBerry plus
            // RedMushroom matches only Purple.
            if (recipe.matches(ingredients)) {
                if (!StoreController.getInstance().getCurrentProfile().meetsRequirements(recipe)) {
                    result = Potion.Trash;
                } else {
                    result = recipe.potionType;
                }
                return result;
            }
        }
        if (serving) {
            PotionMasterActivity.getInstance().unlockAchievement("YOUR_ACHIEVEMENT_ID");
        }
        result = Potion.Trash;
        return result;
    }

    /**
     * Returns a newly built list, in getAllRecipes order, of every recipe whose requirements the
     * current profile meets.
     */
    public static List getMakeableRecipes() {
        List result = new ArrayList();
        Iterator iter = Recipe.getAllRecipes().iterator();
        while (iter.hasNext()) {
            Recipe recipe = (Recipe) iter.next();
            if (StoreController.getInstance().getCurrentProfile().meetsRequirements(recipe)) {
                result.add(recipe);
            }
        }
        return result;
    }

    /**
     * Collects the potion types a customer may order for this profile, meaning those whose recipe
     * passes Recipe.matchesCustomer. Each type has exactly one recipe, so no type appears twice.
     */
    public static List getPotionsFor(PlayerProfile profile) {
        List result = new ArrayList();
        Iterator iter = Recipe.getAllRecipes().iterator();
        while (iter.hasNext()) {
            Recipe recipe = (Recipe) iter.next();
            if (recipe.matchesCustomer(profile)) {
                result.add(recipe.potionType);
            }
        }
        return result;
    }

    /**
     * Snapshot used as the baseline for getNewRecipes.
     */
    public static void refreshAvailable() {
        availableRecipes = getMakeableRecipes();
    }

    public static List getNewRecipes() {
        List result;
        // A missing or empty baseline means nothing counts as new, so a call before
        // refreshAvailable returns an empty list.
        if (availableRecipes != null && availableRecipes.size() != 0) {
            result = getMakeableRecipes();
            List duplicates = new ArrayList();
            Iterator iter = result.iterator();
            while (iter.hasNext()) {
                Recipe recipe = (Recipe) iter.next();
                Iterator existingIter = availableRecipes.iterator();
                while (existingIter.hasNext()) {
                    Recipe existing = (Recipe) existingIter.next();
                    // Compared by potionType rather than by Recipe object, because getAllRecipes
                    // builds new objects on every call and the baseline never holds the same
                    // references. Example: with a baseline of Red, Blue, Yellow and Purple, and
                    // Orange now also makeable, only Orange is left.
                    if (recipe.potionType == existing.potionType) {
                        duplicates.add(recipe);
                    }
                }
            }
            // duplicates holds references taken from result itself, so removeAll finds and drops
            // each of them.
            result.removeAll(duplicates);
        } else {
            result = new ArrayList();
        }
        return result;
    }

    /**
     * Coin value of a served potion. Trash and any type not listed are worth 0.
     */
    public int getPotionValue(Potion potionType) {
        int result = 0;
        // Value rises with mixing and additives. Red is 5, Purple 12, PurplePowder 35,
        // PurpleCrystal 70, PurpleMega 120. completeOrder takes its tips and premium bonus as
        // percentages of this number.
        switch (potionType) {
            case Red:
            case Blue:
            case Yellow:
            result = 5;
            break;
            case Purple:
            result = 12;
            break;
            case Orange:
            result = 12;
            break;
            case Green:
            result = 12;
            break;
            case StrongRed:
            result = 16;
            break;
            case StrongBlue:
            result = 16;
            break;
            case StrongYellow:
            result = 16;
            break;
            case PurplePowder:
            result = 35;
            break;
            case OrangePowder:
            result = 35;
            break;
            case GreenPowder:
            result = 35;
            break;
            case RedPowder:
            result = 28;
            break;
            case BluePowder:
            result = 28;
            break;
            case YellowPowder:
            result = 28;
            break;
            case PurpleCrystal:
            result = 70;
            break;
            case OrangeCrystal:
            result = 70;
            break;
            case GreenCrystal:
            result = 70;
            break;
            case RedCrystal:
            result = 50;
            break;
            case BlueCrystal:
            result = 50;
            break;
            case YellowCrystal:
            result = 50;
            break;
            case RedMega:
            result = 100;
            break;
            case BlueMega:
            result = 100;
            break;
            case YellowMega:
            result = 100;
            break;
            case PurpleMega:
            result = 120;
            break;
            case OrangeMega:
            result = 120;
            break;
            case GreenMega:
            result = 120;
            break;
            case RainbowPotion:
            result = 150;
            break;
            case RainbowPowder:
            result = 180;
            break;
            case RainbowCrystal:
            result = 200;
            break;
            default:
            result = 0;
            break;
        }
        return result;
    }

}
