package org.andengine.b.b.b;

/**
 * Stand-in for the 2D engine's timer: calls its callback once its seconds have passed on the
 * scene's frames; with a(true) it starts over after each call.
 */
public class b implements org.andengine.b.b.c {

	private final float seconds;
	private final a callback;
	private boolean autoReset;
	private boolean expired;
	private float elapsed;

	public b(float seconds, a callback) {
		this.seconds = seconds;
		this.callback = callback;
	}

	public void a(boolean autoReset) {
		this.autoReset = autoReset;
	}

	@Override
	public void a(float frameSeconds) {
		if (expired) {
			return;
		}
		elapsed += frameSeconds;
		while (elapsed >= seconds && !expired) {
			callback.a(this);
			if (autoReset) {
				elapsed -= seconds;
			} else {
				expired = true;
			}
		}
	}
}
