/*
 * Lists the app's screens; trailing comments give each constant's ordinal.
 */
package com.dalnovik.potionmaster.brewing;

public enum Screen {
    Splash, //0
    MainMenu, //1
    StoreOpen, //2
    StorePaused, //3
    MarketOpen, //4
    MarketPaused, //5
    Intro, //6
    Purchases //7
}
