/*
 * Static OpenGL ES 2.0 helpers: one drains and logs pending GL errors, the other uploads a bitmap
 * as a mipmapped, repeating 2D texture and returns its handle.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.Log;

public class GLHelper {
	public static final String GL_HELPER_TAG = "GL Helper";
	public static final String TEXTURE_HELPER_TAG = "TextTextureInfo";

	private GLHelper() {
	}

	public static void checkGlError(String op) {
		int error;
		// GL can hold several error flags at once, so the loop keeps reading until glGetError
		// returns 0.
		while (0 != (error = GLES20.glGetError())) {
			String errorStr = GLU.gluErrorString(error);
			Log.e(GL_HELPER_TAG, op + ": glError " + error + " " + errorStr);
		}
	}

	public static int createTextureFromBitmap(Bitmap bitmap) {
		int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);
		checkGlError("pretextureupload");
		if (textureHandle[0] != 0) {
			// Bind to the texture in OpenGL
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// Set filtering parameters - important !
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			// The mipmapped min filter only samples correctly once glGenerateMipmap below has
			// built the levels; GLES 2.0 supports mipmaps and REPEAT wrapping only for
			// power-of-two sizes.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

			// Load the bitmap into OpenGL
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			// The bitmap is recycled after a successful upload, so the caller must not use it
			// again; when the handle is 0 it is left untouched.
			bitmap.recycle();
		}
		if (textureHandle[0] == 0) {
			Log.d(TEXTURE_HELPER_TAG, "Error loading textureInfo: textureHandle[0] == 0 ");
		}
		checkGlError("aftertextureupload");
		// Returns 0 when no texture name could be generated.
		return textureHandle[0];
	}
}
