/*
 * Plays the game end to end through a GameDriver: each test taps screen points, lets the engine's
 * clock run with run or runUntil, and then checks the screen state, the texts and tiles drawn, and
 * the singletons the taps change (StoreController, Meter, SaveSlots, SoundManager). A new driver
 * is built before every test, but game state is read back through getInstance, so the asserts
 * always see what the last tap left behind. The static helpers build a profile, fill the pot and
 * hand a potion to a customer slot. Tests that touch customers first call openMarket and then
 * startRound, because customers only appear once a round runs.
 */
package com.dalnovik.potionmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import com.dalnovik.potionmaster.brewing.Difficulty;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionOrder;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.model.SoundManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.hl$b;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One test a job of the game, played through the activity: touches on the engine's view, the
 * engine's clock and the round's own timers.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private GameDriver game;

	@Before
	public void newGame() throws Exception {
		game = new GameDriver();
	}

	/**
	 * Builds a profile with its day and coins already set; RulesTest uses it too, so it stays
	 * static and visible in the package.
	 */
	static PlayerProfile profile(String name, Difficulty difficulty, int day, int coins) {
		PlayerProfile profile = new PlayerProfile(name, difficulty);
		profile.setDay(day);
		profile.setCoins(coins);
		return profile;
	}

	/**
	 * The profile the controller is playing, not the copy held in a save slot; it can be null once
	 * the game is back at the main menu.
	 */
	private PlayerProfile current() {
		return StoreController.getInstance().getCurrentProfile();
	}

	/** Puts the order's ingredients in the pot, or one ingredient that makes another potion. */
	static void brew(GameDriver game, Potion potion, boolean right) {
		// When right, Red taps only the red spot (1038, 486), Blue taps only the blue spot (862,
		// 410) and Purple taps both; any other potion taps nothing.
		boolean red = potion == Potion.Red || potion == Potion.Purple;
		boolean blue = potion == Potion.Blue || potion == Potion.Purple;
		// When wrong, Red gets only the blue tap and Blue or Purple get only the red tap, so the
		// pot always holds one ingredient that differs from the order.
		if (!right) {
			red = potion != Potion.Red;
			blue = !red;
		}
		if (red) {
			game.tap(1038, 486);
		}
		if (blue) {
			game.tap(862, 410);
		}
	}

	/** Serves the first waiting customer the right potion; returns its slot. */
	static int serveNext(GameDriver game) throws InterruptedException {
		// A customer may not have arrived yet, so this waits for one, giving up at the driver's
		// limit of 10.
		game.runUntil(() -> StoreController.getInstance().customers.hasCustomer(), 10);
		int slot = 0;
		// Finds the lowest occupied slot; a customer can sit in slot 1 or 2 while slot 0 is empty.
		while (StoreController.getInstance().customers.get(slot) == null) {
			slot++;
		}
		brew(game, StoreController.getInstance().customers.get(slot).potion, true);
		serve(game, slot);
		return slot;
	}

	static void serve(GameDriver game, int slot) {
		// Screen points of customer slots 0, 1 and 2 in order; a slot above 2 throws
		// ArrayIndexOutOfBoundsException.
		float[][] customers = { { 351, 300 }, { 211, 330 }, { 486, 260 } };
		game.tap(customers[slot][0], customers[slot][1]);
	}

	@Test
	public void startShowsTheSplashThenTheSlotCards() throws Exception {
		// The slot is saved before the activity is built, so the menu reads it during startup.
		game.save(2, profile("Bo", Difficulty.Hard, 3, 450));
		game.controller = Robolectric.buildActivity(PotionMasterActivity.class).setup();
		assertEquals(Screen.Splash, game.state());
		// The splash draws no text; only after run(4) does the main menu show the three slot
		// cards.
		assertTrue(game.texts().isEmpty());
		game.run(4);
		assertEquals(Screen.MainMenu, game.state());
		List<String> texts = game.texts();
		// Slots 1 and 3 are empty and each shows NEW GAME, while slot 2 shows the saved name in
		// upper case.
		assertEquals(2, Collections.frequency(texts, "NEW GAME"));
		assertTrue(texts.containsAll(Arrays.asList("BO", "Difficulty: Hard", "Round:", "3", "450")));
	}

	@Test
	public void newProfileDialogStartsTheTutorialAndCancelKeepsAWorkingMenu() throws Exception {
		game.start();
		// The point of an empty slot card, which opens the new-profile dialog.
		game.tap(333, 540);
		game.run(1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.run(1);
		assertFalse(dialog.isShowing());
		assertEquals(Screen.MainMenu, game.state());
		// Opening and closing the credits after the cancel shows the menu still takes taps.
		game.tap(1214, 183);
		assertTrue(game.texts().get(0).startsWith("Created by"));
		game.tap(947, 151);
		// The radio id picks the difficulty that the assert below reads back from the current
		// profile.
		game.newProfile(1, "Ann", R.id.medium);
		assertTrue(game.texts().get(0).contains("Welcome to the Potion Shop!"));
		assertEquals("Ann", SaveSlots.getInstance().getSlot(1).getName());
		assertEquals(Difficulty.Medium, current().getDifficulty());
	}

	@Test
	public void tutorialTakesItsSevenStepsIntoTheFirstRound() throws Exception {
		game.start();
		game.newProfile(1, "Ann", R.id.easy);
		List<String> first = game.texts();
		// A tap that is not the tutorial's current step must leave the text as it was.
		game.tap(502, 412);
		assertEquals(first, game.texts());
		// The seven tutorial steps in order; each point is accepted only at its own step.
		float[][] steps = { { 835, 460 }, { 332, 460 }, { 351, 300 }, { 332, 460 }, { 502, 412 }, { 351, 300 }, { 1198, 100 } };
		for (float[] step : steps) {
			game.tap(step[0], step[1]);
		}
		assertTrue(game.texts().get(0).endsWith("Good luck!"));
		game.tap(835, 460);
		game.runUntil(() -> game.state() == Screen.StoreOpen, 5);
	}

	@Test
	public void roundServesRightAndWrongPotionsAndFlushes() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 0));
		game.startRound();
		PotionOrder order = game.customer(0);
		// Waiting until patience drops proves the round's timers tick before anything is brewed.
		int patience = order.patience;
		game.runUntil(() -> order.patience < patience, 2);
		// Brewing the ordered potion adds exactly one more drawn tile of that potion, the one in
		// the pot.
		int shown = Collections.frequency(game.tilesShown(36), Potion.getTileIndex(order.potion));
		brew(game, order.potion, true);
		assertEquals(shown + 1, Collections.frequency(game.tilesShown(36), Potion.getTileIndex(order.potion)));
		int popularity = Meter.getInstance().getValue();
		serve(game, 0);
		int value = new com.dalnovik.potionmaster.brewing.PotionMatcher().getPotionValue(order.potion);
		assertEquals(value, Meter.getInstance().getProfit());
		// A right potion adds the potion's value to profit and 10 to the meter; a wrong one below
		// takes 11 and does not count as served.
		assertEquals(popularity + 10, Meter.getInstance().getValue());
		assertEquals(1, GameDriver.plays("sfxRight"));
		PotionOrder next = game.customer(0);
		brew(game, next.potion, false);
		popularity = Meter.getInstance().getValue();
		serve(game, 0);
		assertEquals(popularity - 11, Meter.getInstance().getValue());
		assertEquals(1, GameDriver.plays("sfxWrong"));
		assertEquals(1, Meter.getInstance().getOrdersServed());
		// The pot takes ingredients only while a customer waits, so this waits for the next one
		// before the single red tap.
		game.customer(0);
		game.tap(1038, 486);
		assertEquals(1, StoreController.getInstance().getPendingCount());
		// This point empties the pot without serving anyone.
		game.tap(1200, 100);
		assertEquals(0, StoreController.getInstance().getPendingCount());
	}

	@Test
	public void roundEndsWithASummaryAndAcceptSavesItsTotal() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 10));
		game.startRound();
		// Serving stops once profit passes the rent of 75, so the day's total is positive and
		// counts as a win.
		while (Meter.getInstance().getProfit() <= 75) {
			serveNext(game);
		}
		// The level counts the round down, so setting it to 1 ends the round on the next tick.
		StoreController.getInstance().setLevel(1);
		game.runUntil(() -> StoreController.getInstance().isSessionEnded(), 3);
		int profit = Meter.getInstance().getProfit();
		// With, say, a profit of 80 the summary reads Total: 5, and Accept below adds the same 5
		// to the coins.
		String summary = String.format("Orders: %d/%d Profit: %d Tips included: %d Rent: 75 Total: %d", Meter.getInstance().getOrdersServed(),
				Meter.getInstance().getOrderCount(), profit, Meter.getInstance().getTips(), profit - 75);
		// The round's timer thread ends the round and then writes the summary.
		game.runUntil(() -> game.texts().containsAll(Arrays.asList("Day 1 Complete!", summary, "Accept", "Restart", "Discard")), 3);
		// The Accept button of a won day; it saves the total and moves the profile on to the next
		// day.
		game.tap(640, 618);
		game.runUntil(() -> game.state() == Screen.MarketOpen, 5);
		assertEquals(10 + profit - 75, current().getCoins());
		assertEquals(2, current().getDay());
	}

	@Test
	public void restartReplaysTheRoundAndDiscardKeepsTheProfile() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 4, 30));
		game.startRound();
		serveNext(game);
		// Pause, then Exit, ends the round early and counts the day as failed even though an order
		// was served.
		game.tap(1187, 675);
		game.tap(508, 440);
		assertTrue(game.texts().contains("Day 4 Failed!"));
		assertTrue(Meter.getInstance().getProfit() > 0);
		// On a failed day the Accept point leaves the summary up.
		game.tap(640, 618);
		assertTrue(StoreController.getInstance().isSessionEnded());
		// Restart starts the same day over: the level is back to 60 and the summary is gone.
		game.tap(461, 618);
		assertFalse(StoreController.getInstance().isSessionEnded());
		assertEquals(60, StoreController.getInstance().getLevel());
		assertFalse(game.texts().contains("Day 4 Failed!"));
		game.tap(1187, 675);
		game.tap(508, 440);
		// The replayed round has served nothing yet, so its summary shows no profit and no tips.
		assertTrue(game.texts().stream().anyMatch(text -> text.contains("Profit: 0 Tips included: 0")));
		// Discard goes back to the market without touching the profile, so coins and day stay at
		// 30 and 4.
		game.tap(819, 618);
		game.runUntil(() -> game.state() == Screen.MarketOpen, 5);
		assertEquals(30, current().getCoins());
		assertEquals(4, current().getDay());
	}

	@Test
	public void pauseMenusOfTheRoundAndTheMarket() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 0));
		game.startRound();
		game.tap(1187, 675);
		assertEquals(Screen.StorePaused, game.state());
		assertTrue(game.texts().containsAll(Arrays.asList("Recipes", "Sound", "Exit")));
		// The point at the top of the pause menu resumes the round.
		game.tap(640, 90);
		assertEquals(Screen.StoreOpen, game.state());
		game.tap(1187, 675);
		game.tap(508, 440);
		assertTrue(StoreController.getInstance().isSessionEnded());
		game.tap(819, 618);
		// Input stays off while the screen changes, so the next tap waits until the dispatcher
		// takes input again.
		game.runUntil(() -> game.state() == Screen.MarketOpen && com.dalnovik.potionmaster.core.ActionDispatcher.getInstance().getEnabled(), 5);
		game.tap(93, 675);
		assertEquals(Screen.MarketPaused, game.state());
		assertTrue(game.texts().containsAll(Arrays.asList("Recipes", "Sound", "Home")));
		// In the market's pause menu the same point that means Exit in a round means Home.
		game.tap(508, 440);
		game.runUntil(() -> game.state() == Screen.MainMenu, 5);
		assertTrue(game.texts().contains("CY"));
	}

	@Test
	public void recipeBookShowsTheMakeableRecipesOneAtATime() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 0));
		game.tap(93, 675);
		// Opens the recipe book from the market's pause menu; it shows one recipe tile at a time.
		game.tap(640, 440);
		assertEquals(Arrays.asList(Potion.getTileIndex(Potion.Red)), game.tilesShown(36));
		game.tap(990, 321);
		assertEquals(Arrays.asList(Potion.getTileIndex(Potion.Blue)), game.tilesShown(36));
		// From Blue, two steps back land on Purple, so the pages wrap round from the first to the
		// last recipe.
		game.tap(290, 321);
		game.tap(290, 321);
		assertEquals(Arrays.asList(Potion.getTileIndex(Potion.Purple)), game.tilesShown(36));
		// Closing the book leaves no recipe tile and brings back the pause menu.
		game.tap(358, 167);
		assertTrue(game.tilesShown(36).isEmpty());
		assertTrue(game.texts().contains("Recipes"));
	}

	@Test
	public void marketSellsWhatTheProfileMayBuy() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 1000));
		// Tiles are compared sorted because the order in which they are drawn is not part of the
		// rule.
		assertEquals(Arrays.asList(1, 4), sorted(game.tilesShown(20)));
		// Selecting a card shows its description and its price of 200 and draws the card's tile a
		// second time.
		game.tap(273, 157);
		assertTrue(game.texts().containsAll(Arrays.asList("Add the Yellow Flower to your inventory! Allows for more recipe combinations.", "200")));
		assertEquals(Arrays.asList(1, 1, 4), sorted(game.tilesShown(20)));
		// Buying at 200 leaves 800, unlocks yellow and opens a popup of new recipes.
		game.tap(640, 691);
		assertEquals(800, current().getCoins());
		assertTrue(current().isYellowUnlocked());
		assertTrue(game.texts().contains("NEW RECIPES UNLOCKED"));
		game.tap(997, 134);
		assertFalse(game.texts().contains("NEW RECIPES UNLOCKED"));
		// After the purchase the market offers a different set of cards.
		assertEquals(Arrays.asList(2, 4, 15), sorted(game.tilesShown(20)));
		game.tap(627, 157);
		assertTrue(game.texts().contains("600"));
		// Closing the detail view drops the 600 price from the screen without buying.
		game.tap(843, 88);
		assertFalse(game.texts().contains("600"));
		game.tap(273, 157);
		game.tap(640, 691);
		// The second purchase leaves 300 of 800, so that card cost 500.
		assertEquals(300, current().getCoins());
		game.tap(627, 157);
		game.tap(640, 691);
		// At 300 coins the 600 card cannot be paid, so buying sends the player to the gold
		// purchases screen and the coins stay as they were.
		game.runUntil(() -> game.state() == Screen.Purchases, 5);
		assertEquals(300, current().getCoins());
	}

	private static List<Integer> sorted(List<Integer> tiles) {
		// Sorts in place and returns the same list, so the list tilesShown returns must be
		// mutable.
		Collections.sort(tiles);
		return tiles;
	}

	@Test
	public void startInTheMarketOpensTheNextRound() throws Exception {
		game.openMarket(profile("Cy", Difficulty.Easy, 2, 0));
		game.startRound();
		int level = StoreController.getInstance().getLevel();
		// The round has run once its level drops below the value it started at.
		game.runUntil(() -> StoreController.getInstance().getLevel() < level, 3);
		assertTrue(game.texts().contains("40/100"));
	}

	@Test
	public void aSavedProfileOpensItsMarket() throws Exception {
		game.save(3, profile("Di", Difficulty.Easy, 3, 450));
		game.start();
		game.openSlot(3);
		assertEquals("Di", current().getName());
		// The market header of day 3 shows a rent of 85, against 75 on day 1.
		assertTrue(game.texts().containsAll(Arrays.asList("450", "ROUND: 3 RENT: 85")));
	}

	@Test
	public void deleteAsksFirstAndEmptiesTheSlot() throws Exception {
		game.save(2, profile("Bo", Difficulty.Hard, 3, 450));
		game.start();
		long covers = game.covers();
		// The delete point of the slot card; the confirmation dialog adds one cover over the menu.
		game.tap(757, 696);
		assertTrue(game.texts().contains("Delete 'Bo'?"));
		assertEquals("the menu is dimmed behind the dialog", covers + 1, game.covers());
		// The first dialog button cancels and the second, at 543, deletes the slot.
		game.tap(737, 404);
		assertFalse(game.texts().contains("Delete 'Bo'?"));
		game.tap(757, 696);
		game.tap(543, 404);
		assertEquals(3, Collections.frequency(game.texts(), "NEW GAME"));
		// Restart builds the activity again, which proves the empty slot was also written to
		// storage.
		game.restart();
		assertEquals(3, Collections.frequency(game.texts(), "NEW GAME"));
	}

	@Test
	public void creditsOpenAndClose() throws Exception {
		game.start();
		long covers = game.covers();
		game.tap(1214, 183);
		assertTrue(game.texts().get(0).startsWith("Created by"));
		assertEquals(covers + 1, game.covers());
		// A tap on the new-game point behind the credits must not open the profile dialog while
		// the credits are up.
		game.tap(333, 540);
		assertEquals(Screen.MainMenu, game.state());
		game.tap(947, 151);
		assertFalse(game.texts().get(0).startsWith("Created by"));
	}

	@Test
	public void muteIsRememberedAndMusicFollowsTheScreen() throws Exception {
		game.save(1, profile("Cy", Difficulty.Easy, 1, 0));
		game.start();
		assertTrue(GameDriver.playing("musicHeroicAge"));
		// The sound point toggles mute; the mute is stored, so it holds across restart and the
		// menu music stays off.
		game.tap(1214, 66);
		assertFalse(GameDriver.playing("musicHeroicAge"));
		game.restart();
		assertTrue(SoundManager.getInstance().isMuted());
		assertFalse(GameDriver.playing("musicHeroicAge"));
		game.tap(1214, 66);
		assertTrue(GameDriver.playing("musicHeroicAge"));
		game.openSlot(1);
		game.startRound();
		// A round swaps the menu music for its own.
		assertTrue(GameDriver.playing("musicCallToAdventure"));
		assertFalse(GameDriver.playing("musicHeroicAge"));
		// Pausing the activity stops the music and resuming it starts the same track again.
		game.controller.pause();
		assertFalse(GameDriver.playing("musicCallToAdventure"));
		game.controller.resume();
		assertTrue(GameDriver.playing("musicCallToAdventure"));
	}

	@Test
	public void goldIsBoughtThroughTheStoreWhichAnswersUnpaid() throws Exception {
		// The fake store offers only the 200 gold product, so the 500 card shows as unavailable.
		game.store.addProduct("test_gold_200", "$0.99");
		game.openMarket(profile("Cy", Difficulty.Easy, 1, 40));
		game.tap(460, 675);
		game.runUntil(() -> game.state() == Screen.Purchases && com.dalnovik.potionmaster.core.ActionDispatcher.getInstance().getEnabled(), 5);
		assertTrue(game.texts().containsAll(Arrays.asList("200 GOLD $0.99", "500 GOLD UNAVAILABLE")));
		game.tap(487, 246);
		Activity activity = game.controller.get();
		// The buy flow is launched as an intent-sender request with request code 1004.
		assertEquals(1004, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		// A canceled result grants nothing.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_CANCELED, game.store.purchaseResult());
		assertEquals(40, current().getCoins());
		game.tap(487, 246);
		game.store.setPaid(true);
		Intent paid = game.store.purchaseResult();
		// The paid result of the second launch grants 200, giving 240.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, paid);
		assertEquals(240, current().getCoins());
		// Sending a paid result for the earlier, canceled launch grants nothing more.
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, paid);
		assertEquals(240, current().getCoins());
	}

	@Test
	public void everyProfileChangeIsSavedAndReadBackAtTheNextStart() throws Exception {
		game.start();
		game.newProfile(2, "Eve", R.id.hard);
		game.restart();
		assertTrue(game.texts().containsAll(Arrays.asList("EVE", "Difficulty: Hard")));
		// The coins are set on the slot copy, which is the copy openSlot then plays and the
		// purchase below writes back.
		SaveSlots.getInstance().getSlot(2).setCoins(500);
		game.openSlot(2);
		game.tap(273, 157);
		game.tap(640, 691);
		game.restart();
		PlayerProfile read = SaveSlots.getInstance().getSlot(2);
		// 500 less the 200 card leaves 300, and the unlock is read back from storage after
		// restart.
		assertEquals(300, read.getCoins());
		assertTrue(read.isYellowUnlocked());
	}

	@Test
	public void achievementsEventsAndGooglePlusReachTheirServices() throws Exception {
		game.save(1, profile("Cy", Difficulty.Easy, 1, 300));
		game.start();
		game.tap(66, 66);
		// The achievements point opens the games service's achievements screen through an intent.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(game.controller.get()).getNextStartedActivity().getAction());
		game.tap(66, 183);
		Intent page = shadowOf(game.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://plus.google.com/", page.getDataString());
		game.openSlot(1);
		game.tap(273, 157);
		game.tap(640, 691);
		// Buying the 200 card counts one event once and another by 200, the price paid.
		assertEquals(1, PotionMasterActivity.getAnalytics().getEventCount("CgkIq5aqwJMYEAIQBA"));
		assertEquals(200, PotionMasterActivity.getAnalytics().getEventCount("CgkIq5aqwJMYEAIQCQ"));
		game.startRound();
		game.tap(1187, 675);
		game.tap(508, 440);
		// Leaving a round with no orders served unlocks an achievement.
		assertTrue(PotionMasterActivity.getAnalytics().isUnlocked("YOUR_ACHIEVEMENT_ID_NO_ORDERS"));
	}

	@Test
	public void resultWritesItsVersionStatusAndResults() {
		hl$b result = new hl$b();
		result.a = new Status(7);
		result.b = Arrays.asList("first", "second");
		Parcel parcel = Parcel.obtain();
		// Written in order: a version of 1, the Status as a Parcelable, then the list of strings;
		// the reads below follow the same order.
		result.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(1, parcel.readInt());
		assertEquals(7, ((Status) parcel.readParcelable(Status.class.getClassLoader())).getStatusCode());
		assertEquals(Arrays.asList("first", "second"), parcel.readArrayList(null));
		assertEquals(7, result.a().getStatusCode());
	}
}
