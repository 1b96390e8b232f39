/*
 * Starts the game and owns its Android side. onCreateResources reads the three saved profiles into
 * SaveSlots before handing SaveSlots the activity, then builds the SceneManager and connects
 * billing. onCreateScene returns the splash with a callback that opens the main menu through
 * StoreController. Profiles go to and from the private preferences as Base64 text of
 * SaveSerializer's bytes under the keys Player1 to Player3. The static instance and games fields
 * are shared with the rest of the game.
 */
package com.dalnovik.potionmaster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalnovik.potionmaster.billing.BillingManager;
import com.dalnovik.potionmaster.billing.SaveSerializer;
import com.dalnovik.potionmaster.brewing.Difficulty;
import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.SaveSlots;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.model.SceneManager;
import com.dalnovik.potionmaster.model.ScreenLayout;
import com.dalnovik.potionmaster.model.SoundManager;
import com.google.android.gms.games.GamesClient;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

/**
 * The game's activity: builds the scenes, shows the splash and then the main menu, keeps the
 * three save slots in the app's preferences, and meets billing and the games service.
 */
public class PotionMasterActivity extends org.andengine.d.a.b {

	/**
	 * Name of the preferences file that holds the saves; GameDriver.save writes to the same name,
	 * so the two must change together.
	 */
	private static final String PREFERENCES = "com.dalnovik.potionmaster";
	/**
	 * onActivityResult acts only on this code, passing the returned Intent to BillingManager.
	 */
	private static final int PURCHASE_REQUEST = 1004;
	/**
	 * Passed when showing achievements; onActivityResult leaves a result with this code to the
	 * superclass alone.
	 */
	private static final int ACHIEVEMENTS_REQUEST = 1005;
	/**
	 * Handed over with the main-menu callback in onCreateScene; GameDriver.start runs the engine
	 * for 4 seconds to get past it.
	 */
	private static final float SPLASH_SECONDS = 3;

	/**
	 * Null until onCreateResources runs, and set again by each new activity, so it refers to the
	 * latest one.
	 */
	private static PotionMasterActivity instance;
	/**
	 * Created when the class loads and shared by every activity instance; GameDriver.newProcess
	 * replaces it by reflection to start from a fresh client.
	 */
	private static GamesClient games = new GamesClient();

	private SceneManager sceneManager;

	public static PotionMasterActivity getInstance() {
		return instance;
	}

	/**
	 * Events and incremental achievements go to the games service.
	 */
	public static GamesClient getAnalytics() {
		return games;
	}

	@Override
	protected Camera onCreateCamera() {
		return new Camera(0, 0, ScreenLayout.getInstance().screenWidth, ScreenLayout.getInstance().screenHeight);
	}

	@Override
	protected void onCreateResources() {
		// Set first so that code reached from the calls below can already use getInstance().
		instance = this;
		// The saves are read before the slots are handed the activity, so nothing syncs the
		// empty placeholders over them first.
		loadSlots();
		SaveSlots.getInstance().setActivity(this);
		sceneManager = new SceneManager(this);
		BillingManager.getInstance().connect();
	}

	@Override
	protected Scene onCreateScene() {
		org.andengine.c.b.e splash = sceneManager.getScene();
		splash.a(new org.andengine.b.b.b.b(SPLASH_SECONDS, new org.andengine.b.b.b.a() {
			@Override
			public void a(org.andengine.b.b.b.b timer) {
				StoreController.getInstance().openMainMenu();
			}
		}));
		return splash;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getInstance() can return null here, so both music calls are skipped until a SoundManager
		// exists.
		if (SoundManager.getInstance() != null) {
			SoundManager.getInstance().updateMusic(false);
		}
	}

	@Override
	protected void onPause() {
		if (SoundManager.getInstance() != null) {
			SoundManager.getInstance().pauseMusic();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		BillingManager.getInstance().disconnect();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PURCHASE_REQUEST) {
			BillingManager.getInstance().handlePurchaseResult(data);
		}
	}

	/**
	 * Slot i reads the key Player(i+1), so slot 0 is Player1. A missing key, or bytes that
	 * SaveSerializer turns into null, leaves PlayerProfile.createEmpty() in that slot. Example:
	 * with only Player2 saved, slots 0 and 2 get empty profiles and slot 1 gets the saved one.
	 */
	private void loadSlots() {
		SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		for (int i = 0; i < 3; i++) {
			String saved = preferences.getString("Player" + (i + 1), null);
			PlayerProfile profile = saved == null ? null : SaveSerializer.deserialize(Base64.decode(saved, Base64.NO_WRAP));
			SaveSlots.getInstance().saveSlot(i, profile != null ? profile : PlayerProfile.createEmpty());
		}
	}

	/**
	 * Writes the profile of slot index (0 to 2) under the given name.
	 */
	public void updateSlot(PlayerProfile profile, int index, String name) {
		// The key is the name argument, so callers must pass Player1 to Player3 for loadSlots to
		// read it back. commit() writes synchronously, and the NO_WRAP encoding matches the decode
		// in loadSlots.
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit()
				.putString(name, Base64.encodeToString(SaveSerializer.serialize(profile), Base64.NO_WRAP)).commit();
	}

	/**
	 * Asks a name and a difficulty for the empty slot (1 to 3). OK starts the tutorial; a cancel
	 * goes back to the main menu, which takes touches again.
	 */
	public void openNewProfile(final int slot) {
		final View form = getLayoutInflater().inflate(R.layout.new_profile, null);
		new AlertDialog.Builder(this)
				.setTitle(R.string.new_profile)
				.setView(form)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = ((EditText) form.findViewById(R.id.profile_name)).getText().toString();
						RadioGroup difficulty = (RadioGroup) form.findViewById(R.id.difficulty);
						// The checked radio button's tag must be the exact name of a Difficulty
						// constant, since Difficulty.valueOf throws IllegalArgumentException on
						// any other string.
						Object level = form.findViewById(difficulty.getCheckedRadioButtonId()).getTag();
						StoreController.getInstance().startIntro(slot, name, Difficulty.valueOf((String) level));
						// Runs after startIntro, so the slots are synced with whatever startIntro
						// left in them.
						SaveSlots.getInstance().syncToActivity();
					}
				})
				.setNegativeButton(android.R.string.cancel, new CancelOnClickListener(this))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						StoreController.getInstance().openMainMenu();
					}
				})
				.show();
	}

	public void unlockAchievement(String id) {
		games.unlockAchievement(id);
	}

	public void showAchievements() {
		startActivityForResult(games.getAchievementsIntent(), ACHIEVEMENTS_REQUEST);
	}

	public void openGooglePlus() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_plus_url))));
	}

	/**
	 * The market or the purchases screen has faded in; the activity has nothing to add there.
	 */
	public void onMenuFadedIn() {
	}

	/**
	 * The slots were just synced by openMainMenu and the menu reads them itself; the activity
	 * has nothing to add there.
	 */
	public void onReturnToMainMenu() {
	}
}
