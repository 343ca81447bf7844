/*
 * In-place translation and scaling of flat float arrays read as consecutive x,y,z triples.
 */
package com.syrilia.w2mo.mobile.library.gl;

public class MatrixOperators {
	private MatrixOperators() {
	}

	public static float[] move(final float toX, final float toY, final float toZ, float[] source) {
		final int length = source.length;
		// The length must be a multiple of 3, or the last partial triple runs past the array end;
		// for example, moving {1,2,3} by (1,0,0) gives {2,2,3}.
		for (int lc = 0; lc < length; lc += 3) {
			source[lc] += toX;
			source[lc + 1] += toY;
			source[lc + 2] += toZ;
		}
		return source;
	}

	public static float[] move(float[] pos, float[] source) {
		final float toX = pos[0];
		final float toY = pos[1];
		final float toZ = pos[2];
		return move(toX, toY, toZ, source);
	}

	/**
	 * @param createNew
	 *            If false - scaling will be done in place
	 */
	public static float[] scale(final float scaleX, final float scaleY, final float scaleZ, float[] source, boolean createNew) {
		final float result[];
		if (createNew) {
			result = source.clone();
		} else {
			result = source;
		}
		for (int lc = 0; lc < result.length; lc += 3) {
			result[lc] *= scaleX;
			result[lc + 1] *= scaleY;
			result[lc + 2] *= scaleZ;
		}
		return result;
	}

	/**
	 * Scales in place, changing the caller's array.
	 */
	public static float[] scale(final float scaleX, final float scaleY, final float scaleZ, float[] source) {
		return scale(scaleX, scaleY, scaleZ, source, false);
	}
}
