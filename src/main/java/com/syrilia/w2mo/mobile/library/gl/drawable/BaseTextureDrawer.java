/*
 * Draws textured shapes: sets the VBO's texture from a resource id, draws the geometry without a
 * color, then adds the subclass's texture coordinates for the object.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import android.content.Context;

import com.syrilia.w2mo.mobile.library.gl.VBO;

public abstract class BaseTextureDrawer extends BaseDrawer {
	public void draw(final ThreeDObject box, final VBO vbo, final Context context, final int res) {
		vbo.setTexture(context, res);
		draw(box, null, vbo);
		vbo.addTexCoords(getTextureCoords(box));
	}

	protected abstract float[] getTextureCoords(ThreeDObject object);
}
