package org.andengine.entity;

/**
 * Stand-in for the 2D engine's entity type under its readable name: what a modifier listener may
 * cast its item to. d sets the alpha.
 */
public interface IEntity {

	void d(float alpha);
}
