/*
 * Names the three values an Unlock's state field can hold.
 */
package com.dalnovik.potionmaster.brewing;

public enum UnlockState {
    Locked,
    Available,
    Purchased
}
