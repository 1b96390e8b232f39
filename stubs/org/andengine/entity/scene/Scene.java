package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.c.b.d;
import org.andengine.c.c_2;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the 2D engine's scene: holds the attached entities in drawing order (b), the
 * registered touch areas (a) and update handlers. Each frame runs the handlers, then every
 * entity's update. A touch goes to the touch areas under it, topmost first, until one takes it;
 * with a(true) the area that took the down also gets the moves and the up, and with b(true) an
 * area that takes a move keeps the touch too.
 */
public class Scene extends c_2 {

	private final List<c_2> children = new CopyOnWriteArrayList<c_2>();
	private final List<d> touchAreas = new CopyOnWriteArrayList<d>();
	private final List<org.andengine.b.b.c> updateHandlers = new CopyOnWriteArrayList<org.andengine.b.b.c>();
	private boolean bindOnDown;
	private boolean bindOnMove;
	private d boundArea;

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void b(c_2 entity) {
		children.add(entity);
	}

	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}

	public void a(boolean bindOnDown) {
		this.bindOnDown = bindOnDown;
	}

	public void b(boolean bindOnMove) {
		this.bindOnMove = bindOnMove;
	}

	public void a(org.andengine.b.b.c handler) {
		updateHandlers.add(handler);
	}

	public void b(org.andengine.b.b.c handler) {
		updateHandlers.remove(handler);
	}

	public List<c_2> getChildren() {
		return children;
	}

	@Override
	public void onUpdate(float seconds) {
		for (org.andengine.b.b.c handler : updateHandlers) {
			handler.a(seconds);
		}
		super.onUpdate(seconds);
		for (c_2 child : children) {
			child.onUpdate(seconds);
		}
	}

	/**
	 * Only touch areas see touches here, while the engine's scene first hands a touch to a child
	 * scene, if one is set, and gives a touch no area takes to its scene touch listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent event) {
		if (boundArea != null && event.e() != TouchEvent.ACTION_DOWN) {
			d area = boundArea;
			if (event.e() == TouchEvent.ACTION_UP || event.e() == TouchEvent.ACTION_CANCEL) {
				boundArea = null;
			}
			return deliver(area, event);
		}
		for (d area : areasTopmostFirst()) {
			if (((c_2) area).contains(event.getX(), event.getY()) && deliver(area, event)) {
				if ((event.e() == TouchEvent.ACTION_DOWN && bindOnDown) || (event.e() == TouchEvent.ACTION_MOVE && bindOnMove)) {
					boundArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private boolean deliver(d area, TouchEvent event) {
		float[] local = ((c_2) area).toLocal(event.getX(), event.getY());
		return area.a(event, local[0], local[1]);
	}

	private List<d> areasTopmostFirst() {
		List<d> areas = new ArrayList<d>();
		for (int i = children.size() - 1; i >= 0; i--) {
			c_2 child = children.get(i);
			if (child instanceof d && touchAreas.contains(child)) {
				areas.add((d) child);
			}
		}
		for (d area : touchAreas) {
			if (!areas.contains(area)) {
				areas.add(area);
			}
		}
		return areas;
	}
}
