/*
 * Lazily created singleton holding three player profiles, each filled with an empty placeholder at
 * construction. storeSlot writes a profile by its 1-based number and refreshes the main menu's
 * slot display when that scene exists. saveSlot does the same from a 0-based index and also sets
 * that slot's changed flag, which stays set until clearChangedFlags. syncToActivity pushes all
 * three profiles to the activity given through setActivity.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.PotionMasterActivity;
import com.dalnovik.potionmaster.scene.MainMenuScene;

public class SaveSlots {
    private static SaveSlots instance;
    
    private PlayerProfile slot1;
    private PlayerProfile slot2;
    private PlayerProfile slot3;
    private boolean slot1Changed;
    private boolean slot2Changed;
    private boolean slot3Changed;
    private PotionMasterActivity activity;
    
    private SaveSlots() {
        storeSlot(PlayerProfile.createEmpty(), 1);
        storeSlot(PlayerProfile.createEmpty(), 2);
        storeSlot(PlayerProfile.createEmpty(), 3);
    }
    
    public static synchronized SaveSlots getInstance() {
        if (instance == null) {
            instance = new SaveSlots();
        }
        return instance;
    }
    private void refreshView() {
        MainMenuScene scene = MainMenuScene.getInstance();
        if (scene != null) {
            scene.refreshSlots();
        }
    }
    
    /**
     * Returns a new placeholder for a null slot or for any number outside 1 to 3, so the result is
     * never null; getSlot(0) and getSlot(4) both give a fresh empty profile.
     */
    public PlayerProfile getSlot(int slot) {
        PlayerProfile result;
        switch (slot) {
            case 1: result = slot1 != null ? slot1 : PlayerProfile.createEmpty(); break;
            case 2: result = slot2 != null ? slot2 : PlayerProfile.createEmpty(); break;
            case 3: result = slot3 != null ? slot3 : PlayerProfile.createEmpty(); break;
            default: result = PlayerProfile.createEmpty();
        }
        return result;
    }
    
    /**
     * Index 0 maps to slot 1, 1 to 2 and 2 to 3; any other index sets no flag and stores nothing.
     */
    public void saveSlot(int slot, PlayerProfile profile) {
        switch (slot) {
            case 0: slot1Changed = true; storeSlot(profile, 1); break;
            case 1: slot2Changed = true; storeSlot(profile, 2); break;
            case 2: slot3Changed = true; storeSlot(profile, 3); break;
        }
    }
    public void setActivity(PotionMasterActivity activity) {
        this.activity = activity;
    }
    public void storeSlot(PlayerProfile profile, int slot) {
        switch (slot) {
            case 1: slot1 = profile; break;
            case 2: slot2 = profile; break;
            case 3: slot3 = profile; break;
        }
        refreshView();
    }
    public boolean isSlot1Changed() {
        return slot1Changed;
    }
    public boolean isSlot2Changed() {
        return slot2Changed;
    }
    public boolean isSlot3Changed() {
        return slot3Changed;
    }
    public void clearChangedFlags() {
        slot1Changed = false;
        slot2Changed = false;
        slot3Changed = false;
        refreshView();
    }
    /**
     * Does nothing until setActivity has been called. Otherwise it passes each profile with the
     * same 0-based index saveSlot uses, together with a per-slot name string.
     */
    public void syncToActivity() {
        if (activity != null) {
            activity.updateSlot(slot1, 0, "Player1");
            activity.updateSlot(slot2, 1, "Player2");
            activity.updateSlot(slot3, 2, "Player3");
        }
    }
}
