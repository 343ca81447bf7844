/*
 * Converts hex colour strings to float RGB and fills per-vertex colour arrays by repeating one RGB
 * triple. The multiply helpers allocate 3 floats per vertex, and setColor writes n triples in
 * place. normalizeColor and highlightByColor add a tint to each channel, capped at 1.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.graphics.Color;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.text.Substrings;

public final class Colors {
	private static final float C = 255.0f;
	public static final float[] STUB_BACKGROUND_COLOR = new float[] { 1.0f, 1.0f, 1.0f };
	public static final float[] YELLOW = new float[]{1,1,0};
	public static final float[] NICE_BLUE = new float[]{0.2f,0.2f,1};

	private Colors() {
	}

	public static float[] hex2FloatRGB(String s) {
		int n = s.length();
		// Accepts only the 4-character and 7-character forms; the short form is expanded first.
		Preconditions.checkArgument(n == 4 || n == 7, "string length", s);
		int color = Color.parseColor(normalizeColor(s));
		int r = (color & 0x00FF0000) >> 16;
		int g = (color & 0x0000FF00) >> 8;
		int b = (color & 0x000000FF);
		return new float[] { r / C, g / C, b / C };
	}

	private static String normalizeColor(String s) {
		if (s.length() == 4) {
			// Drops the first character and doubles each remaining digit, so "#f80" becomes
			// "#ff8800", giving {1.0, 0.533, 0.0}.
			return "#" + duplicateChars(Substrings.skipFirstCharacters(s, 1));
		}
		return s;
	}

	private static String duplicateChars(CharSequence rgb) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rgb.length(); i++) {
			char c = rgb.charAt(i);
			b.append(c).append(c);
		}
		return b.toString();
	}

	// TODO probably should be more efficient
	public static float[] rectangleColor(float[] rgb) {
		return multiplyColor(rgb, 4);
	}

	public static float[] multiplyColor(float[] rgb, int m) {
		float[] mColors = new float[3 * m];
		setColor(mColors, 0, rgb, m);
		return mColors;
	}

	/**
	 * Writes n RGB triples starting at mIndex, so mColors needs at least mIndex + 3n slots.
	 */
	public static void setColor(float[] mColors, int mIndex, float[] rgb, int n) {
		int index = mIndex;
		for (int i = 0; i < n; i++) {
			mColors[index] = rgb[0];
			++index;
			mColors[index] = rgb[1];
			++index;
			mColors[index] = rgb[2];
			++index;
		}
	}

	public static float[] cubeColor(float[] rgb) {
		return multiplyColor(rgb, 8);
	}

	public static float[] normalCubeColors(float[] rgb) {
		return multiplyColor(rgb, 24);
	}

	public static void normalCubeColors(float[] mColors, int mIndex, float[] rgb) {
		setColor(mColors, mIndex, rgb, 24);
	}

	public static float normalizeColor(float c, float f) {
		float updatedColor = c + f;
		// Caps the sum at 1 but places no lower bound, so a negative f can push the result below
		// 0.
		return updatedColor <= 1 ? updatedColor : 1;
	}

	public static void highlightByColor(float[] colors, float[] mColors, float[] rgb) {
		// Walks mColors three floats at a time and writes into colors, which must be at least as
		// long as mColors.
		for (int i = 0; i < mColors.length; i=i+3) {
			colors[i] = Colors.normalizeColor(mColors[i], rgb[0]);
			colors[i+1] = Colors.normalizeColor(mColors[i+1], rgb[1]);
			colors[i+2] = Colors.normalizeColor(mColors[i+2], rgb[2]);
		}
	}
}
