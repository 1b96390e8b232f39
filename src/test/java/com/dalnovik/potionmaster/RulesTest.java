/*
 * Checks the rules the jobs rest on by calling the game's singletons directly, after the driver
 * has put the game into a state where they apply. market sets a current profile by opening its
 * market, and stoppedRound also ends a round and empties its queue, so timers and customers no
 * longer change the numbers a test reads. A new GameDriver is built before each test, and the
 * values asserted (prices, meter steps, patience ranges) are the ones the JobsTest plays rely on.
 */
package com.dalnovik.potionmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.dalnovik.potionmaster.billing.SaveSerializer;
import com.dalnovik.potionmaster.brewing.Difficulty;
import com.dalnovik.potionmaster.brewing.Ingredient;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionMatcher;
import com.dalnovik.potionmaster.brewing.PotionOrder;
import com.dalnovik.potionmaster.brewing.Recipe;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.Transition;
import com.dalnovik.potionmaster.brewing.TransitionDispatcher;
import com.dalnovik.potionmaster.brewing.Unlock;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.brewing.UnlockState;
import com.dalnovik.potionmaster.brewing.UnlockType;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.UiAction;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on, in the running game: recipes, unlocks, the round's money and queue,
 * the pot, transitions, save slots, the tutorial's checks, billing and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private GameDriver game;

	@Before
	public void newGame() throws Exception {
		game = new GameDriver();
	}

	/**
	 * Linear search of the raw recipe list; a potion without a recipe fails the test with an
	 * AssertionError naming it.
	 */
	private static Recipe recipe(Potion potion) {
		for (Object item : Recipe.getAllRecipes()) {
			if (((Recipe) item).potionType == potion) {
				return (Recipe) item;
			}
		}
		throw new AssertionError(potion);
	}

	private PlayerProfile current() {
		return StoreController.getInstance().getCurrentProfile();
	}

	/** Opens the market of a new Easy profile with the given coins. */
	private void market(int coins) throws Exception {
		game.openMarket(JobsTest.profile("Cy", Difficulty.Easy, 1, coins));
	}

	/** Starts a round and stops it, so that its timers no longer run. */
	private void stoppedRound() throws Exception {
		// Pause, then Exit, ends the round, and the queue is cleared so each test starts with no
		// customers.
		market(0);
		game.startRound();
		game.tap(1187, 675);
		game.tap(508, 440);
		StoreController.getInstance().customers.clear();
	}

	@Test
	public void recipesMatchAsMultisetsAndNeedTheirRequirements() throws Exception {
		List<Ingredient> twoRed = Arrays.asList(Ingredient.RedMushroom, Ingredient.RedMushroom);
		// Matching ignores order but counts copies: two red make StrongRed, while red and blue do
		// not, and one red alone is not Purple.
		assertTrue(recipe(Potion.StrongRed).matches(twoRed));
		assertFalse(recipe(Potion.StrongRed).matches(Arrays.asList(Ingredient.RedMushroom, Ingredient.BlueBerry)));
		assertTrue(recipe(Potion.Purple).matches(Arrays.asList(Ingredient.BlueBerry, Ingredient.RedMushroom)));
		assertFalse(recipe(Potion.Purple).matches(Arrays.asList(Ingredient.RedMushroom)));
		market(0);
		assertEquals(Potion.Purple, PotionMatcher.findPotion(Arrays.asList(Ingredient.BlueBerry, Ingredient.RedMushroom), false));
		// With true as the second argument two red give Trash; the achievement below is unlocked
		// only by the three-blue case.
		assertEquals(Potion.Trash, PotionMatcher.findPotion(twoRed, true));
		assertFalse(PotionMasterActivity.getAnalytics().isUnlocked("YOUR_ACHIEVEMENT_ID"));
		assertEquals(Potion.Trash, PotionMatcher.findPotion(Arrays.asList(Ingredient.BlueBerry, Ingredient.BlueBerry, Ingredient.BlueBerry), true));
		assertTrue(PotionMasterActivity.getAnalytics().isUnlocked("YOUR_ACHIEVEMENT_ID"));
		// A new Easy profile can make only Red, Blue and Purple.
		assertEquals(Arrays.asList(Potion.Red, Potion.Blue, Potion.Purple), PotionMatcher.getPotionsFor(current()));
		PlayerProfile other = new PlayerProfile("Other", Difficulty.Easy);
		// Learn level 3 is enough for StrongRed; StrongYellow also needs yellow, and PurplePowder
		// needs black and a potion level of 2.
		other.setLearnLevel(3);
		assertTrue(other.meetsRequirements(recipe(Potion.StrongRed)));
		assertFalse(other.meetsRequirements(recipe(Potion.StrongYellow)));
		other.setYellowUnlocked(true);
		assertTrue(other.meetsRequirements(recipe(Potion.StrongYellow)));
		other.setBlackUnlocked(true);
		assertFalse(other.meetsRequirements(recipe(Potion.PurplePowder)));
		other.setPotionLevel(2);
		assertTrue(other.meetsRequirements(recipe(Potion.PurplePowder)));
	}

	private static Map<UnlockType, UnlockState> states() {
		// Keyed by type, so if two unlocks share a type the later one in the list wins.
		Map<UnlockType, UnlockState> states = new EnumMap<UnlockType, UnlockState>(UnlockType.class);
		for (Object item : UnlockManager.getInstance().getAllUnlocks()) {
			states.put(((Unlock) item).type, ((Unlock) item).state);
		}
		return states;
	}

	@Test
	public void unlocksComeInOrderWithTheirPrerequisitesAndCostCoins() throws Exception {
		market(250);
		Map<UnlockType, UnlockState> states = states();
		assertEquals(UnlockState.Available, states.get(UnlockType.UnlockYellow));
		assertEquals(UnlockState.Locked, states.get(UnlockType.UnlockBlack));
		assertEquals(UnlockState.Locked, states.get(UnlockType.UnlockLearnLevel1));
		assertEquals(UnlockState.Locked, states.get(UnlockType.TempBuyFliers));
		// Yellow is the first unlock in the list.
		Unlock yellow = (Unlock) UnlockManager.getInstance().getAllUnlocks().get(0);
		current().setCoins(150);
		// At 150 coins the purchase fails and takes nothing; at 250 it succeeds and leaves 50, so
		// yellow costs 200.
		assertFalse(UnlockManager.getInstance().purchase(yellow));
		assertEquals(150, current().getCoins());
		current().setCoins(250);
		assertTrue(UnlockManager.getInstance().purchase(yellow));
		assertEquals(50, current().getCoins());
		states = states();
		assertEquals(UnlockState.Purchased, states.get(UnlockType.UnlockYellow));
		// Buying yellow makes black and learn level 1 available, while white stays locked.
		assertEquals(UnlockState.Available, states.get(UnlockType.UnlockBlack));
		assertEquals(UnlockState.Locked, states.get(UnlockType.UnlockWhite));
		assertEquals(UnlockState.Available, states.get(UnlockType.UnlockLearnLevel1));
		current().setLearnLevel(3);
		states = states();
		// At learn level 3, learn level 3 still waits for black, while premium ingredients become
		// available.
		assertEquals(UnlockState.Locked, states.get(UnlockType.UnlockLearnLevel3));
		assertEquals(UnlockState.Available, states.get(UnlockType.TempBuyPremiumIngredients));
		assertEquals(UnlockState.Locked, states.get(UnlockType.TempBuyHourglass));
		current().setBlackUnlocked(true);
		assertEquals(UnlockState.Available, states().get(UnlockType.UnlockLearnLevel3));
		current().setLearnLevel(6);
		// Pot level 3 needs both learn level 6 and a potion level of 2.
		assertEquals(UnlockState.Locked, states().get(UnlockType.UnlockPotLevel3));
		current().setPotionLevel(2);
		assertEquals(UnlockState.Available, states().get(UnlockType.UnlockPotLevel3));
		UnlockManager.getInstance().showUnlock(UiAction.UnlockWhite);
		// With 50 coins white cannot be paid: the selection is cleared and the game moves to the
		// purchases screen.
		UnlockManager.getInstance().purchaseSelected();
		assertNull(UnlockManager.getInstance().getSelectedUnlock());
		game.runUntil(() -> game.state() == Screen.Purchases, 5);
	}

	@Test
	public void roundMoneyTipsAbove90PremiumBonusAndAClampedMeter() throws Exception {
		stoppedRound();
		Meter meter = Meter.getInstance();
		int profit = meter.getProfit();
		// From 95 the PurplePowder order adds 35 and a tip of 5.
		meter.setValue(95);
		StoreController.getInstance().completeOrder(Potion.PurplePowder, 0);
		assertEquals(profit + 35 + 5, meter.getProfit());
		assertEquals(5, meter.getTips());
		current().setPremiumIngredientsBought(true);
		meter.setValue(90);
		// At exactly 90 with premium ingredients bought, Trash adds 1 to profit and 1 to tips.
		StoreController.getInstance().completeOrder(Potion.Trash, 1);
		assertEquals(profit + 41, meter.getProfit());
		assertEquals(6, meter.getTips());
		// Money is the profile's coins plus the round's profit.
		assertEquals(current().getCoins() + profit + 41, meter.getMoney());
		StoreController.getInstance().applyReward(0);
		// The reward takes 90 to 100.
		assertEquals(100, meter.getValue());
		meter.setValue(20);
		StoreController.getInstance().applyPenalty(0);
		// From 20 a penalty takes 8, and from 50 a minor penalty takes 4.
		assertEquals(12, meter.getValue());
		meter.setValue(50);
		StoreController.getInstance().applyMinorPenalty(0);
		assertEquals(46, meter.getValue());
		current().setFliersBought(true);
		// With fliers bought, a penalty from 46 leaves the meter at 46.
		StoreController.getInstance().applyPenalty(0);
		assertEquals(46, meter.getValue());
	}

	@Test
	public void anOrderThatRunsOutCostsAndHoldsBackTheNextCustomers() throws Exception {
		stoppedRound();
		Meter.getInstance().setValue(50);
		StoreController controller = StoreController.getInstance();
		controller.customers.enqueue(new PotionOrder(Potion.Red, 3));
		// advanceQueue moves the waiting order into a slot.
		controller.advanceQueue();
		assertEquals(1, controller.customers.getCount());
		controller.customers.get(0).patience = 0;
		// At zero patience the order leaves and costs 4 on the meter.
		controller.advanceQueue();
		assertEquals(0, controller.customers.getCount());
		assertEquals(46, Meter.getInstance().getValue());
		int placed = Meter.getInstance().getOrderCount();
		controller.spawnCustomer(Potion.Blue);
		// A customer spawned right after one ran out is held back, and the order count does not
		// grow for it.
		controller.advanceQueue();
		assertEquals(0, controller.customers.getCount());
		controller.spawnCustomer(Potion.Blue);
		assertEquals(Potion.Blue, controller.customers.get(0).potion);
		// The next spawn takes slot 0 with a patience from 11 to 18 and is the only one counted.
		assertTrue(controller.customers.get(0).patience >= 11 && controller.customers.get(0).patience <= 18);
		assertEquals(placed + 1, Meter.getInstance().getOrderCount());
	}

	@Test
	public void thePotHoldsThePotionLevelPlusOneWhileACustomerWaits() throws Exception {
		market(0);
		game.startRound();
		game.customer(0);
		for (int tap = 0; tap < 3; tap++) {
			game.tap(1038, 486);
		}
		// The pot holds the potion level plus one, so with one customer waiting three taps leave
		// two at the starting level and four taps leave three at potion level 2.
		assertEquals(2, StoreController.getInstance().getPendingCount());
		game.tap(1200, 100);
		current().setPotionLevel(2);
		for (int tap = 0; tap < 4; tap++) {
			game.tap(1038, 486);
		}
		assertEquals(3, StoreController.getInstance().getPendingCount());
		game.tap(1200, 100);
		// While paused, an added ingredient is dropped.
		game.tap(1187, 675);
		StoreController.getInstance().addIngredient(Ingredient.BlueBerry);
		assertEquals(0, StoreController.getInstance().getPendingCount());
	}

	@Test
	public void transitionsGoToTheTutorialOrTheController() throws Exception {
		game.start();
		game.newProfile(1, "Ann", R.id.easy);
		List<String> first = game.texts();
		game.tap(835, 460);
		// During the tutorial this transition changes no text.
		TransitionDispatcher.getInstance().dispatch(Transition.IntroFadein);
		assertEquals(first, game.texts());
		ActionDispatcher.getInstance().setEnabled(false);
		TransitionDispatcher.getInstance().dispatch(Transition.GoToMainMenuFadein);
		// Going to the main menu clears the current profile and turns input back on even when it
		// was off.
		assertNull(current());
		assertTrue(ActionDispatcher.getInstance().getEnabled());
	}

	@Test
	public void saveSlotsNumberOneToThreeWhereTheActivityCountsZeroToTwo() throws Exception {
		game.start();
		SaveSlots slots = SaveSlots.getInstance();
		slots.clearChangedFlags();
		PlayerProfile fay = JobsTest.profile("Fay", Difficulty.Easy, 2, 20);
		// saveSlot counts from 0, so 0 fills slot 1 and 3 is out of range, leaving slot 3 empty
		// and unflagged.
		slots.saveSlot(0, fay);
		slots.saveSlot(3, JobsTest.profile("Gus", Difficulty.Easy, 1, 0));
		assertSame(fay, slots.getSlot(1));
		assertTrue(slots.isSlot1Changed());
		assertFalse(slots.isSlot3Changed());
		assertTrue(slots.getSlot(3).isPlaceholder());
		// storeSlot counts from 1, so 0 stores into a slot that getSlot still reports as empty.
		slots.storeSlot(fay, 0);
		assertTrue(slots.getSlot(0).isPlaceholder());
		assertTrue(game.texts().contains("FAY"));
		slots.syncToActivity();
		// syncToActivity writes slot 1 under Player1 as the serialized profile in Base64 without
		// line wraps.
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnovik.potionmaster", 0).getString("Player1", null);
		assertEquals("Fay", SaveSerializer.deserialize(Base64.decode(saved, Base64.NO_WRAP)).getName());
	}

	@Test
	public void tutorialStepsTakeOnlyTheirOwnTap() throws Exception {
		game.start();
		game.newProfile(1, "Ann", R.id.easy);
		float[][] steps = { { 835, 460 }, { 332, 460 }, { 351, 300 }, { 332, 460 }, { 502, 412 } };
		// Each wrong point is another step's point, so a step must reject taps that belong
		// elsewhere in the sequence.
		float[][] wrong = { { 332, 460 }, { 351, 300 }, { 332, 460 }, { 351, 300 }, { 332, 460 } };
		for (int step = 0; step < steps.length; step++) {
			List<String> before = game.texts();
			game.tap(wrong[step][0], wrong[step][1]);
			assertEquals("step " + (step + 1), before, game.texts());
			game.tap(steps[step][0], steps[step][1]);
		}
		assertTrue(game.texts().get(0).contains("red and blue make"));
	}

	@Test
	public void billingGrantsOnlyTheLaunchedPurchaseAndOnlyOnce() throws Exception {
		game.store.addProduct("test_gold_500", "$2.99");
		// A buy launched outside the game makes the result below belong to a launch the activity
		// never started.
		game.store.getBuyIntent(3, "com.dalnovik.potionmaster", "test_gold_500", "inapp", "an older launch");
		game.store.setPaid(true);
		Intent older = game.store.purchaseResult();
		market(0);
		assertEquals(0, current().getCoins());
		game.tap(460, 675);
		game.runUntil(() -> game.state() == Screen.Purchases && ActionDispatcher.getInstance().getEnabled(), 5);
		game.tap(1075, 246);
		Activity activity = game.controller.get();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		// The older launch's result grants nothing; the launched one grants 500 once, and a repeat
		// grants nothing.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, older);
		assertEquals(0, current().getCoins());
		Intent launched = game.store.purchaseResult();
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, launched);
		assertEquals(500, current().getCoins());
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, launched);
		assertEquals(500, current().getCoins());
	}

	@Test
	public void savesRoundTripAndAnUnreadableOneIsAnEmptySlot() throws Exception {
		PlayerProfile profile = JobsTest.profile("Hal", Difficulty.Medium, 7, 321);
		profile.setFliersBought(true);
		PlayerProfile read = SaveSerializer.deserialize(SaveSerializer.serialize(profile));
		assertEquals("Hal", read.getName());
		assertEquals(Difficulty.Medium, read.getDifficulty());
		assertEquals(7, read.getDay());
		assertEquals(321, read.getCoins());
		assertTrue(read.isFliersBought());
		// Bytes that cannot be read give null.
		assertNull(SaveSerializer.deserialize(new byte[] { 1, 2, 3 }));
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnovik.potionmaster", 0).edit()
				.putString("Player1", Base64.encodeToString(new byte[] { 1, 2, 3 }, Base64.NO_WRAP)).commit();
		game.start();
		// An unreadable Player1 value shows as an empty slot 1 at start, not a failed start.
		assertTrue(SaveSlots.getInstance().getSlot(1).isPlaceholder());
	}
}
