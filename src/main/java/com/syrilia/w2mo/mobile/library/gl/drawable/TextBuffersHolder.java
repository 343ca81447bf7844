/*
 * Turns rows of text into textured quads in the shared buffers. Each character becomes four
 * vertices with texture coordinates from the glyph atlas in TextTextureInfo, plus indices, four
 * colors and four normals. Vertices are transformed as they are appended, using the scale,
 * rotation and translation set by prepareCharTransform, so the later transform in fillBuffers is
 * switched off. Before scaling, a label fills a unit square in x and z, with rows stacked downward
 * from z = 1 and characters spread across x.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import android.content.Context;

import com.syrilia.w2mo.mobile.library.gl.CharPosition;
import com.syrilia.w2mo.mobile.library.gl.Colors;
import com.syrilia.w2mo.mobile.library.gl.Indices;
import com.syrilia.w2mo.mobile.library.gl.TextTextureInfo;

import java.util.List;

public abstract class TextBuffersHolder<T extends ThreeDObject> extends BaseBuffersHolder<T> {
	public static final double LETTER_MAGIC = 0.35;
	public static final int POINTS_COUNT = 4;
	private final TextTextureInfo textTextureInfo = new TextTextureInfo();
	private final float symbolSize;

	protected TextBuffersHolder(final Context context) {
		textTextureInfo.initialize(context);
		symbolSize = textTextureInfo.getSymbolSize();
		// addVertex and addNormal already apply the transform, so fillBuffers must not apply it
		// again.
		isApplyTransformRequired = false;
	}

	protected int drawLabel(final List<String> label, final float x, final float y, final float z, final float alpha, final float beta) {
		return drawLabel(label, x, y, z, alpha, beta, Colors.STUB_BACKGROUND_COLOR);
	}

	protected int drawText(final List<String> label, final float x, final float y, final float z, final float alpha, final float beta, final float[] color, final double angle, final float vx, final float vy, final float vz) {
		prepareCharTransform(x, y, z, alpha, beta, angle, vx, vy, vz);
		final int numberOfRows = label.size();
		// With 4 rows each row is 0.25 high and sits at z = 1, 0.75, 0.5 and 0.25.
		final float size = 1f / numberOfRows;
		int counter = 0;
		int i = 0;

		while (i < numberOfRows) {
			String s = label.get(i);
			final float rowPosition = 1f - i * size;

			if (s == null)
				s = " ";
			// A row longer than 15 characters becomes its first 15 characters plus "...", which is
			// 18 characters.
			if (s.length() > 15) {
				s = s.substring(0, 15) + "...";
			}
			// The count is vertices added, 4 per character.
			counter = counter + drawString(s, rowPosition, size, color);
			i++;
		}

		return counter;
	}

	protected int drawString(final CharSequence s, final float rowPosition, final float size, final float[] color) {
		int counter = 0;
		// Each character gets 1/length of the width, so "AB" puts quads of width 0.5 at x = 0 and
		// x = 0.5. An empty string runs no loop and adds 0.
		final float position = 1f / s.length();
		int j = 0;
		while (j < s.length()) {
			final char c = s.charAt(j);
			final float colPosition = j * position;
			counter = counter + drawChar(c, colPosition, 0, rowPosition, position, size, color);
			j = j + 1;
		}
		return counter;
	}

	private static void prepareCharTransform(final float x, final float y, final float z, final float alpha, final float beta, final double angle, final float vx, final float vy, final float vz) {

		setIdentity();

		// alpha and beta scale x and z, so the unit square becomes alpha by beta.
		setScale(alpha, 1f, beta);
		setRotation((float) angle, vx, vy, vz);
		setTranslate(x, y, z);

		setTransform();
	}

	protected int drawLabel(final List<String> label, final float x, final float y, final float z, final float alpha, final float beta, final float[] color) {
		// Labels use no rotation: angle 0 about the z axis.
		return drawText(label, x, y, z, alpha, beta, color, 0, 0, 0, 1);
	}

	private int drawChar(final char c, final float x, final float y, final float z, final float alpha, final float beta, final float[] color) {
		final int pointsCount = POINTS_COUNT;

		addCharTextureCoordinates(c);
		addCharVertices(x, y, z, alpha, beta);
		addCharIndices();

		// One color and one normal per vertex. The normal (0, -1, 0) also passes through the
		// current transform.
		for (int i = 0; i < pointsCount; i++) {
			addColor(color);
			addNormal(0, -1, 0);
		}

		return pointsCount;
	}

	private void addCharIndices() {
		// textIndexOffset moves 4 per character so each quad's indices point at its own vertices.
		// Because it is a short, it wraps to negative after 32764.
		addIndices(Indices.rectangleIndices(textIndexOffset, true));
		textIndexOffset += 4;
	}

	private void addCharVertices(final float x, final float y, final float z, final float alpha, final float beta) {
		final float xa = x + alpha;
		final float zb = z + beta;
		addVertex(x, y, z);
		addVertex(x, y, zb);
		addVertex(xa, y, zb);
		addVertex(xa, y, z);
	}

	private void addCharTextureCoordinates(final char c) {
		final CharPosition charPosition = textTextureInfo.getPosition(c);
		final double charPositionX = charPosition.getX();
		// The glyph's y position is shifted down by 0.35 of a symbol size.
		final double charPositionY = charPosition.getY() - LETTER_MAGIC * symbolSize;

		final float sta = prepareCharTextureCoordinate(charPositionY + symbolSize);
		final float stb = prepareCharTextureCoordinate(charPositionY);
		final float sa = prepareCharTextureCoordinate(charPositionX);
		final float sb = prepareCharTextureCoordinate(charPositionX + symbolSize);

		// The pairs follow the vertex order: z gets sta, z+beta gets stb, x gets sa and x+alpha
		// gets sb.
		addTextureCoordinate(sa, sta);
		addTextureCoordinate(sa, stb);
		addTextureCoordinate(sb, stb);
		addTextureCoordinate(sb, sta);
	}

	private static float prepareCharTextureCoordinate(final double coordinate) {
		// Divides by 1024, so 512 becomes 0.5.
		return (float) (coordinate / 1024F);
	}
}
