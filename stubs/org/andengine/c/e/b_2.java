package org.andengine.c.e;

import org.andengine.c.c_2;
import org.andengine.opengl.a.a_2;

/**
 * Stand-in for the 2D engine's text: a string of at most capacity characters (line breaks not
 * counted), refused past that as the engine does. Its width and height follow from the font and
 * the current text: the longest line's advance and one line height a line.
 */
public class b_2 extends c_2 {

	private final a_2 font;
	private final int capacity;
	private CharSequence text;

	/**
	 * Ignores options and vertexBufferObjectManager, so lines are never aligned, unlike the
	 * engine's text, which aligns each line.
	 */
	public b_2(float x, float y, a_2 font, CharSequence text, int capacity, c options, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		this.capacity = capacity;
		a(text);
	}

	public void a(CharSequence text) {
		String[] lines = text.toString().split("\n", -1);
		int characters = text.length() - (lines.length - 1);
		if (characters > capacity) {
			throw new IllegalArgumentException("Text of " + characters + " characters is past the capacity of " + capacity);
		}
		float longest = 0;
		for (String line : lines) {
			longest = Math.max(longest, font.advance(line));
		}
		this.text = text;
		e(longest, lines.length * font.getLineHeight());
	}

	public CharSequence getText() {
		return text;
	}
}
