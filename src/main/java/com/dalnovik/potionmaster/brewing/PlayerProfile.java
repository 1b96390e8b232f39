/*
 * Holds one player's saved game state: day, coins, difficulty, learn and potion levels, ingredient
 * unlock flags and three temporary-buy flags. Getters and setters synchronize on the profile. The
 * temporary-buy, unlock and level setters ask MarketScene to refresh its upgrades when that scene
 * exists. The unlock and level setters also bracket the change with PotionMatcher calls and show
 * any recipes reported as new. UnlockManager reads these fields to decide which upgrades are
 * offered, and calculateRent turns difficulty and day into a rent amount.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.scene.MarketScene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerProfile implements Serializable {
    private String name;
    private Difficulty difficulty;
    private int day;
    private int maxTime;
    private int coins;
    private boolean fliersBought;
    private boolean premiumIngredientsBought;
    private boolean hourglassBought;
    private boolean placeholder;
    private boolean yellowUnlocked = false;
    private boolean blackUnlocked = false;
    private boolean whiteUnlocked = false;
    /**
     * Raw list that hasIngredient searches with contains and clearIngredients empties.
     */
    private List ingredients;
    /**
     * Both levels start at 1. meetsRequirements compares them against a recipe's minimums, and
     * UnlockManager purchases raise the learn level up to 7 and the potion level up to 3.
     */
    private int learnLevel;
    private int potionLevel;
    
    /**
     * A new profile starts on day 1 with 0 coins and maxTime 30, with every unlock and
     * temporary-buy flag false, so UnlockManager first offers only the yellow ingredient and
     * potion level 2.
     */
    public PlayerProfile(String name, Difficulty difficulty) {
        setPlaceholder(false);
        ingredients = new ArrayList();
        setName(name);
        setDifficulty(difficulty);
        setDay(1);
        setCoins(0);
        setMaxTime(30);
        learnLevel = 1;
        potionLevel = 1;
    }
    /**
     * Placeholder for an empty save slot. Name and difficulty are null, so calculateRent throws
     * NullPointerException on it.
     */
    public static PlayerProfile createEmpty() {
        // Built through the normal constructor, so it gets the same day, coins and levels; apart
        // from the null name and difficulty, only the placeholder flag differs.
        PlayerProfile result = new PlayerProfile(null, null);
        result.setPlaceholder(true);
        return result;
    }
    
    /**
     * Skips the refresh when MarketScene.getInstance returns null.
     */
    private void refreshView() {
        MarketScene market = MarketScene.getInstance();
        if (market != null) {
            market.refreshUpgrades();
        }
    }
    /**
     * Callers must make sure the balance covers the cost, as UnlockManager.purchase does;
     * otherwise coins go negative. Also logs an analytics event carrying the cost.
     */
    public void spendCoins(int cost) {
        setCoins(getCoins() - cost);
        PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQCQ", cost);
    }
    
    public synchronized void setDifficulty(Difficulty newDifficulty) {
        difficulty = newDifficulty;
    }
    
    public synchronized void setName(String newName) {
        name = newName;
    }
    
    public synchronized void setFliersBought(boolean bought) {
        fliersBought = bought;
        refreshView();
    }
    public synchronized boolean hasIngredient(Ingredient ing) {
        return ingredients.contains(ing);
    }
    /**
     * True only if the learn level reaches recipe.learnLevel, the potion level reaches
     * recipe.potionLevel, and every YellowFlower, BlackPowder or WhiteCrystal in the recipe is
     * unlocked. Other ingredients need no unlock.
     */
    public boolean meetsRequirements(Recipe recipe) {
        boolean result = true;
        if (getLearnLevel() >= recipe.learnLevel && getPotionLevel() >= recipe.potionLevel) {
            result = true;
        } else {
            result = false;
        }
        
        // Each restricted ingredient ANDs its unlock flag into result, so a single locked one
        // makes the whole check false. For example, a recipe whose levels are met but that uses
        // BlackPowder while black is locked returns false.
        for (Ingredient ingredient: recipe.ingredients) {
            switch (ingredient) {
                case YellowFlower:
                    result = result & isYellowUnlocked();
                    break;
                case BlackPowder:
                    result = result & isBlackUnlocked();
                    break;
                case WhiteCrystal:
                    result = result & isWhiteUnlocked();
                    break;
            }
        }
        return result;
    }
    /**
     * Resets the three flags createTempBuyUnlocks reads, so those items return to Available or
     * Locked according to learn level; each setter refreshes the market, so the market refreshes
     * three times.
     */
    public void clearTempBuys() {
        setFliersBought(false);
        setPremiumIngredientsBought(false);
        setHourglassBought(false);
    }
    public synchronized void setDay(int newDay) {
        day = newDay;
    }
    public synchronized void setPremiumIngredientsBought(boolean bought) {
        premiumIngredientsBought = bought;
        refreshView();
    }
    public synchronized int getDay() {
        return day;
    }
    
    public synchronized void setMaxTime(int newMaxTime) {
        maxTime = newMaxTime;
    }
    public synchronized void setHourglassBought(boolean bought) {
        hourglassBought = bought;
        refreshView();
    }
    /**
     * The check uses the day before the increment, so the event first fires when moving from day
     * 10 to 11, and again on every later advance.
     */
    public void advanceDay() {
        int day = getDay();
        setDay(day + 1);
        if (day >= 10) {
            PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQCA");
        }
    }
    
    public synchronized void setCoins(int newCoins) {
        coins = newCoins;
    }
    
    /**
     * refreshAvailable runs before the flag changes and getNewRecipes after it. The two calls
     * bracket the change in every unlock and level setter, so moving the assignment changes what
     * each call sees.
     */
    public synchronized void setYellowUnlocked(boolean unlocked) {
        PotionMatcher.refreshAvailable();
        yellowUnlocked = unlocked;
        refreshView();
        List newRecipes = PotionMatcher.getNewRecipes();
        if (newRecipes.size() > 0) {
            MarketScene.getInstance().showRecipes(newRecipes);
        }
    }
    public synchronized int getCoins() {
        return coins;
    }
    
    public synchronized void setBlackUnlocked(boolean unlocked) {
        PotionMatcher.refreshAvailable();
        blackUnlocked = unlocked;
        refreshView();
        List newRecipes = PotionMatcher.getNewRecipes();
        if (newRecipes.size() > 0) {
            MarketScene.getInstance().showRecipes(newRecipes);
        }
    }
    
    public synchronized void setLearnLevel(int level) {
        PotionMatcher.refreshAvailable();
        learnLevel = level;
        refreshView();
        List newRecipes = PotionMatcher.getNewRecipes();
        if (newRecipes.size() > 0) {
            MarketScene.getInstance().showRecipes(newRecipes);
        }
    }
    public synchronized int getLearnLevel() {
        return learnLevel;
    }
    
    public synchronized void setWhiteUnlocked(boolean unlocked) {
        PotionMatcher.refreshAvailable();
        whiteUnlocked = unlocked;
        refreshView();
        List newRecipes = PotionMatcher.getNewRecipes();
        if (newRecipes.size() > 0) {
            MarketScene.getInstance().showRecipes(newRecipes);
        }
    }
    
    public synchronized void setPotionLevel(int potionLevel) {
        PotionMatcher.refreshAvailable();
        this.potionLevel = potionLevel;
        refreshView();
        List newRecipes = PotionMatcher.getNewRecipes();
        if (newRecipes.size() > 0) {
            MarketScene.getInstance().showRecipes(newRecipes);
        }
    }
    public synchronized int getPotionLevel() {
        return potionLevel;
    }
    
    public synchronized void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
    public synchronized boolean isFliersBought() {
        return fliersBought;
    }
    public synchronized boolean isPremiumIngredientsBought() {
        return premiumIngredientsBought;
    }
    public synchronized boolean isHourglassBought() {
        return hourglassBought;
    }
    public synchronized String getName() {
        return name;
    }
    public synchronized Difficulty getDifficulty() {
        return difficulty;
    }
    
    /**
     * Rent grows linearly with the day: on day 3, Easy gives 3*5+70=85, Medium 3*10+90=120 and
     * Hard 3*20+100=160.
     */
    public synchronized int calculateRent() {
        int result = 0;
        switch (getDifficulty()) {
            case Easy: result = (getDay() * 5) + 70; break;
            case Medium: result = (getDay() * 10) + 90; break;
            case Hard: result = (getDay() * 20) + 100; break;
        }
        return result;
    }
    public synchronized boolean isYellowUnlocked() {
        return yellowUnlocked;
    }
    public synchronized boolean isBlackUnlocked() {
        return blackUnlocked;
    }
    public synchronized boolean isWhiteUnlocked() {
        return whiteUnlocked;
    }
    public synchronized boolean isPlaceholder() {
        return placeholder;
    }
    public synchronized void clearIngredients() {
        ingredients.clear();
    }
}
