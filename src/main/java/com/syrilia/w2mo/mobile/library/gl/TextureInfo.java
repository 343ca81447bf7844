/*
 * Template for a drawn texture: a subclass supplies the bitmap and draws on the shared canvas,
 * then the result is uploaded and its handle kept.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class TextureInfo {
	protected Bitmap bitmap;
	protected Canvas canvas;
	protected Context context;
	protected int texture;

	public TextureInfo initialize(Context context) {
		this.context = context;
		bitmap = createBitmap();
		canvas = new Canvas(bitmap);
		// Subclass drawing needs context and canvas set, and it must come before the upload so the
		// drawing is included.
		initialize();
		texture = GLHelper.createTextureFromBitmap(bitmap);
		return this;
	}

	public int getTexture() {
		return texture;
	}

	protected abstract void initialize();

	protected abstract Bitmap createBitmap();
}
