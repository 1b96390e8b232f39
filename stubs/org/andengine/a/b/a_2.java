package org.andengine.a.b;

/**
 * Stand-in for the 2D engine's music: keeps its playing, looping and position state (d plays, e
 * pauses, i tells whether it plays, a(true) loops, a(ms) seeks); nothing is played aloud.
 */
public class a_2 {

	private boolean playing;
	private boolean looping;
	private int position;

	public void a(boolean looping) {
		this.looping = looping;
	}

	public void d() {
		playing = true;
	}

	public void e() {
		playing = false;
	}

	public boolean i() {
		return playing;
	}

	public void a(int position) {
		this.position = position;
	}
}
