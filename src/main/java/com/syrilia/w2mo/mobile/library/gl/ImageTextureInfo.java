/*
 * Texture that draws one drawable resource, stretched over a 512 by 512 ARGB bitmap.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageTextureInfo extends TextureInfo {

	public static final int WIDTH = 512;
	public static final int HEIGHT = 512;
	private final int id;

	public ImageTextureInfo(int id) {
		this.id = id;
	}
	
	@Override
	protected Bitmap createBitmap() {
		return Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	}

	@Override
	protected void initialize() {
		// context and canvas come from TextureInfo; the bounds make the drawable fill the whole
		// canvas.
		Drawable mDrawable = context.getResources().getDrawable(id);
		mDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		mDrawable.draw(canvas);
	}
}
