/*
 * Builds the market's upgrade list from the profile StoreController currently holds, and carries
 * out purchases. getAllUnlocks returns eleven permanent unlocks (three ingredients, two potion
 * levels, six learn levels) followed by three temporary buys, each Locked, Available or Purchased.
 * showUnlock maps a UiAction to one of them and selects it only if it is Available.
 * purchaseSelected then buys it, clears the selection and opens the purchases screen if coins fell
 * short. A purchase spends coins, applies the matching profile setter, which refreshes recipes and
 * the market itself, and then pushes the save slots to the activity.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.model.UiAction;
import com.dalnovik.potionmaster.scene.MarketScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared manager for market upgrades. Unlock states are recomputed from the current
 * profile on every getAllUnlocks call, so changing a returned Unlock's state does not persist.
 */
public class UnlockManager {
    private static UnlockManager instance;
    
    /**
     * Holds only null or an Unlock that was Available when selected, because setSelectedUnlock
     * ignores anything else; it is a snapshot object, so a later rebuild of the list does not
     * change its state.
     */
    private Unlock selectedUnlock;
    
    private UnlockManager() {
        
    }
    
    public static synchronized UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }
        return instance;
    }
    /**
     * Builds a fresh list and returns the entry whose type matches the action's UnlockType, or
     * null when the action maps to no type. setSelectedUnlock treats that null as clearing the
     * selection.
     */
    private Unlock findUnlockFor(UiAction action) {
        UnlockType unlockType = action.toUnlockType();
        if (unlockType != null) {
            for (Object item: getAllUnlocks()) {
                Unlock unlock = (Unlock) item;
                if (unlock.type == unlockType) {
                    return unlock;
                }
            }
        } 
        return null;
    }
    public void showUnlock(UiAction action) {
        setSelectedUnlock(findUnlockFor(action));
    }
    /**
     * Only the coin balance is checked here; the Available check happens in purchaseSelected.
     * Equal coins are enough: 200 coins buy the 200-cost yellow unlock and leave 0.
     */
    public boolean purchase(Unlock unlock) {
        boolean result = true;
        UnlockType type = unlock.type;
        if (StoreController.getInstance().getCurrentProfile().getCoins() < unlock.cost) {
            //Not enough coins
            result = false;
        } else {
            // Coins are deducted before the profile setter runs, so anything the setter triggers
            // already sees the reduced balance.
            StoreController.getInstance().getCurrentProfile().spendCoins(unlock.cost);
            SoundManager.getInstance().playCashSound();
            switch (type) {
                case UnlockYellow:
                    StoreController.getInstance().getCurrentProfile().setYellowUnlocked(true);
                    PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQBA");
                    break;
                case UnlockBlack:
                    StoreController.getInstance().getCurrentProfile().setBlackUnlocked(true);
                    PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQAg");
                    break;
                case UnlockWhite:
                    StoreController.getInstance().getCurrentProfile().setWhiteUnlocked(true);
                    PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQAw");
                    break;
                case UnlockPotLevel2:
                    StoreController.getInstance().getCurrentProfile().setPotionLevel(2);
                    break;
                case UnlockPotLevel3:
                    StoreController.getInstance().getCurrentProfile().setPotionLevel(3);
                    PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQBg");
                    break;
                // Learn-level unlocks grant one level above their own number: UnlockLearnLevel1
                // sets level 2, up to UnlockLearnLevel6, which sets level 7.
                case UnlockLearnLevel1:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(2);
                    break;
                case UnlockLearnLevel2:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(3);
                    break;
                case UnlockLearnLevel3:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(4);
                    break;
                case UnlockLearnLevel4:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(5);
                    break;
                case UnlockLearnLevel5:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(6);
                    break;
                case UnlockLearnLevel6:
                    StoreController.getInstance().getCurrentProfile().setLearnLevel(7);
                    PotionMasterActivity.getAnalytics().logEvent("CgkIq5aqwJMYEAIQAQ");
                    break;
                case TempBuyFliers:
                    StoreController.getInstance().getCurrentProfile().setFliersBought(true);
                    StoreController.getInstance().grantStartingBonus();
                    break;
                case TempBuyPremiumIngredients:
                    StoreController.getInstance().getCurrentProfile().setPremiumIngredientsBought(true);
                    break;
                case TempBuyHourglass:
                    StoreController.getInstance().getCurrentProfile().setHourglassBought(true);
                    break;
            }
            // Runs only after a successful purchase, so the activity receives all three slots
            // including the changed profile.
            SaveSlots.getInstance().syncToActivity();
        }
        return result;
    }
    /**
     * Does nothing when no unlock is selected. The selection is cleared whether or not the
     * purchase succeeds, and purchase returns false only when coins are short, which then leads to
     * the OpenPurchases action.
     */
    public void purchaseSelected() {
        if (getSelectedUnlock() != null && getSelectedUnlock().state == UnlockState.Available) {
            boolean result = purchase(getSelectedUnlock());
            setSelectedUnlock(null);
            if (!result) {
                ActionDispatcher.getInstance().runAction(UiAction.OpenPurchases);
            }
        }
    }
    /**
     * A non-null unlock that is not Available is ignored entirely: the previous selection stays
     * and no refresh happens.
     */
    public synchronized void setSelectedUnlock(Unlock newSelectedUnlock) {
        if (newSelectedUnlock == null || newSelectedUnlock.state == UnlockState.Available) {
            selectedUnlock = newSelectedUnlock;
            MarketScene market = MarketScene.getInstance();
            if (market != null) {
                market.refreshUpgrades();
            }
        }
    }
    /**
     * Each call creates new Unlock objects, permanent ones first and temporary buys after, with
     * each type appearing exactly once.
     */
    public List getAllUnlocks() {
        List result = new ArrayList();
        result.addAll(createPermanentUnlocks());
        result.addAll(createTempBuyUnlocks());
        return result;
    }    
    public synchronized Unlock getSelectedUnlock() {
        return selectedUnlock;
    }
    /**
     * Purchased takes priority over the learn-level gate. Otherwise fliers (150) open at learn
     * level 2, premium ingredients (150) at 3 and the hourglass (200) at 4. For example, learn
     * level 3 with nothing bought gives Available, Available, Locked.
     */
    private List createTempBuyUnlocks() {
        List unlocks = new ArrayList();
        Unlock fliers = new Unlock(UnlockType.TempBuyFliers, 150, UnlockState.Locked);
        Unlock premium = new Unlock(UnlockType.TempBuyPremiumIngredients, 150, UnlockState.Locked);
        Unlock hourglass = new Unlock(UnlockType.TempBuyHourglass, 200, UnlockState.Locked);
        
        if (StoreController.getInstance().getCurrentProfile().isFliersBought()) {
            fliers.state = UnlockState.Purchased;
        } else if (StoreController.getInstance().getCurrentProfile().getLearnLevel() >= 2) {
            fliers.state = UnlockState.Available;
        }
        if (StoreController.getInstance().getCurrentProfile().isPremiumIngredientsBought()) {
            premium.state = UnlockState.Purchased;
        } else if (StoreController.getInstance().getCurrentProfile().getLearnLevel() >= 3) {
            premium.state = UnlockState.Available;
        }
        if (StoreController.getInstance().getCurrentProfile().isHourglassBought()) {
            hourglass.state = UnlockState.Purchased;
        } else if (StoreController.getInstance().getCurrentProfile().getLearnLevel() >= 4) {
            hourglass.state = UnlockState.Available;
        }
        unlocks.add(fliers);
        unlocks.add(premium);
        unlocks.add(hourglass);
        return unlocks;
    }
    /**
     * Ingredients follow a fixed chain read in order: the first of yellow, black and white not yet
     * unlocked is Available, those before it are Purchased and those after stay Locked.
     */
    private List createPermanentUnlocks() {
        List unlocks = new ArrayList();
        //Ingredient unlocks
        Unlock yellowUnlock = new Unlock(UnlockType.UnlockYellow, 200, UnlockState.Locked);
        Unlock blackUnlock = new Unlock(UnlockType.UnlockBlack, 500, UnlockState.Locked);
        Unlock whiteUnlock = new Unlock(UnlockType.UnlockWhite, 800, UnlockState.Locked);
        if (!StoreController.getInstance().getCurrentProfile().isYellowUnlocked()) {
            yellowUnlock.state = UnlockState.Available;
        } else if (!StoreController.getInstance().getCurrentProfile().isBlackUnlocked()) {
            yellowUnlock.state = UnlockState.Purchased;
            blackUnlock.state = UnlockState.Available;
        } else if (!StoreController.getInstance().getCurrentProfile().isWhiteUnlocked()) {
            yellowUnlock.state = UnlockState.Purchased;
            blackUnlock.state = UnlockState.Purchased;
            whiteUnlock.state = UnlockState.Available;
        } else {
            yellowUnlock.state = UnlockState.Purchased;
            blackUnlock.state = UnlockState.Purchased;
            whiteUnlock.state = UnlockState.Purchased;
        }
        unlocks.add(yellowUnlock);
        unlocks.add(blackUnlock);
        unlocks.add(whiteUnlock);
        
        //Potion level unlocks
        int pLevel = StoreController.getInstance().getCurrentProfile().getPotionLevel();
        int lLevel = StoreController.getInstance().getCurrentProfile().getLearnLevel();
        Unlock level2Unlock = new Unlock(UnlockType.UnlockPotLevel2, 600, UnlockState.Locked);
        Unlock level3Unlock = new Unlock(UnlockType.UnlockPotLevel3, 1000, UnlockState.Locked);
        // Potion level 2 (600) is Available only at potion level 1. Level 3 (1000) needs potion
        // level 2 and learn level 6 or more, so at potion level 2 with learn level 5 it stays
        // Locked.
        if (pLevel == 1) {
            level2Unlock.state = UnlockState.Available;
        } else {
            level2Unlock.state = UnlockState.Purchased;
        }
        if (pLevel == 2 && lLevel > 5) {
            level3Unlock.state = UnlockState.Available;
        } else if (pLevel > 2) {
            level3Unlock.state = UnlockState.Purchased;
        }
        unlocks.add(level2Unlock);
        unlocks.add(level3Unlock);
        
        //Learn level unlocks
        Unlock learnLevel1 = new Unlock(UnlockType.UnlockLearnLevel1, 300, UnlockState.Locked);
        Unlock learnLevel2 = new Unlock(UnlockType.UnlockLearnLevel2, 400, UnlockState.Locked);
        Unlock learnLevel3 = new Unlock(UnlockType.UnlockLearnLevel3, 600, UnlockState.Locked);
        Unlock learnLevel4 = new Unlock(UnlockType.UnlockLearnLevel4, 700, UnlockState.Locked);
        Unlock learnLevel5 = new Unlock(UnlockType.UnlockLearnLevel5, 900, UnlockState.Locked);
        Unlock learnLevel6 = new Unlock(UnlockType.UnlockLearnLevel6, 1000, UnlockState.Locked);
        // Each learn unlock is Available only when the learn level equals its number, and
        // Purchased once the level is past it. Some also need an extra condition: 1 needs yellow,
        // 3 needs black, 4 needs potion level 2 or more and 5 needs white. For example, at learn
        // level 3 without black, 1 and 2 are Purchased and 3 to 6 stay Locked.
        if (lLevel == 1) {
            if (StoreController.getInstance().getCurrentProfile().isYellowUnlocked()) {
                learnLevel1.state = UnlockState.Available;
            }
        } else if (lLevel > 1) {
            learnLevel1.state = UnlockState.Purchased;
        }
        if (lLevel == 2) {
            learnLevel2.state = UnlockState.Available;
        } else if (lLevel > 2) {
            learnLevel2.state = UnlockState.Purchased;
        }
        if (lLevel == 3) {
            if (StoreController.getInstance().getCurrentProfile().isBlackUnlocked()) {
                learnLevel3.state = UnlockState.Available;
            } 
        } else if (lLevel > 3) {
            learnLevel3.state = UnlockState.Purchased;
        }
        if (lLevel == 4) {
            if (pLevel > 1) {
                learnLevel4.state = UnlockState.Available;
            }
        } else if (lLevel > 4) {
            learnLevel4.state = UnlockState.Purchased;
        }
        if (lLevel == 5) {
            if (StoreController.getInstance().getCurrentProfile().isWhiteUnlocked()) {
                learnLevel5.state = UnlockState.Available;
            }
        } else if (lLevel > 5) {
            learnLevel5.state = UnlockState.Purchased;
        }
        if (lLevel == 6) {
            learnLevel6.state = UnlockState.Available;
        } else if (lLevel > 6) {
            learnLevel6.state = UnlockState.Purchased;
        }
        unlocks.add(learnLevel1);
        unlocks.add(learnLevel2);
        unlocks.add(learnLevel3);
        unlocks.add(learnLevel4);
        unlocks.add(learnLevel5);
        unlocks.add(learnLevel6);
        return unlocks;
    }
}
