/*
 * Color picking through an offscreen framebuffer with an RGB texture color attachment and a 16-bit
 * depth renderbuffer, both sized to the surface when the Picker is constructed. Callers set the
 * pick coordinates, then doPick draws the given VBOs into the framebuffer, reads the single pixel
 * under the point and combines its three channels into one integer. The constructor and doPick
 * issue GL calls, so they need the surface's current GL context.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Picker {
	W2MORenderer w2moRenderer = null;
	int pickX = 0;
	int pickY = 0;
	GLSurfaceView surfaceView;
	int[] fbo = new int[1];
	int[] rbo = new int[1];
	int[] tbo = new int[1];

	public Picker(GLSurfaceView surfaceView, W2MORenderer w2moRenderer) {
		this.w2moRenderer = w2moRenderer;
		this.surfaceView = surfaceView;
		GLES20.glGenFramebuffers(1, fbo, 0);
		GLES20.glGenRenderbuffers(1, rbo, 0);
		GLES20.glGenTextures(1, tbo, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tbo[0]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, surfaceView.getWidth(), surfaceView.getHeight(), 0, GLES20.GL_RGB,
				GLES20.GL_UNSIGNED_BYTE, null);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);

		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, rbo[0]);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, surfaceView.getWidth(), surfaceView.getHeight());
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);

		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tbo[0], 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, rbo[0]);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		GLHelper.checkGlError("pick initialization");
	}

	public int doPick(Iterable<VBO> pickRenderables) {
		// The stored coordinates are rewritten here, so setPickX and setPickY must be called again
		// before each pick. The y flip converts the view's top-left origin to GL's bottom-left;
		// for example, with height 800, a pickY of 101 becomes 100 and then 700.
		pickX--;
		pickY--;
		pickY = surfaceView.getHeight() - pickY;

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		for (VBO v : pickRenderables) {
			v.draw(w2moRenderer);
		}

		ByteBuffer pix = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
		pix.position(0);

		GLES20.glReadPixels(pickX, pickY, 1, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pix);
		

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// Only the first three bytes are used; alpha is ignored.
		int result = Picker.fromColor(pix.get(0), pix.get(1), pix.get(2));
		Log.d(Picker.class.getName(), "Picked: " + result);
		return result;
	}

	public void setPickX(int pickX) {
		this.pickX = pickX;
	}

	public void setPickY(int pickY) {
		this.pickY = pickY;
	}

	/**
	 * Combines the three values with the first as the high byte: r*65536 + b*256 + g; for example,
	 * 0,1,2 gives 258. Negative arguments, which signed bytes above 127 produce, are shifted up
	 * first.
	 */
	public static int fromColor(int r, int b, int g) {
		if (r < 0)
			r = r + 257;
		if (b < 0)
			b = b + 257;
		if (g < 0)
			g = g + 257;
		return r * 256 * 256 + b * 256 + g;
	}

	/**
	 * Writes three float channels derived from n into color, which needs at least three entries.
	 */
	public static void setColor(int n, float[] color) {
		color[0] = (float) Math.floor(((double) n) / (256 * 256)) / 256;
		color[1] = (float) Math.floor((((double) n) - color[0] * 256 * 256) / 256) / 256;
		color[2] = (n - color[0] * 256 * 256 * 256 - color[1] * 256 * 256) / 256;
	}
}
