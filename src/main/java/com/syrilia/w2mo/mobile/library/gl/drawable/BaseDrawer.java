/*
 * Base class for shapes described by a position (x, y, z) and extents b, h and t. Subclasses
 * supply the vertex, index and normal arrays. draw pushes these into a VBO and adds bounds when
 * the VBO has an aVertexMinMax buffer. The ThreeDObject overload reads the position and size from
 * the object.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.syrilia.w2mo.mobile.library.gl.Drawer;
import com.syrilia.w2mo.mobile.library.gl.VBO;

public abstract class BaseDrawer {
	public void draw(final float x, final float y, final float z, final float b, final float h, final float t,
				final VBO vbo) {
		draw(x, y, z, b, h, t, null, vbo);
	}

	public void draw(final float x, final float y, final float z, final float b, final float h, final float t,
				final float[] color, final VBO vbo) {
		final float[] vertices = getVertices(x, y, z, b, h, t);
		final short[] indices = getIndices();

		// With a color, the drawColor hook runs and the vertices go in through addVerticesRaw;
		// otherwise they go in through addVertices.
		if (color != null) {
			drawColor(color, vbo);
			vbo.addVerticesRaw(vertices);

		} else {
			vbo.addVertices(vertices);
		}

		// The second argument is vertices per index. For example, 72 floats and 36 indices give 72
		// / 3 / 36 ≈ 0.667.
		vbo.addIndices(indices, vertices.length / 3.0f / indices.length);

		final float[] normals = getNormals();

		vbo.addNormals(normals);

		// The bounds are x to x+b, z to z+t and y to y+h, passed with the z range before the y
		// range.
		if (vbo.getBufferIndex("aVertexMinMax") > -1)
			addMinMax(x, x + b, z, z + t, y, y + h, vertices.length, vbo);
	}

	/**
	 * An empty hook that subclasses can override to add per-vertex colors.
	 */
	void drawColor(final float[] color, final VBO vbo) {
	}

	public void draw(final ThreeDObject box, final float[] color, final VBO vbo) {

		final float x = box.getPositionX();
		final float y = box.getPositionY();
		final float z = box.getPositionZ();
		final float b = (float) box.getSizeX();
		final float h = (float) box.getSizeY();
		final float t = (float) box.getSizeZ();

		draw(x, y, z, b, h, t, color, vbo);
	}

	abstract float[] getVertices(float x, float y, float z, float b, float h, float t);

	abstract short[] getIndices();

	abstract float[] getNormals();

	static void addMinMax(final float xa, final float xb, final float za, final float zb, final float ya, final float yb,
				final int size, final VBO vbo) {
		Drawer.addMinMax(xa, xb, za, zb, ya, yb, size, vbo);
	}

	public abstract int getNumberOfVertices();

	public abstract int getNumberOfIndices();
}
