package org.andengine.c.b;

/**
 * Stand-in for the 2D engine's scene under its obfuscated name.
 */
public class e extends org.andengine.entity.scene.Scene {
}
