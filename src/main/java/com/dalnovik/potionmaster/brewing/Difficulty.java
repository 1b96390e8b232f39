package com.dalnovik.potionmaster.brewing;

/**
 * Picks the reward formula in PlayerProfile.calculateReward. Placeholder profiles hold null here.
 */
public enum Difficulty {
    Easy,
    Medium,
    Hard
}
