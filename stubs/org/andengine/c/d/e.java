package org.andengine.c.d;

import org.andengine.c.c_2;
import org.andengine.input.a.a_2;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Stand-in for the 2D engine's sprite: an entity sized from its texture region, which a scene can
 * register as a touch area. A touch goes to a(TouchEvent, x, y), which subclasses override; by
 * default the touch is not taken.
 */
public class e extends c_2 implements org.andengine.c.b.d {

	public e(float x, float y, ITextureRegion region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		// The region gives only the size here, while AndEngine's Sprite keeps it and the buffer
		// manager to draw.
		super(x, y, region.getWidth(), region.getHeight());
	}

	@Override
	public boolean a(a_2 event, float localX, float localY) {
		return event instanceof TouchEvent && a((TouchEvent) event, localX, localY);
	}

	public boolean a(TouchEvent event, float localX, float localY) {
		return false;
	}
}
