package org.andengine.audio.music;

/**
 * Stand-in for the 2D engine's music manager, handed to every music; nothing is played aloud.
 */
public class MusicManager {
}
