package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.entities.CaseType;

/**
 * Static drawing helpers shared by the drawers: the bounding box attributes of the min/max
 * programs, the colour of a product and the wooden pallet that a case stands on.
 */
public final class Drawer {
	/**
	 * Thickness of the pallet's deck and height of its runners, in metres.
	 */
	static final float DECK_THICKNESS = 0.03f;
	static final float RUNNER_HEIGHT = 0.1f;
	static final float RUNNER_WIDTH = 0.1f;
	/**
	 * Width of the corner posts that show the height of the case.
	 */
	static final float POST_WIDTH = 0.01f;

	private Drawer() {
	}

	/**
	 * Adds the bounding box (x from xa to xb, z from za to zb, y from ya to yb) of an object to each
	 * of its size vertices, as aVertexMinMax (xa, xb, za, zb) and aVertexMinMaxY (ya, yb).
	 */
	public static void addMinMax(final float xa, final float xb, final float za, final float zb, final float ya, final float yb,
				final int size, final VBO vbo) {
		final float[] minMax = { xa, xb, za, zb };
		final float[] minMaxY = { ya, yb };
		for (int i = 0; i < size; i++) {
			vbo.addMinMax(minMax);
			vbo.addMinMaxY(minMaxY);
		}
	}

	/**
	 * A colour of its own for each product, the same on every call: the hue steps by the golden
	 * angle from one product id to the next, so neighbouring ids get far apart colours.
	 */
	public static float[] getProductColor(final long productId) {
		final float hue = (float) ((productId * 137.508) % 360.0);
		return hsvToRgb(hue, 0.6f, 0.9f);
	}

	static float[] hsvToRgb(final float hue, final float saturation, final float value) {
		final float c = value * saturation;
		final float h = hue / 60f;
		final float x = c * (1 - Math.abs(h % 2 - 1));
		final float m = value - c;
		final float r;
		final float g;
		final float b;
		if (h < 1) {
			r = c; g = x; b = 0;
		} else if (h < 2) {
			r = x; g = c; b = 0;
		} else if (h < 3) {
			r = 0; g = c; b = x;
		} else if (h < 4) {
			r = 0; g = x; b = c;
		} else if (h < 5) {
			r = x; g = 0; b = c;
		} else {
			r = c; g = 0; b = x;
		}
		return new float[] { r + m, g + m, b + m };
	}

	/**
	 * Draws, in the VBO's colour, the pallet under a case of this type and the frame of the case: a
	 * deck as large as the case's floor just below y = 0, three runners under it across x, and a
	 * post at each corner as high as the case. Sizes are multiplied by scale, as the case load's
	 * positions are.
	 */
	public static void woodenPalletFrame(final CaseType caseType, final VBO vbo, final int scale) {
		final float width = (float) caseType.getSizeX() * scale;
		final float height = (float) caseType.getSizeY() * scale;
		final float depth = (float) caseType.getSizeZ() * scale;
		final float deck = DECK_THICKNESS * scale;
		final float runnerHeight = RUNNER_HEIGHT * scale;
		final float runnerWidth = RUNNER_WIDTH * scale;
		final float post = POST_WIDTH * scale;

		addBox(vbo, 0, -deck, 0, width, deck, depth);
		for (int i = 0; i < 3; i++) {
			final float x = i * (width - runnerWidth) / 2;
			addBox(vbo, x, -deck - runnerHeight, 0, runnerWidth, runnerHeight, depth);
		}
		addBox(vbo, 0, 0, 0, post, height, post);
		addBox(vbo, width - post, 0, 0, post, height, post);
		addBox(vbo, 0, 0, depth - post, post, height, post);
		addBox(vbo, width - post, 0, depth - post, post, height, post);
	}

	/**
	 * A box with its corner at (x, y, z): 24 vertices (four for each face, so that each face has its
	 * own normal) and 36 indices.
	 */
	static void addBox(final VBO vbo, final float x, final float y, final float z, final float b, final float h, final float t) {
		final short offset = (short) (vbo.getNumberOfVertices() / 3);
		final float[] vertices = new float[72];
		Vertices.centeredNormalCubeVertices(vertices, 0, new float[] { x + b / 2, y + h / 2, z + t / 2 }, b, h, t);
		vbo.addVertices(vertices);
		vbo.addNormals(normalCubeNormals());
		vbo.addIndices(Indices.normalCubeIndices(offset), (short) 0, Indices.NORMAL_CUBE_INDICES_COUNT);
		if (vbo.getBufferIndex("aVertexMinMax") > -1) {
			addMinMax(x, x + b, z, z + t, y, y + h, 24, vbo);
		}
	}

	/**
	 * The normals of the faces in the order of Vertices.centeredNormalCubeVertices: -z, +z, -y, +y,
	 * -x, +x, four vertices each.
	 */
	static float[] normalCubeNormals() {
		final float[][] faceNormals = { { 0, 0, -1 }, { 0, 0, 1 }, { 0, -1, 0 }, { 0, 1, 0 }, { -1, 0, 0 }, { 1, 0, 0 } };
		final float[] normals = new float[72];
		int i = 0;
		for (final float[] faceNormal : faceNormals) {
			for (int vertex = 0; vertex < 4; vertex++) {
				normals[i++] = faceNormal[0];
				normals[i++] = faceNormal[1];
				normals[i++] = faceNormal[2];
			}
		}
		return normals;
	}
}
