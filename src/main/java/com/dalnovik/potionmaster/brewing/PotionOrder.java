/*
 * Pairs a potion with a patience count and a random variant from 0 to 5, drawn from a fresh Random
 * at construction.
 */
package com.dalnovik.potionmaster.brewing;

import java.util.Random;

public class PotionOrder {
    public Potion potion;
    public int patience;
    public int variant;
    public PotionOrder(Potion potion, int patience) {
        this.potion = potion;
        this.patience = patience;
        Random rand = new Random();
        variant = rand.nextInt(6);
    }
}
