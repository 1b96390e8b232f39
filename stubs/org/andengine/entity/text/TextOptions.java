package org.andengine.entity.text;

/**
 * Stand-in for the 2D engine's text options under their readable name.
 */
public class TextOptions extends org.andengine.c.e.c {
}
