package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's delay modifier: waits its duration and changes nothing.
 */
public class c extends EntityModifier {

	public c(float duration) {
		super(duration, null);
	}

	@Override
	protected void apply(c_2 entity, float progress) {
	}
}
