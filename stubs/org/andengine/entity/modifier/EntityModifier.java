package org.andengine.entity.modifier;

import org.andengine.c.a.g;
import org.andengine.c.a.h;
import org.andengine.c.c_2;

/**
 * Stand-in for the 2D engine's timed modifiers: runs for a duration, tells its listener when it
 * starts (b) and finishes (a), and applies its effect at each step's share of the duration.
 */
public abstract class EntityModifier implements g {

	protected final float duration;
	private final h listener;
	private float elapsed;
	private boolean started;
	private boolean finished;
	private boolean autoUnregister;

	protected EntityModifier(float duration, h listener) {
		this.duration = duration;
		this.listener = listener;
	}

	@Override
	public void a(boolean autoUnregister) {
		this.autoUnregister = autoUnregister;
	}

	@Override
	public boolean isAutoUnregister() {
		return autoUnregister;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns the seconds left over, and all of them once finished, while the engine's duration
	 * modifiers return the seconds they used, and 0 once finished.
	 */
	@Override
	public float onUpdate(float seconds, c_2 entity) {
		if (finished) {
			return seconds;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.b(this, entity);
			}
		}
		float left = advance(seconds, entity);
		if (finished && listener != null) {
			listener.a(this, entity);
		}
		return left;
	}

	/** Applies the effect for the time given and returns what is left over once the duration is used up. */
	protected float advance(float seconds, c_2 entity) {
		elapsed += seconds;
		apply(entity, duration <= 0 ? 1 : Math.min(elapsed / duration, 1));
		if (elapsed >= duration) {
			finish();
			return elapsed - duration;
		}
		return 0;
	}

	protected void finish() {
		finished = true;
	}

	protected abstract void apply(c_2 entity, float progress);

	protected static float between(float from, float to, float progress) {
		return from + (to - from) * progress;
	}
}
