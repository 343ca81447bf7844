/*
 * Draws a fixed set of letters, digits and symbols once into a square white bitmap as a grid of
 * equal cells. For each character it records the cell's top-left pixel and the glyph's advance
 * width, so text can later be rendered by sampling the texture. The base class sets context and
 * canvas and calls createBitmap before initialize. getPosition and getSymbolSize only give useful
 * results after that, and unknown characters resolve to the '_' cell.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.HashMap;
import java.util.Map;

public class TextTextureInfo extends TextureInfo {

	public static final int TEXTURE_SIZE = 1024;
	public static final int TEXT_COLOR = Color.BLACK;
	public static final int TEXT_BACKGROUND_COLOR = Color.WHITE;

	/**
	 * getSupportedSymbols adds the uppercase forms of these, which together with
	 * DIGITS_AND_SYMBOLS gives 83 symbols in all.
	 */
	public static final String SUPPORTED_LETTERS = "abcdefghijklmnopqrstuvwxyzäöü";
	public static final String DIGITS_AND_SYMBOLS = "0123456789 #+-_*/.:<%()Θß";
	/**
	 * This character is in DIGITS_AND_SYMBOLS, so getPosition's fallback finds an entry once the
	 * atlas is drawn.
	 */
	public static final char NOT_SUPPORTED_STUB = '_';
	public static final double TEXT_SIZE_MULTIPLIER = 0.7;

	private final Map<Character, CharPosition> charPositions = new HashMap<Character, CharPosition>();
	private float symbolSize;

	@Override
	protected void initialize() {
		String supportedSymbols = getSupportedSymbols();
		int numberOfSymbolsPerRow = getNumberOfSymbolsPerRow(supportedSymbols);
		int symbolSize = getSymbolSize(numberOfSymbolsPerRow);

		Typeface robotoTypeface = FontUtils.getRobotoTypeface(context);
		final Paint textPaint = prepareTextPaint(robotoTypeface, symbolSize);
		textPaint.setFakeBoldText(true);

		this.symbolSize = symbolSize;
		char[] charToDraw = new char[2];
		float[] widthsOfCharToDraw = new float[2];
		// Characters fill the grid column by column: the outer index picks the column (x), the
		// inner one the row (y), and the string index is column * n + row. With 83 symbols n is
		// 10, so 17 trailing cells stay empty, and the length check skips them.
		for (int letter = 0; letter < numberOfSymbolsPerRow; letter++) {
			for (int line = 0; line < numberOfSymbolsPerRow; line++) {
				if (supportedSymbols.length() > letter * numberOfSymbolsPerRow + line) {
					charToDraw[0] = supportedSymbols.charAt(letter * numberOfSymbolsPerRow + line);
					// The glyph starts a third of a cell in from the left, with its baseline half
					// a cell down; with 102-pixel cells that is 34 and 51 pixels.
					canvas.drawText(charToDraw, 0, 1, letter * symbolSize + (symbolSize / 3), line * symbolSize + (symbolSize / 2), textPaint);
					textPaint.getTextWidths(charToDraw, 0, 1, widthsOfCharToDraw);
					// Stores the cell corner rather than the glyph origin, plus the measured
					// advance width.
					charPositions.put(charToDraw[0], new CharPosition(letter * symbolSize, line * symbolSize, widthsOfCharToDraw[0]));
				}
			}
		}
	}

	@Override
	protected Bitmap createBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(TEXTURE_SIZE, TEXTURE_SIZE, Bitmap.Config.ARGB_4444);
		bitmap.eraseColor(TEXT_BACKGROUND_COLOR);
		return bitmap;
	}

	public Map<Character, CharPosition> getCharPositions() {
		return charPositions;
	}

	private static Paint prepareTextPaint(Typeface robotoTypeface, double symbolSize) {
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize((float)(TEXT_SIZE_MULTIPLIER * symbolSize));
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTypeface(robotoTypeface);
		return textPaint;
	}

	private static int getSymbolSize(int numberOfSymbols) {
		// 1024 / 10 gives cells of 102 pixels, leaving 4 unused pixels at the right and bottom.
		return (int) Math.floor((double) TEXTURE_SIZE / numberOfSymbols);
	}

	private static int getNumberOfSymbolsPerRow(CharSequence supportedSymbols) {
		// The square of floor(sqrt(length)) + 1 always exceeds length, so every symbol gets a
		// cell; 83 gives floor(9.11 + 1) = 10.
		return (int) Math.floor(Math.sqrt(supportedSymbols.length()) + 1);
	}

	private static String getSupportedSymbols() {
		StringBuilder symbols = new StringBuilder();
		symbols.append(SUPPORTED_LETTERS);
		symbols.append(SUPPORTED_LETTERS.toUpperCase());
		symbols.append(DIGITS_AND_SYMBOLS);
		return symbols.toString();
	}

	public float getSymbolSize() {
		return symbolSize;
	}

	/**
	 * Returns null only if called before initialize has filled the map.
	 */
	public CharPosition getPosition(char symbol) {
		CharPosition position = charPositions.get(symbol);
		if (position == null) {
			position = charPositions.get(NOT_SUPPORTED_STUB);
		}
		return position;
	}
}
