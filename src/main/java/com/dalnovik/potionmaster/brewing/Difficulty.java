package com.dalnovik.potionmaster.brewing;

/**
 * Picks the rent formula in PlayerProfile.calculateRent. Placeholder profiles hold null here.
 */
public enum Difficulty {
    Easy,
    Medium,
    Hard
}
