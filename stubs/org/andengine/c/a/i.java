package org.andengine.c.a;

import org.andengine.c.c_2;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Stand-in for the 2D engine's move modifier: (duration, fromX, toX, fromY, toY), with an
 * optional listener.
 */
public class i extends EntityModifier {

	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;

	public i(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null);
	}

	public i(float duration, float fromX, float toX, float fromY, float toY, h listener) {
		super(duration, listener);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void apply(c_2 entity, float progress) {
		entity.a_(between(fromX, toX, progress), between(fromY, toY, progress));
	}
}
