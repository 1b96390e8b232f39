package org.andengine.c.a;

import org.andengine.c.c_2;

/**
 * Stand-in for the 2D engine's entity modifier. a(true) makes the entity drop it once finished.
 */
public interface g extends org.andengine.e.h.f {

	void a(boolean autoUnregister);

	boolean isAutoUnregister();

	/** Advances the modifier on its entity; returns the part of the time left over after it finished. */
	float onUpdate(float seconds, c_2 entity);
}
