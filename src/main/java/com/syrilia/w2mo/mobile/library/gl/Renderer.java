/*
 * Abstract rendering stage: initialised with the surface, base renderer and context, then asked to
 * prepare each draw and to clear.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

public abstract class Renderer {
	public abstract void init(GLSurfaceView surface, W2MORenderer baseRenderer, Context context);

	public abstract boolean preDraw();

	public abstract void clear();
}
