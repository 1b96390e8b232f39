/*
 * Drives the game under Robolectric. The constructor clears the game's singletons by reflection
 * and registers store as the service that answers the billing bind. start() builds the activity
 * and advances the main looper past the splash. Tests move with tap(), which scales a camera point
 * to the content view, and wait with runUntil(), which alternates looper time with short real
 * sleeps. scene(), texts(), tilesShown() and covers() read back what the screen holds.
 */
package com.dalnovik.potionmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.vending.billing.PlayStoreBillingStandIn;
import com.dalnovik.potionmaster.billing.BillingManager;
import com.dalnovik.potionmaster.billing.SaveSerializer;
import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.PotionOrder;
import com.dalnovik.potionmaster.brewing.Screen;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.core.ActionDispatcher;
import com.dalnovik.potionmaster.model.SoundManager;
import com.dalnovik.potionmaster.scene.CountdownScene;
import com.dalnovik.potionmaster.scene.MainMenuScene;
import com.dalnovik.potionmaster.scene.MarketScene;
import com.dalnovik.potionmaster.scene.PotionScene;
import com.google.android.gms.games.GamesClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import org.andengine.c.c_2;
import org.andengine.c.d.f;
import org.andengine.c.e.b_2;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the host's part for the tests and the start: binds the billing stand-in as the Play Store
 * would, starts the activity as Android would, runs the engine's clock, touches the engine's view
 * and reads the texts on screen.
 */
public class GameDriver {

	public final PlayStoreBillingStandIn store = new PlayStoreBillingStandIn(RuntimeEnvironment.getApplication());
	public ActivityController<PotionMasterActivity> controller;

	/** The game keeps its state in singletons; a new process starts without them. */
	public static void newProcess() throws Exception {
		// Timers are stopped before the loop below clears the instance fields, because stopTimers
		// finds the executors through the current instance. After clearing, it would see null and
		// leave the threads running.
		stopTimers(StoreController.class, "timerExecutor", "patienceExecutor");
		stopTimers(CountdownScene.class, "scheduler");
		for (Class<?> type : new Class<?>[] { StoreController.class, SaveSlots.class, UnlockManager.class, Meter.class,
				BillingManager.class, ActionDispatcher.class, MainMenuScene.class, MarketScene.class, PotionScene.class }) {
			for (Field field : type.getDeclaredFields()) {
				// Only static fields whose type is the class itself are cleared, which leaves
				// constants and other static fields as they are.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// games lives on the activity class, which the loop above never visits, so it is replaced
		// on its own.
		Field games = PotionMasterActivity.class.getDeclaredField("games");
		games.setAccessible(true);
		games.set(null, new GamesClient());
	}

	/** Stops the timer threads of the class's current instance, if any. */
	private static void stopTimers(Class<?> type, String... executors) throws Exception {
		Field current = type.getDeclaredField("instance");
		current.setAccessible(true);
		Object instance = current.get(null);
		for (String name : executors) {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			if (instance != null) {
				((ExecutorService) field.get(instance)).shutdownNow();
			}
		}
	}

	public GameDriver() throws Exception {
		newProcess();
		// This registration means a bindService call with this action and package connects to
		// store.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
	}

	/** Leaves a saved profile in slot 1 to 3, as an earlier session of the game would have. */
	public void save(int slot, PlayerProfile profile) {
		// Uses the same preferences name and Player key as PotionMasterActivity, and mode 0 is
		// MODE_PRIVATE. Slot 1 here is index 0 in loadSlots.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dalnovik.potionmaster", 0).edit()
				.putString("Player" + slot, Base64.encodeToString(SaveSerializer.serialize(profile), Base64.NO_WRAP)).commit();
	}

	public Screen state() {
		return StoreController.getInstance().getState();
	}

	/** From the main menu, taps the card of slot 1 to 3 and waits for its market. */
	public void openSlot(int slot) throws InterruptedException {
		// Card taps are 307 apart: slot 1 taps x 333, slot 2 taps x 640 and slot 3 taps x 947, all
		// at y 540.
		tap(333 + (slot - 1) * 307, 540);
		// Waiting for getEnabled() as well keeps the next tap from arriving while it is still
		// false.
		runUntil(() -> state() == Screen.MarketOpen && ActionDispatcher.getInstance().getEnabled(), 5);
	}

	/** Starts the game with the profile saved in slot 1 and opens its market. */
	public void openMarket(PlayerProfile profile) throws InterruptedException {
		save(1, profile);
		start();
		openSlot(1);
	}

	/** From the market, taps Start and waits through the countdown until the round takes touches. */
	public void startRound() throws InterruptedException {
		tap(1187, 675);
		runUntil(() -> state() == Screen.StoreOpen && ActionDispatcher.getInstance().getEnabled(), 15);
	}

	/** Waits for a customer in the given serve slot (0 to 2) and returns the order. */
	public PotionOrder customer(int slot) throws InterruptedException {
		runUntil(() -> StoreController.getInstance().customers.get(slot) != null, 10);
		return StoreController.getInstance().customers.get(slot);
	}

	/** From the main menu, makes a profile in an empty slot through the new-game dialog. */
	public void newProfile(int slot, String name, int difficulty) throws InterruptedException {
		tap(333 + (slot - 1) * 307, 540);
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.profile_name)).setText(name);
		((RadioButton) dialog.findViewById(difficulty)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runUntil(() -> state() == Screen.Intro && ActionDispatcher.getInstance().getEnabled(), 5);
	}

	/** The tiles that sprites cut from a sheet of the given tile count show on screen now. */
	public List<Integer> tilesShown(int tileCount) {
		List<Integer> tiles = new ArrayList<Integer>();
		for (c_2 entity : scene().getChildren()) {
			// f entities are kept only when their getTileCount() equals the given count and
			// onScreen() holds; E() of each is collected.
			if (entity instanceof f && ((f) entity).getTileCount() == tileCount && onScreen(entity)) {
				tiles.add(((f) entity).E());
			}
		}
		return tiles;
	}

	/** How many entities on screen now cover the whole camera. */
	public long covers() {
		// An entity counts when g() and h() are 0 or less while r() is at least 1280 and s() is at
		// least 768.
		return scene().getChildren().stream().filter(e -> onScreen(e) && e.g() <= 0 && e.h() <= 0 && e.r() >= 1280 && e.s() >= 768).count();
	}

	private static boolean onScreen(c_2 entity) {
		// i() must be positive, and the entity must overlap the 1280 by 768 area. Example: g()
		// 1270 with r() 20 passes, since 1270 < 1280 and 1290 > 0.
		return entity.i() > 0 && entity.g() < 1280 && entity.g() + entity.r() > 0 && entity.h() < 768 && entity.h() + entity.s() > 0;
	}

	/** Whether the named music of the game's sound manager is playing. */
	public static boolean playing(String music) throws Exception {
		Field field = SoundManager.class.getDeclaredField(music);
		field.setAccessible(true);
		// music must name a field of SoundManager: a wrong name throws NoSuchFieldException, and a
		// null SoundManager instance makes field.get throw NullPointerException.
		return ((org.andengine.a.b.a_2) field.get(SoundManager.getInstance())).i();
	}

	/** How often the named sound effect of the game's sound manager has played. */
	public static int plays(String sound) throws Exception {
		Field field = SoundManager.class.getDeclaredField(sound);
		field.setAccessible(true);
		return ((org.andengine.a.c.a_2) field.get(SoundManager.getInstance())).getPlayCount();
	}

	/** Starts the activity and runs the engine past the splash, into the main menu. */
	public PotionMasterActivity start() {
		// setup() takes the activity through create, start, resume and becoming visible; run(4)
		// then gives the 3-second splash one extra second.
		controller = Robolectric.buildActivity(PotionMasterActivity.class).setup();
		run(4);
		return controller.get();
	}

	/** Ends the activity and starts it again, as Android does after the process was stopped. */
	public PotionMasterActivity restart() throws Exception {
		// Follows the lifecycle order Android uses, so onDestroy disconnects billing before
		// newProcess clears the singletons.
		controller.pause().stop().destroy();
		newProcess();
		return start();
	}

	/** Runs the engine's clock for the given seconds. */
	public void run(double seconds) {
		// idleFor advances the paused main looper's clock and runs the tasks that fall due within
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs the engine, on its clock and the round's real timers, until the condition holds. */
	public void runUntil(BooleanSupplier condition, double realSeconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (realSeconds * 1000);
		// Example: realSeconds 5 allows at most about 250 passes, given the 20 ms sleep in each,
		// so no more than about 25 seconds of engine time.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("The game did not get there in " + realSeconds + " s");
			}
			run(0.1);
			// The real sleep gives the round's executor threads, which do not follow the looper
			// clock, a chance to act between looper steps.
			Thread.sleep(20);
		}
	}

	/** Touches the screen at a point of the 1280 x 768 camera, down then up. */
	public void tap(float x, float y) {
		View view = controller.get().findViewById(android.R.id.content);
		// Example: a view 640 pixels wide gives scaleX 0.5, so x 1187 is sent as 593.5.
		float scaleX = view.getWidth() / 1280f;
		float scaleY = view.getHeight() / 768f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
			((android.view.ViewGroup) view).getChildAt(0).dispatchTouchEvent(event);
			event.recycle();
		}
		// Lets the looper run whatever the touch queued before the caller checks the result.
		run(0.1);
	}

	public Scene scene() {
		return controller.get().x().getScene();
	}

	/** The texts that show on the screen now, top to bottom. */
	public List<String> texts() {
		List<b_2> shown = new ArrayList<b_2>();
		for (c_2 entity : scene().getChildren()) {
			if (entity instanceof b_2 && onScreen(entity) && ((b_2) entity).getText().length() > 0) {
				shown.add((b_2) entity);
			}
		}
		// List.sort is stable, so entities with equal h() keep their child order.
		shown.sort((a, b) -> Float.compare(a.h(), b.h()));
		List<String> result = new ArrayList<String>();
		for (b_2 text : shown) {
			// Line breaks become spaces so that a wrapped label compares as one string.
			result.add(text.getText().toString().replace('\n', ' '));
		}
		return result;
	}
}
