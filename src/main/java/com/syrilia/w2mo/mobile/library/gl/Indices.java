/*
 * Builds short index arrays for triangle rendering. Polygons become triangle fans from their first
 * vertex, in either winding or in both windings. Cube tables come in an 8-shared-corner form and a
 * 24-vertex form with four vertices per face. Each result can be shifted by a vertex offset, so a
 * shape can be placed after vertices already in a buffer.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Shorts;

public final class Indices {
	/**
	 * Twelve triangles over 8 shared corners, 36 indices.
	 */
	private static final short[] BASE_CUBE_INDICES = { 0, 1, 2, 0, 2, 3, // back
			7, 6, 5, 7, 5, 4, // front
			1, 5, 6, 1, 6, 2, // right
			7, 0, 3, 7, 4, 0, // left
			4, 5, 1, 4, 1, 0, // bottom
			3, 2, 6, 3, 6, 7 }; // top
	/**
	 * Six faces of four vertices each (24 vertices, so each face can carry its own normal), with
	 * windings alternating from face to face; 36 indices in all.
	 */
	private static final short[] NORMAL_CUBE_INDICES = Shorts.concat(
			rectangleIndices((short) 0, false), rectangleIndices((short) 4, true),
			rectangleIndices((short) 8, false), rectangleIndices((short) 12, true),
			rectangleIndices((short) 16, false), rectangleIndices((short) 20, true));
	public static final int NORMAL_CUBE_INDICES_COUNT = NORMAL_CUBE_INDICES.length;

	private Indices() {
	}

	public static short[] rectangleIndices(short offset, boolean reversedOrder) {
		return polygonIndices(offset, (short) 4, reversedOrder);
	}

	/**
	 * Fans from offset: a polygon with n points gives n-2 triangles and (n-2)*3 indices, and n of
	 * 2 or less throws IllegalArgumentException. For offset 4 and n 4, true gives 4,5,6,4,6,7 and
	 * false gives 6,5,4,7,6,4. Sums above 32767 wrap in the short cast.
	 */
	public static short[] polygonIndices(short offset, short numberOfPoints, boolean reversedOrder) {
		Preconditions.checkArgument(numberOfPoints > 2);
		int indicesNumber = (numberOfPoints - 2) * 3;
		short[] result = new short[indicesNumber];
		for (short i = 1; i < (numberOfPoints - 1); i++) {
			int indexNumber = (i - 1) * 3;
			if (reversedOrder) {
				result[indexNumber] = offset;
				result[indexNumber + 1] = (short) (offset + i);
				result[indexNumber + 2] = (short) (offset + i + 1);
			} else {
				result[indexNumber + 2] = offset;
				result[indexNumber + 1] = (short) (offset + i);
				result[indexNumber] = (short) (offset + i + 1);
			}
		}
		return result;
	}

	public static short[] rectangleIndicesDuplicateFace(short offset) {
		return polygonIndicesDuplicateFace(offset, (short) 4);
	}

	/**
	 * Emits each fan triangle in both windings, so the face survives back-face culling from either
	 * side; offset 0 and n 4 give 0,1,2,2,1,0,0,2,3,3,2,0.
	 */
	public static short[] polygonIndicesDuplicateFace(short offset, short numberOfPoints) {
		Preconditions.checkArgument(numberOfPoints > 2);
		int indicesNumber = (numberOfPoints - 2) * 6;
		short[] result = new short[indicesNumber];
		for (short i = 1; i < (numberOfPoints - 1); i++) {
			int indexNumber = (i - 1) * 6;
			result[indexNumber] = offset;
			result[indexNumber + 1] = (short) (offset + i);
			result[indexNumber + 2] = (short) (offset + i + 1);
			result[indexNumber + 3] = (short) (offset + i + 1);
			result[indexNumber + 4] = (short) (offset + i);
			result[indexNumber + 5] = offset;
		}
		return result;
	}

	public static short[] cubeIndices(short offset) {
		return moveByOffset(offset, BASE_CUBE_INDICES, true);
	}

	/**
	 * Writes the 36 cube indices into indices starting at indNumber, each shifted by
	 * numberOfPoints; the array must have room for indNumber+36 entries.
	 */
	public static void normalCubeIndices(short[] indices, short numberOfPoints, short indNumber) {
		moveByOffset(numberOfPoints, NORMAL_CUBE_INDICES, indices, indNumber);
	}

	/**
	 * @param createNew
	 *            If set to false - in place moving will be performed
	 */
	public static short[] moveByOffset(short offset, short[] baseIndices, boolean createNew) {
		final int length = baseIndices.length;
		// With false, the passed array itself is overwritten, so cubeIndices and normalCubeIndices
		// pass true to keep the static tables intact.
		final short result[] = createNew ? new short[length] : baseIndices;
		moveByOffset(offset, baseIndices, result);
		return result;
	}

	public static void moveByOffset(short offset, short[] baseIndices, short[] outIndices) {
		final int length = baseIndices.length;
		for (int lc = 0; lc < length; ++lc) {
			outIndices[lc] = (short) (baseIndices[lc] + offset);
		}
	}

	public static void moveByOffset(short offset, short[] baseIndices, short[] indices, int indNumber) {
		final int length = baseIndices.length;
		for (int lc = 0; lc < length; ++lc) {
			indices[lc + indNumber] = (short) (baseIndices[lc] + offset);
		}
	}

	public static short[] normalCubeIndices(short offset) {
		return moveByOffset(offset, NORMAL_CUBE_INDICES, true);
	}
}
