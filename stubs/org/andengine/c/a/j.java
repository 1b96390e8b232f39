package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's scale modifier: (duration, fromScaleX, toScaleX, fromScaleY,
 * toScaleY).
 */
public class j extends EntityModifier {

	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;

	public j(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, null);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void apply(c_2 entity, float progress) {
		entity.c(between(fromX, toX, progress), between(fromY, toY, progress));
	}
}
