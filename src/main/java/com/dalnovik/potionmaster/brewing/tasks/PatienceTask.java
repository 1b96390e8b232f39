/*
 * Lowers the patience of every order in StoreController's customer queue by one on each run, and
 * skips every slot while the profile has fliers. It then calls ServeScene.refreshServing.
 */
package com.dalnovik.potionmaster.brewing.tasks;

import com.dalnovik.potionmaster.brewing.PlayerProfile;
import com.dalnovik.potionmaster.brewing.PotionOrder;
import com.dalnovik.potionmaster.brewing.StoreController;
import com.dalnovik.potionmaster.scene.ServeScene;

/**
 * Every half second each waiting customer loses one point of patience, unless fliers were bought:
 * then customers wait forever.
 */
public class PatienceTask implements Runnable {

    private final PlayerProfile profile;

    public PatienceTask(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        if (!profile.isFliersBought()) {
            for (int i = 0; i < 3; i++) {
                PotionOrder order = StoreController.getInstance().customers.get(i);
                if (order != null) {
                    // There is no floor, so patience keeps falling below zero for as long as the
                    // order stays in its slot; CustomerQueue.nextFinished treats any value <= 0 as
                    // finished.
                    order.patience--;
                }
            }
        }
        ServeScene.getInstance().refreshServing();
    }
}
