package org.andengine.opengl.c;

import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the 2D engine's texture: f() loads it and tells its state listener (a), g()
 * unloads it (b). Its size is known once loaded.
 */
public abstract class a_2 {

	private final b_2 listener;
	protected int width;
	protected int height;
	private boolean loaded;

	protected a_2(TextureManager textureManager, b_2 listener) {
		this.listener = listener;
	}

	protected abstract void onLoad();

	/**
	 * Loads and tells the listener at once, while the engine's texture queues the load for its GL
	 * thread.
	 */
	public void f() {
		if (!loaded) {
			onLoad();
			loaded = true;
			if (listener != null) {
				listener.a(this);
			}
		}
	}

	public void g() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				listener.b(this);
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
