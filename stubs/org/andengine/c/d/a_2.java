package org.andengine.c.d;

/**
 * Stand-in for the 2D engine's animated sprite: a(frameMillis) loops through all the region's
 * tiles, one every frameMillis of engine time.
 */
public class a_2 extends f {

	private long frameMillis;
	private float elapsedMillis;

	public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

	public void a(long frameMillis) {
		this.frameMillis = frameMillis;
		elapsedMillis = 0;
	}

	@Override
	public void onUpdate(float seconds) {
		super.onUpdate(seconds);
		if (frameMillis > 0) {
			elapsedMillis += seconds * 1000;
			while (elapsedMillis >= frameMillis) {
				elapsedMillis -= frameMillis;
				a((E() + 1) % getTileCount());
			}
		}
	}
}
