/*
 * Bundles an upgrade's type, price and state in public mutable fields with no checks, so callers
 * read and change them directly.
 */
package com.dalnovik.potionmaster.brewing;

/**
 * One market upgrade as UnlockManager offers it. The state is set from the current profile each
 * time UnlockManager builds its list.
 */
public class Unlock {
    public UnlockType type;
    public int cost;
    public UnlockState state;

    public Unlock(UnlockType type, int cost, UnlockState state) {
        this.type = type;
        this.cost = cost;
        this.state = state;
    }
}
