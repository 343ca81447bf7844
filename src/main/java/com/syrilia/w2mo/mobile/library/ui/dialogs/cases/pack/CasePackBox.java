package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import com.syrilia.w2mo.mobile.library.gl.Colors;
import com.syrilia.w2mo.mobile.library.gl.Indices;
import com.syrilia.w2mo.mobile.library.gl.Vertices;
import com.syrilia.w2mo.mobile.library.gl.drawable.BaseBuffersHolder;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

/**
 * Builds the box of one case load item in its colour. Positions and sizes are scaled by 5, as the
 * renderer frames them and CasePackBoxText writes on them: the box spans x from 5x to 5x + w, y from
 * 5y to 5y + h, and its depth is centred on 5z.
 */
public class CasePackBox extends BaseBuffersHolder<ThreeDObject> {
	static final float SCALE_RATIO = 5f;
	/**
	 * The box has 6 faces of 4 vertices each. Every face has its own vertices, so each can carry
	 * its own flat normal.
	 */
	private static final int VERTICES_COUNT = 24;
	/**
	 * There is one outward normal per face, three floats each: −z, +z, −y, +y, −x, +x.
	 */
	private static final float[] FACE_NORMALS = { 0, 0, -1, 0, 0, 1, 0, -1, 0, 0, 1, 0, -1, 0, 0, 1, 0, 0 };

	public CasePackBox() {
		// The vertices are written where they belong, so the holder's transform is not applied.
		isApplyTransformRequired = false;
	}

	@Override
	public void draw(ThreeDObject box) {
		final float w = (float) box.getSizeX() * SCALE_RATIO;
		final float h = (float) box.getSizeY() * SCALE_RATIO;
		final float d = (float) box.getSizeZ() * SCALE_RATIO;
		// For example, position (1, 2, 3) with size (2, 1, 4) gives w = 10, h = 5, d = 20. The
		// centre is then (10, 12.5, 15), so x spans 5..15.
		final float[] center = { box.getPositionX() * SCALE_RATIO + w / 2, box.getPositionY() * SCALE_RATIO + h / 2,
				box.getPositionZ() * SCALE_RATIO };
		Vertices.centeredNormalCubeVertices(vertices, 0, center, w, h, d);
		setIndices(Indices.normalCubeIndices((short) 0));
		Colors.normalCubeColors(colors, 0, box.getColor());
		for (int face = 0; face < 6; face++) {
			for (int vertex = 0; vertex < 4; vertex++) {
				// All four vertices of a face get the face's normal. Vertex v of face f starts at
				// float (f × 4 + v) × 3.
				System.arraycopy(FACE_NORMALS, face * 3, normals, (face * 4 + vertex) * 3, 3);
			}
		}
	}

	@Override
	public int getVerticesCount(ThreeDObject threeDObject) {
		return VERTICES_COUNT;
	}

	@Override
	public int getIndicesCount(ThreeDObject threeDObject) {
		return Indices.NORMAL_CUBE_INDICES_COUNT;
	}
}
