package com.syrilia.w2mo.mobile.library.gl.drawable;

/**
 * The four side walls of a warehouse box (no floor, no roof): four vertices and two triangles a
 * wall, the normals facing into the warehouse. Each wall shows its texture once; subclasses give
 * other texture coordinates.
 */
public class WarehouseWallsDrawer extends BaseTextureDrawer {
	private static final int WALLS = 4;

	/**
	 * Walls at x, x + b (spanning height and depth), then at z, z + t (spanning width and height).
	 */
	@Override
	float[] getVertices(final float x, final float y, final float z, final float b, final float h, final float t) {
		return new float[] {
				x, y, z, x, y + h, z, x, y + h, z + t, x, y, z + t,
				x + b, y, z, x + b, y, z + t, x + b, y + h, z + t, x + b, y + h, z,
				x, y, z, x, y + h, z, x + b, y + h, z, x + b, y, z,
				x, y, z + t, x + b, y, z + t, x + b, y + h, z + t, x, y + h, z + t };
	}

	@Override
	short[] getIndices() {
		final short[] indices = new short[WALLS * 6];
		for (int wall = 0; wall < WALLS; wall++) {
			final short first = (short) (wall * 4);
			indices[wall * 6] = first;
			indices[wall * 6 + 1] = (short) (first + 1);
			indices[wall * 6 + 2] = (short) (first + 2);
			indices[wall * 6 + 3] = first;
			indices[wall * 6 + 4] = (short) (first + 2);
			indices[wall * 6 + 5] = (short) (first + 3);
		}
		return indices;
	}

	@Override
	float[] getNormals() {
		final float[][] wallNormals = { { 1, 0, 0 }, { -1, 0, 0 }, { 0, 0, 1 }, { 0, 0, -1 } };
		final float[] normals = new float[WALLS * 4 * 3];
		int i = 0;
		for (final float[] wallNormal : wallNormals) {
			for (int vertex = 0; vertex < 4; vertex++) {
				normals[i++] = wallNormal[0];
				normals[i++] = wallNormal[1];
				normals[i++] = wallNormal[2];
			}
		}
		return normals;
	}

	@Override
	protected float[] getTextureCoords(final ThreeDObject warehouse) {
		return new float[] { 0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, 0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f, 1f,
				0f, 1f, 1f, 0f, 1f };
	}

	@Override
	public int getNumberOfVertices() {
		return WALLS * 4;
	}

	@Override
	public int getNumberOfIndices() {
		return WALLS * 6;
	}
}
