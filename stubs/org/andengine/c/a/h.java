package org.andengine.c.a;

/**
 * Stand-in for the 2D engine's entity modifier listener: b when the modifier starts, a when it
 * finishes; the item is the entity it runs on.
 */
public interface h {

	void a(org.andengine.e.h.f modifier, Object item);

	void b(org.andengine.e.h.f modifier, Object item);
}
