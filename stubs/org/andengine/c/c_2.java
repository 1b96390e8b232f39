package org.andengine.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.c.a.g;
import org.andengine.entity.IEntity;

/**
 * Stand-in for the 2D engine's entity: position (a_, g, h), size (e, r, s), scale (c, b), alpha
 * (d, i), colour (a, j), blend function and the modifiers registered on it, which each frame
 * advances. Nothing is drawn. Lists are safe to change from the game's timer threads.
 */
public class c_2 implements IEntity {

	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float alpha = 1;
	private org.andengine.e.d.a color = org.andengine.e.d.a.a;
	private int blendSource;
	private int blendDestination;
	/**
	 * Never changed in this stub, so a_() always gives true, while AndEngine entities can be
	 * hidden.
	 */
	private boolean visible = true;
	private final List<g> modifiers = new CopyOnWriteArrayList<g>();

	public c_2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void a_(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float g() {
		return x;
	}

	public float h() {
		return y;
	}

	public float r() {
		return width;
	}

	public float s() {
		return height;
	}

	public void e(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void d(float alpha) {
		this.alpha = alpha;
	}

	public float i() {
		return alpha;
	}

	public void c(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void b(float scaleX) {
		this.scaleX = scaleX;
	}

	public void c(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void a(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	public org.andengine.e.d.a j() {
		return color;
	}

	public void a(org.andengine.e.d.a color) {
		this.color = color;
	}

	public boolean a_() {
		return visible;
	}

	public void a(g modifier) {
		modifiers.add(modifier);
	}

	/** One frame: advances every registered modifier, dropping finished auto-unregistering ones. */
	public void onUpdate(float seconds) {
		// Only modifiers advance here, while AndEngine's Entity also runs its update handlers and
		// its children each frame.
		for (g modifier : modifiers) {
			modifier.onUpdate(seconds, this);
			if (modifier.isFinished() && modifier.isAutoUnregister()) {
				modifiers.remove(modifier);
			}
		}
	}

	/** Whether a point in scene coordinates falls on the entity, scaled about its centre. */
	public boolean contains(float pointX, float pointY) {
		float halfWidth = width * Math.abs(scaleX) / 2;
		float halfHeight = height * Math.abs(scaleY) / 2;
		float centerX = x + width / 2;
		float centerY = y + height / 2;
		return pointX >= centerX - halfWidth && pointX <= centerX + halfWidth
				&& pointY >= centerY - halfHeight && pointY <= centerY + halfHeight;
	}

	/** Converts a scene point to the entity's own, unscaled coordinates. */
	public float[] toLocal(float pointX, float pointY) {
		return new float[] { (pointX - x - width / 2) / scaleX + width / 2, (pointY - y - height / 2) / scaleY + height / 2 };
	}
}
