package com.syrilia.w2mo.mobile.library.gl;

/**
 * Where a glyph sits in the text texture: the top-left corner of its cell, in pixels, and the
 * measured width of the glyph.
 */
public class CharPosition {
	private final float x;
	private final float y;
	private final float width;

	public CharPosition(final float x, final float y, final float width) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
