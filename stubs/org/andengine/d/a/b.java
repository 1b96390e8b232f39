package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the 2D engine's game activity. Its start creates the engine for the subclass's
 * camera and shows the engine's view, then lets the subclass load its resources and make the
 * first scene, which the engine shows. The engine runs while the activity is resumed. x() is the
 * engine, z() the vertex buffer manager, A() the texture manager, B() the font manager.
 */
public abstract class b extends Activity {

	private org.andengine.b.a_2 engine;
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();

	protected abstract Camera onCreateCamera();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		engine = new org.andengine.b.a_2(onCreateCamera());
		setContentView(new RenderSurfaceView(this, engine));
		// Resources and the first scene are made at once in onCreate here, while the engine's
		// simple game activity makes them only after its render surface is created.
		onCreateResources();
		engine.a(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		engine.stop();
		super.onPause();
	}

	public org.andengine.b.a_2 x() {
		return engine;
	}

	public VertexBufferObjectManager z() {
		return vertexBufferObjectManager;
	}

	public TextureManager A() {
		return textureManager;
	}

	public FontManager B() {
		return fontManager;
	}
}
