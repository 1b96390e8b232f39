package org.andengine.a.c;

/**
 * Stand-in for the 2D engine's sound effect: d() plays it, which is counted; nothing is played
 * aloud.
 */
public class a_2 {

	private int plays;

	public void d() {
		plays++;
	}

	public int getPlayCount() {
		return plays;
	}
}
