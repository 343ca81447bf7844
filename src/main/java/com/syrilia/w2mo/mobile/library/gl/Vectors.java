package com.syrilia.w2mo.mobile.library.gl;

/**
 * Operations on the x, y and z of 3D vectors held in float arrays; a fourth component (w), where
 * the array has one, is left as it is.
 */
public final class Vectors {
	private Vectors() {
	}

	public static void scale(final float[] vector, final float factor) {
		for (int i = 0; i < 3; i++) {
			vector[i] *= factor;
		}
	}

	public static void add(final float[] result, final float[] a, final float[] b) {
		for (int i = 0; i < 3; i++) {
			result[i] = a[i] + b[i];
		}
	}

	public static void subtract(final float[] result, final float[] a, final float[] b) {
		for (int i = 0; i < 3; i++) {
			result[i] = a[i] - b[i];
		}
	}

	/**
	 * Scales the vector to length 1; a zero vector stays as it is.
	 */
	public static void normalize(final float[] vector) {
		final float length = (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1] + vector[2] * vector[2]);
		if (length > 0) {
			scale(vector, 1 / length);
		}
	}
}
