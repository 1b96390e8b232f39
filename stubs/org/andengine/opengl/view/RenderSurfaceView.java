package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the 2D engine's view: draws nothing, and hands each touch to the engine in camera
 * coordinates, scaled from the view's pixels.
 */
public class RenderSurfaceView extends View {

	private final org.andengine.b.a_2 engine;

	public RenderSurfaceView(Context context, org.andengine.b.a_2 engine) {
		super(context);
		this.engine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		float scaleX = getWidth() > 0 ? engine.getCamera().getWidth() / getWidth() : 1;
		float scaleY = getHeight() > 0 ? engine.getCamera().getHeight() / getHeight() : 1;
		engine.onTouch(new TouchEvent(motionEvent.getActionMasked(), engine.getCamera().getX() + motionEvent.getX() * scaleX,
				engine.getCamera().getY() + motionEvent.getY() * scaleY));
		return true;
	}
}
