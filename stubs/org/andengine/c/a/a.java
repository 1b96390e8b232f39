package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's alpha modifier: fades the entity from one alpha to another.
 */
public class a extends EntityModifier {

	private final float from;
	private final float to;

	public a(float duration, float from, float to) {
		super(duration, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(c_2 entity, float progress) {
		entity.d(between(from, to, progress));
	}
}
