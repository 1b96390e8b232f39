/*
 * Builds and sets up PotionMasterActivity under Robolectric, hands it to a GameDriver, then prints
 * the store controller's state and the driver's texts.
 */
package com.dalnovik.potionmaster;

import com.dalnovik.potionmaster.brewing.StoreController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric as a device would and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameDriver game = new GameDriver();
		game.controller = org.robolectric.Robolectric.buildActivity(PotionMasterActivity.class).setup();
		// Prints four readings, labelled 0, 2, 4 and 6 s, and run(2) follows each one, including
		// the last.
		for (int second = 0; second <= 6; second += 2) {
			System.out.println("After " + second + " s, " + StoreController.getInstance().getState() + ": " + game.texts());
			game.run(2);
		}
	}
}
