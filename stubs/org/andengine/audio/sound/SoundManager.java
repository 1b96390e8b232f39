package org.andengine.audio.sound;

/**
 * Stand-in for the 2D engine's sound manager, handed to every sound; nothing is played aloud.
 */
public class SoundManager {
}
