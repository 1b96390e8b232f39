package org.andengine.e.h;

/**
 * Stand-in for the 2D engine's modifier type, as its listeners receive it.
 */
public interface f {

	boolean isFinished();
}
