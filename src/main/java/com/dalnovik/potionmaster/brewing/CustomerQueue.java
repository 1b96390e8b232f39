/*
 * Holds up to three waiting orders in a fixed array whose index is the serve slot, so an order
 * keeps its slot until it is removed and the lowest freed slot is filled first. Every method
 * reaches the array under the object's lock, getOrder through get. Each change calls
 * ServeScene.refreshServing when a ServeScene exists.
 */
package com.dalnovik.potionmaster.brewing;

import com.dalnovik.potionmaster.scene.ServeScene;

/**
 * The three serve slots, 0 to 2. An empty slot holds null. Every change refreshes the serve view.
 */
public class CustomerQueue {

    private final PotionOrder[] slots = new PotionOrder[3];

    private void refreshView() {
        ServeScene scene = ServeScene.getInstance();
        if (scene != null) {
            scene.refreshServing();
        }
    }

    /**
     * Puts the order in the first free slot. With every slot taken the order is dropped.
     */
    public synchronized void enqueue(PotionOrder order) {
        // Example: with slots [A, null, B], a new order C goes to slot 1; with all three taken the
        // order is dropped, yet the view still refreshes.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = order;
                break;
            }
        }
        refreshView();
    }

    public synchronized PotionOrder get(int slot) {
        return slots[slot];
    }

    public PotionOrder getOrder(int slot) {
        return get(slot);
    }

    public synchronized void remove(int slot) {
        slots[slot] = null;
        refreshView();
    }

    public synchronized void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
        refreshView();
    }

    public synchronized boolean hasCustomer() {
        return getCount() > 0;
    }

    public synchronized int getCount() {
        int count = 0;
        for (PotionOrder order : slots) {
            if (order != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * The first slot whose customer ran out of patience, or -1 when there is none.
     */
    public synchronized int nextFinished() {
        for (int i = 0; i < slots.length; i++) {
            // Patience can fall below zero, so the test is <= 0 rather than == 0, and the lowest
            // such slot wins.
            if (slots[i] != null && slots[i].patience <= 0) {
                return i;
            }
        }
        return -1;
    }
}
