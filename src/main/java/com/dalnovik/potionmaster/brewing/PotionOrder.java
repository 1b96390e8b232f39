package com.dalnovik.potionmaster.brewing;

import java.util.Random;

public class PotionOrder {
    public Potion recipe;
    public int quantity;
    public int variant;
    /**
     * variant is random from 0 to 5 inclusive, drawn freshly for each order.
     */
    public PotionOrder(Potion potion, int quantity) {
        this.recipe = potion;
        this.quantity = quantity;
        Random rand = new Random();
        variant = rand.nextInt(6);
    }
}
