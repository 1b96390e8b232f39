package com.dalnovik.potionmaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.PlayStoreBillingStandIn;
import com.dalnovik.potionmaster.billing.BillingManager;
import com.dalnovik.potionmaster.brewing.Meter;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.brewing.UnlockManager;
import com.dalnovik.potionmaster.core.ActionDispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.c.c_2;
import org.andengine.c.e.b_2;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
		for (Class<?> type : new Class<?>[] { StoreController.class, SaveSlots.class, UnlockManager.class, Meter.class, BillingManager.class }) {
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		Field dispatcher = ActionDispatcher.class.getDeclaredField("current");
		dispatcher.setAccessible(true);
		dispatcher.set(null, null);
	}

	public GameDriver() throws Exception {
		newProcess();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
	}

	/** Starts the activity and runs the engine past the splash, into the main menu. */
	public PotionMasterActivity start() {
		controller = Robolectric.buildActivity(PotionMasterActivity.class).setup();
		run(4);
		return controller.get();
	}

	/** Ends the activity and starts it again, as Android does after the process was stopped. */
	public PotionMasterActivity restart() throws Exception {
		controller.pause().stop().destroy();
		newProcess();
		return start();
	}

	/** Runs the engine's clock for the given seconds. */
	public void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs the engine, on its clock and the round's real timers, until the condition holds. */
	public void runUntil(BooleanSupplier condition, double realSeconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (realSeconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("The game did not get there in " + realSeconds + " s");
			}
			run(0.1);
			Thread.sleep(20);
		}
	}

	/** Touches the screen at a point of the 1280 x 768 camera, down then up. */
	public void tap(float x, float y) {
		View view = controller.get().findViewById(android.R.id.content);
		float scaleX = view.getWidth() / 1280f;
		float scaleY = view.getHeight() / 768f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
			((android.view.ViewGroup) view).getChildAt(0).dispatchTouchEvent(event);
			event.recycle();
		}
		run(0.1);
	}

	public Scene scene() {
		return controller.get().x().getScene();
	}

	/** The texts that show on the screen now, top to bottom. */
	public List<String> texts() {
		List<b_2> shown = new ArrayList<b_2>();
		for (c_2 entity : scene().getChildren()) {
			if (entity instanceof b_2 && entity.i() > 0 && entity.g() < 1280 && entity.g() + entity.r() > 0 && entity.h() < 768
					&& entity.h() + entity.s() > 0 && ((b_2) entity).getText().length() > 0) {
				shown.add((b_2) entity);
			}
		}
		shown.sort((a, b) -> Float.compare(a.h(), b.h()));
		List<String> result = new ArrayList<String>();
		for (b_2 text : shown) {
			result.add(text.getText().toString().replace('\n', ' '));
		}
		return result;
	}
}
