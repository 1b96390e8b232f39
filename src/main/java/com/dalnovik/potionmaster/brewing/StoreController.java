/*
 * Runs one player's shop as a lazily created singleton. It moves between screens through setState,
 * runs the timed store day, and turns ingredient taps and serves into popularity, coins and queue
 * changes. Screen changes come in two halves: a method disables input and starts a fade-out, and
 * onTransitionFinished then calls the method that builds the next screen. A day goes
 * requestOpenStore, startStore, startTimers, then addIngredient and serveSlot while the tick and
 * patience tasks run on their own executors, and it closes through finishStore, whose fade leads
 * to closeStore. The screen, the level and the pot are read and written in synchronized methods.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.brewing.tasks.PatienceTask;
import com.dalnovik.potionmaster.brewing.tasks.TickTask;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.core.ScorePopups;
import com.dalnovik.potionmaster.model.Count;
import com.dalnovik.potionmaster.model.SceneManager;
import com.dalnovik.potionmaster.model.SignedCount;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.scene.CountdownScene;
import com.dalnovik.potionmaster.scene.PotionScene;
import com.dalnovik.potionmaster.scene.RecipeScene;
import com.dalnovik.potionmaster.scene.ServeScene;
import com.dalnovik.potionmaster.scene.StoreSummaryDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StoreController {

    /**
     * Created on the first getInstance call and never replaced; the private constructor keeps it
     * the only instance.
     */
    private static StoreController instance;

    // State fields
    private Screen state = Screen.Splash;
    /**
     * The value shown by the timer bar. startStore sets it to 60, or 90 with the hourglass bought;
     * decrementLevel lowers it by one; closeStore sets it to 0.
     */
    private int level;
    /**
     * Set when a slot is opened or created, and cleared when the main-menu fade-in ends; store
     * methods read it directly, so they need a profile loaded.
     */
    private PlayerProfile currentProfile;
    private Random random = new Random();
    public CustomerQueue customers = new CustomerQueue();
    /**
     * Set by endStoreSession and cleared by startStore and closeStore. While it is set, pauseStore
     * does nothing and resumeFromPause does not restart the timers.
     */
    private boolean sessionEnded;
    /**
     * The pot: ingredients added for the next serve, in tap order. It is emptied after each serve,
     * on store start and on close.
     */
    private List pendingIngredients = new ArrayList();
    /**
     * Saved by selectCharacter and read by openSelectedStore once the fade-out ends.
     */
    private int selectedSlot;
    /**
     * Set to 2 when a customer runs out in advanceQueue. While it is above zero, spawnCustomer
     * places no order; both methods count it down.
     */
    private int skipCount;
    /**
     * Handles for the current tick and patience schedules. They are replaced on each start and
     * resume, and cancelled on pause, session end and close.
     */
    private ScheduledFuture tickTimer;
    private ScheduledFuture patienceTimer;
    /**
     * Each timer has its own single-thread executor, so ticks never overlap one another, but a
     * tick and a patience task can run at the same time.
     */
    private ScheduledExecutorService timerExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledExecutorService patienceExecutor = Executors.newSingleThreadScheduledExecutor();

    private StoreController() {
    }

    public static synchronized StoreController getInstance() {
        if (instance == null) {
            instance = new StoreController();
        }
        return instance;
    }

    /**
     * Adds amount to the popularity meter, clamps it to 12..100, and pops the real change over the
     * slot. With fliers bought the meter is left as it is. Example: 95 plus a reward of 10 gives
     * 105, clamped to 100, so the popup shows +5. At 12, a penalty of 11 is clamped back to 12 and
     * no popup appears.
     */
    private void changePopularity(int amount, int slot) {
        if (getCurrentProfile().isFliersBought()) return;
        int before = Meter.getInstance().getValue();
        Meter.getInstance().setValue(before + amount);
        if (Meter.getInstance().getValue() > 100) Meter.getInstance().setValue(100);
        if (Meter.getInstance().getValue() < 12) Meter.getInstance().setValue(12);
        int after = Meter.getInstance().getValue();
        if (before != after) {
            SignedCount count = new SignedCount();
            count.index = slot;
            count.value = after - before;
            ScorePopups.getInstance().animatePop(count);
        }
    }

    /**
     * An empty slot, with a null order, changes nothing. A right potion pays coins and +10
     * popularity, a wrong one costs 11, and the customer leaves either way.
     */
    private void resolveCustomer(Potion potion, int slot) {
        PotionOrder order = customers.get(slot);
        if (order != null) {
            if (order.potion == potion) {
                // completeOrder runs before applyReward, so its above-90 tip check sees the
                // popularity from before this order's +10.
                completeOrder(potion, slot);
                applyReward(slot);
                ServeScene.getInstance().animateOrderMark(slot, true);
                SoundManager.getInstance().playRightSound();
            } else {
                applyPenalty(slot);
                ServeScene.getInstance().animateOrderMark(slot, false);
                SoundManager.getInstance().playWrongSound();
            }
            customers.remove(slot);
        }
    }

    private void applyLevel(int newLevel) {
        setLevel(newLevel);
    }

    private void resumeFromPause() {
        if (getState() == Screen.StorePaused || getState() == Screen.MarketPaused) {
            if (getState() == Screen.StorePaused) {
                setState(Screen.StoreOpen, null);
                if (!isSessionEnded()) {
                    // On resume the timers restart after 100 ms rather than a full period. They
                    // are not restarted once endStoreSession has set the session-ended flag.
                    tickTimer = timerExecutor.scheduleAtFixedRate(new TickTask(), 100L, 1000L, TimeUnit.MILLISECONDS);
                    patienceTimer = patienceExecutor.scheduleAtFixedRate(new PatienceTask(getCurrentProfile()), 100L, 500L, TimeUnit.MILLISECONDS);
                }
            }
            // Never true right after the first branch, which has already switched the state to
            // StoreOpen.
            if (getState() == Screen.MarketPaused) {
                setState(Screen.MarketOpen, null);
            }
        }
    }

    /**
     * Holds the instance lock like the other pot methods, then redraws the pot.
     */
    private synchronized void clearIngredients() {
        pendingIngredients.clear();
        PotionScene.getInstance().updatePotionDisplay();
    }

    /*
    Action
     */
    public void selectCharacter(int slot) {
        // Input stays off until a later fade-in handler turns it on again.
        ActionDispatcher.getInstance().setEnabled(false);
        selectedSlot = slot;
        SceneManager.getInstance().fadeOut(Transition.SelectCharacterFadeout);
    }

    /**
     * Writes a new profile into the slot, then reads the slot back, so currentProfile is what
     * SaveSlots now returns for it.
     */
    public void startIntro(int slot, String name, Difficulty difficulty) {
        SaveSlots.getInstance().storeSlot(new PlayerProfile(name, difficulty), slot);
        currentProfile = SaveSlots.getInstance().getSlot(slot);
        setState(Screen.Intro, Transition.IntroFadein);
    }

    /**
     * Fade-outs call the method that builds the next screen, and most fade-ins turn input back on.
     * OpenStoreFadein instead starts the ready countdown, and input is enabled by startTimers.
     */
    public void onTransitionFinished(Transition transition) {
        switch (transition) {
            case StoreDoneFadeout:
                closeStore(true);
                break;
            case StoreDiscardFadeout:
                closeStore(false);
                break;
            case SelectCharacterFadeout:
                openSelectedStore();
                break;
            case GoToMarketFadeout:
                openMarketScreen();
                break;
            case GoToMainMenuFadeout:
                openMainMenu();
                break;
            case GoToPurchasesFadeout:
                openPurchases();
                break;
            case OpenStoreFadein:
                CountdownScene.getInstance().animateReady();
                break;
            case OpenStoreFadeout:
                startStore();
                break;
            case GoToMarketFadein:
            case GoToPurchasesFadein:
                PotionMasterActivity.getInstance().onMenuFadedIn();
                ActionDispatcher.getInstance().setEnabled(true);
                break;
            case GoToMainMenuFadein:
                // Dropping the profile here makes requestOpenStore do nothing until another slot
                // is opened.
                currentProfile = null;
                ActionDispatcher.getInstance().setEnabled(true);
                break;
            default:
                break;
        }
    }

    /*
    State
     */
    public synchronized void setState(Screen screen, Transition transition) {
        state = screen;
        SceneManager.getInstance().setScene(state, transition);
        SoundManager.getInstance().updateMusic(true);
        RecipeScene scene = RecipeScene.getInstance();
        if (scene != null) {
            scene.refreshLayout();
        }
    }

    public void addIngredient(Ingredient ingredient) {
        // All four conditions must hold: the store is open, a customer is waiting, lacksIngredient
        // is true, and the pot has room. Room is the profile's potion level plus one, so at potion
        // level 2 a third item is accepted and a fourth is not.
        if (getState() == Screen.StoreOpen && customers.hasCustomer() && lacksIngredient(ingredient) && getPendingCount() < getCurrentProfile().getPotionLevel() + 1) {
            PotionScene.getInstance().animateIngredientFlight(ingredient);
            addPendingIngredient(ingredient);
        }
    }

    public synchronized void addPendingIngredient(Ingredient ingredient) {
        pendingIngredients.add(ingredient);
        PotionScene.getInstance().updatePotionDisplay();
    }

    /**
     * Popularity steps are -11 for a wrong serve, +10 for a right one and -4 when a customer runs
     * out, all clamped in changePopularity.
     */
    public void applyPenalty(int slot) {
        changePopularity(-11, slot);
    }

    public void applyReward(int slot) {
        changePopularity(10, slot);
    }

    public void applyMinorPenalty(int slot) {
        changePopularity(-4, slot);
    }

    /**
     * Counts skipCount down first. nextFinished gives -1 when no customer has run out; otherwise
     * that customer is removed with the -4 penalty and skipCount becomes 2.
     */
    public void advanceQueue() {
        if (skipCount > 0) skipCount--;
        int slot = customers.nextFinished();
        if (slot > -1) {
            skipCount = 2;
            applyMinorPenalty(slot);
            customers.remove(slot);
        }
    }

    public void spawnCustomer(Potion potion) {
        if (skipCount > 0) {
            skipCount--;
            return;
        }
        // nextInt(8) gives 0 to 7, so patience is 11 to 18.
        int patience = random.nextInt(8) + 11;
        PotionOrder order = new PotionOrder(potion, patience);
        customers.enqueue(order);
        Meter.getInstance().countOrderPlaced();
    }

    /**
     * Tips are 15% of the potion's value when popularity is above 90, and the premium bonus is 20%
     * when premium ingredients are bought. Each is truncated, but is at least 1. Example: Purple
     * (12) at popularity 95 with premium gives tips of 1.8, truncated to 1, and a bonus of 2.4,
     * truncated to 2. The sale is 12, tips are 3, and the popup shows 15.
     */
    public void completeOrder(Potion potion, int slot) {
        int tips = 0;
        int baseValue = new PotionMatcher().getPotionValue(potion);

        if (Meter.getInstance().getValue() > 90) {
            float bonus = 0.15F * baseValue;
            tips += Math.max((int) bonus, 1);
        }

        int premiumBonus = 0;
        if (getCurrentProfile().isPremiumIngredientsBought()) {
            premiumBonus = Math.max((int) (0.2F * baseValue), 1);
        }

        Meter.getInstance().addSale(baseValue);
        // The premium bonus is booked as tips, not as sales.
        Meter.getInstance().addTips(tips + premiumBonus);
        Meter.getInstance().refresh();

        Count count = new Count();
        count.index = slot;
        count.value = tips + baseValue + premiumBonus;
        ScorePopups.getInstance().animateCoin(count);
    }

    public Boolean lacksIngredient(Ingredient ingredient) {
        return !getCurrentProfile().hasIngredient(ingredient);
    }

    /**
     * On success, profit minus rent is added to the coins, which lowers them when rent is higher.
     * Example: a profit of 80 and rent of 30 add 50. setMaxTime receives the current popularity,
     * and the slots are synced before the fade. Each fade then leads to closeStore(true) or
     * closeStore(false).
     */
    public void finishStore(boolean success) {
        ActionDispatcher.getInstance().setEnabled(false);
        if (success) {
            int rent = getCurrentProfile().calculateRent();
            int coins = Meter.getInstance().getProfit() - rent;
            getCurrentProfile().advanceDay();
            getCurrentProfile().setMaxTime(Meter.getInstance().getValue());
            getCurrentProfile().setCoins(coins + getCurrentProfile().getCoins());
            SaveSlots.getInstance().syncToActivity();
            SceneManager.getInstance().fadeOut(Transition.StoreDoneFadeout);
        } else {
            SceneManager.getInstance().fadeOut(Transition.StoreDiscardFadeout);
        }
    }

    /**
     * cancel(false) lets a tick already running finish. Only a saved close clears the profile's
     * ingredients and temporary buys. The queue, the pot, the level and the ended flag are reset
     * either way, so the market's buttons take touches again.
     */
    public void closeStore(boolean save) {
        if (tickTimer != null) tickTimer.cancel(false);
        if (patienceTimer != null) patienceTimer.cancel(false);
        if (save) {
            getCurrentProfile().clearIngredients();
            getCurrentProfile().clearTempBuys();
        }
        customers.clear();
        clearIngredients();
        applyLevel(0);
        setSessionEnded(false);
        openMarketScreen();
    }

    /**
     * Adding 100 reaches the cap of 100 from any meter value, unless fliers are bought, in which
     * case changePopularity returns at once.
     */
    public void grantStartingBonus() {
        changePopularity(100, 0);
    }

    /*
    Controller
     */
    public void togglePause() {
        if (getState() == Screen.StorePaused || getState() == Screen.MarketPaused) {
            resumeFromPause();
        } else {
            pauseStore();
        }
    }

    /**
     * Once the session has ended the store cannot be paused. The market has no timers, so pausing
     * it only changes the screen.
     */
    public void pauseStore() {
        if (getState() == Screen.StoreOpen || getState() == Screen.MarketOpen) {
            if (getState() == Screen.StoreOpen) {
                if (isSessionEnded()) {
                    return;
                }
                if (tickTimer != null) tickTimer.cancel(false);
                if (patienceTimer != null) patienceTimer.cancel(false);
                setState(Screen.StorePaused, null);
            }
            // Not reached after the first branch, which has already moved the state to
            // StorePaused.
            if (getState() == Screen.MarketOpen) {
                setState(Screen.MarketPaused, null);
            }
        }
    }

    /**
     * Schedules only while the store is open: the first tick comes after 1 s and the first
     * patience step after 0.5 s, then they repeat every 1 s and every 0.5 s. Input is re-enabled
     * on any screen.
     */
    public void startTimers() {
        if (getState() == Screen.StoreOpen) {
            tickTimer = timerExecutor.scheduleAtFixedRate(new TickTask(), 1000L, 1000L, TimeUnit.MILLISECONDS);
            patienceTimer = patienceExecutor.scheduleAtFixedRate(new PatienceTask(getCurrentProfile()), 500L, 500L, TimeUnit.MILLISECONDS);
        }
        ActionDispatcher.getInstance().setEnabled(true);
    }

    public void serveSlot(int slot) {
        if (getState() == Screen.StoreOpen && customers.hasCustomer() && getPendingCount() != 0) {
            // findPotion reads the pot list itself, so it must finish before clearIngredients
            // empties that list. Passing true lets a failed brew unlock the achievement.
            Potion potion = PotionMatcher.findPotion(getPendingIngredients(), true);
            clearIngredients();
            PotionScene.getInstance().animatePotionFlight(slot, potion);
            resolveCustomer(potion, slot);
        }
    }

    public void endStoreSession() {
        // The session-ended flag blocks later timer restarts and pauses. A paused store is set back to
        // StoreOpen so the session ends in the open state.
        setSessionEnded(true);
        if (getState() == Screen.StorePaused) {
            setState(Screen.StoreOpen, null);
        }
        if (tickTimer != null) tickTimer.cancel(false);
        if (patienceTimer != null) patienceTimer.cancel(false);
    }

    public void requestOpenStore() {
        ActionDispatcher.getInstance().setEnabled(false);
        // The fade, and through OpenStoreFadeout the call to startStore, happens only with a
        // profile loaded and no store already open or paused.
        if (getCurrentProfile() != null && getState() != Screen.StoreOpen && getState() != Screen.StorePaused) {
            SceneManager.getInstance().fadeOut(Transition.OpenStoreFadeout);
        }
    }

    public void deleteSlot(int slot) {
        // Overwrites the slot with an empty profile and syncs at once; currentProfile is not
        // changed.
        SaveSlots.getInstance().storeSlot(PlayerProfile.createEmpty(), slot);
        SaveSlots.getInstance().syncToActivity();
    }

    public void openMarketScreen() {
        SaveSlots.getInstance().syncToActivity();
        // Clears any unlock selection before the market is shown again.
        UnlockManager.getInstance().setSelectedUnlock(null);
        setState(Screen.MarketOpen, Transition.GoToMarketFadein);
    }

    public void openPurchases() {
        SaveSlots.getInstance().syncToActivity();
        setState(Screen.Purchases, Transition.GoToPurchasesFadein);
    }

    public void openMainMenu() {
        SaveSlots.getInstance().syncToActivity();
        PotionMasterActivity.getInstance().onReturnToMainMenu();
        setState(Screen.MainMenu, Transition.GoToMainMenuFadein);
    }

    public void openSelectedStore() {
        int slot = selectedSlot;
        PlayerProfile profile = SaveSlots.getInstance().getSlot(slot);
        // A placeholder slot goes to the new-profile flow without setting currentProfile;
        // startIntro is the method here that sets it for a new profile.
        if (profile.isPlaceholder()) {
            PotionMasterActivity.getInstance().openNewProfile(slot);
        } else {
            currentProfile = SaveSlots.getInstance().getSlot(slot);
            openMarketScreen();
        }
    }

    /**
     * Resets the day's meter counters, the queue and the pot. It sets popularity to 40 (100 with
     * fliers) and the level to 60 (90 with the hourglass) before the OpenStoreFadein.
     */
    public void startStore() {
        int startPopularity = 40;
        if (getCurrentProfile().isFliersBought()) {
            startPopularity = 100;
        }
        Meter.getInstance().setValue(startPopularity);
        Meter.getInstance().setServed(0);
        Meter.getInstance().setProfit(0);
        Meter.getInstance().setRent(0);
        Meter.getInstance().setOrderCount(0);
        customers.clear();
        clearIngredients();
        setSessionEnded(false);
        int level = 60;
        if (getCurrentProfile().isHourglassBought()) {
            level = 90;
        }
        applyLevel(level);
        setState(Screen.StoreOpen, Transition.OpenStoreFadein);
    }

    /*
    Accessor
     */
    public synchronized int getLevel() {
        return level;
    }

    /**
     * Also redraws the timer bar when that scene exists, so each level change is shown at once.
     */
    public synchronized void setLevel(int level) {
        this.level = level;
        PotionScene scene = PotionScene.getInstance();
        if (scene != null) {
            scene.updateTimerBar();
        }
    }

    public void decrementLevel() {
        setLevel(getLevel() - 1);
    }

    public synchronized Screen getState() {
        return state;
    }

    public PlayerProfile getCurrentProfile() {
        return currentProfile;
    }

    public synchronized List getPendingIngredients() {
        // Returns the list itself, so callers see later changes to the pot.
        return pendingIngredients;
    }

    public synchronized int getPendingCount() {
        return pendingIngredients.size();
    }

    public boolean isSessionEnded() {
        return sessionEnded;
    }

    /**
     * Also refreshes the store summary dialog when one exists.
     */
    public void setSessionEnded(boolean sessionEnded) {
        this.sessionEnded = sessionEnded;
        StoreSummaryDialog dialog = StoreSummaryDialog.getInstance();
        if (dialog != null) {
            dialog.refresh();
        }
    }

    /**
     * Empties the pot only while the store is open; on other screens it does nothing.
     */
    public void resetIngredientsIfOpen() {
        if (getState() != Screen.StoreOpen) return;
        clearIngredients();
    }
}
