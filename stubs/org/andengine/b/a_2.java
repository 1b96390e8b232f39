package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the 2D engine itself: a frame loop on the main looper that updates the scene set
 * with a(scene) by the time passed, and the touch entry for the view. k() and j() are the music
 * and sound managers. Nothing is rendered.
 */
public class a_2 {

	private static final long FRAME_MILLIS = 1000 / 30;

	private final Camera camera;
	private final MusicManager musicManager = new MusicManager();
	private final SoundManager soundManager = new SoundManager();
	/**
	 * AndEngine's Engine updates on its own update thread, while here frames run on the main
	 * looper, so they advance only when that looper runs its posted messages.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scene scene;
	private boolean running;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - lastFrame) / 1000f;
			lastFrame = now;
			Scene current = scene;
			if (current != null) {
				current.onUpdate(seconds);
			}
			if (running) {
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public a_2(Camera camera) {
		this.camera = camera;
	}

	public void a(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}

	public Camera getCamera() {
		return camera;
	}

	public MusicManager k() {
		return musicManager;
	}

	public SoundManager j() {
		return soundManager;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	public boolean onTouch(TouchEvent event) {
		Scene current = scene;
		return current != null && current.onSceneTouchEvent(event);
	}
}
