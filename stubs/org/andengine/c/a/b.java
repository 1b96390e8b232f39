package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's colour modifier: tints the entity from one colour to another.
 */
public class b extends EntityModifier {

	private final org.andengine.e.d.a from;
	private final org.andengine.e.d.a to;

	public b(float duration, org.andengine.e.d.a from, org.andengine.e.d.a to) {
		super(duration, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(c_2 entity, float progress) {
		entity.a(new org.andengine.e.d.a(between(from.getRed(), to.getRed(), progress),
				between(from.getGreen(), to.getGreen(), progress), between(from.getBlue(), to.getBlue(), progress)));
	}
}
