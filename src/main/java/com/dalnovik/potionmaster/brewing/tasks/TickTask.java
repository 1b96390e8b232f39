/*
 * Drives one step of a round through StoreController. It calls decrementLevel, then either calls
 * endStoreSession once getLevel() is 0 or below, or calls advanceQueue and then spawns at most one
 * customer when fewer than three orders wait.
 */
package com.dalnovik.potionmaster.brewing.tasks;

import com.dalnovik.potionmaster.brewing.Potion;
import com.dalnovik.potionmaster.brewing.PotionMatcher;
import com.dalnovik.potionmaster.brewing.StoreController;

import java.util.List;
import java.util.Random;

/**
 * One second of a round: the time runs down, and at 0 the round ends. Otherwise orders that ran
 * out are dropped and, while a slot is free, a customer comes for a potion the profile can make.
 */
public class TickTask implements Runnable {

    private Random random = new Random();

    @Override
    public void run() {
        StoreController controller = StoreController.getInstance();
        controller.decrementLevel();
        if (controller.getLevel() <= 0) {
            controller.endStoreSession();
            // Returning here skips advanceQueue and spawning on the tick that ends the session.
            return;
        }
        controller.advanceQueue();
        if (controller.customers.getCount() < 3) {
            List potions = PotionMatcher.getPotionsFor(controller.getCurrentProfile());
            if (potions.size() > 0) {
                // The pick is uniform: with [Red, Blue, Yellow], nextInt(3) gives 0 to 2. An empty
                // list spawns no one.
                controller.spawnCustomer((Potion) potions.get(random.nextInt(potions.size())));
            }
        }
    }
}
