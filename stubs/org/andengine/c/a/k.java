package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's sequence modifier: runs its modifiers one after another; its
 * listener hears when the first starts and when the last finishes.
 */
public class k extends EntityModifier {

	private final g[] modifiers;
	private int current;

	public k(g... modifiers) {
		this(null, modifiers);
	}

	public k(h listener, g... modifiers) {
		super(0, listener);
		this.modifiers = modifiers;
	}

	@Override
	protected float advance(float seconds, c_2 entity) {
		float left = seconds;
		while (current < modifiers.length) {
			left = modifiers[current].onUpdate(left, entity);
			if (!modifiers[current].isFinished()) {
				return 0;
			}
			current++;
		}
		finish();
		return left;
	}

	@Override
	protected void apply(c_2 entity, float progress) {
	}
}
