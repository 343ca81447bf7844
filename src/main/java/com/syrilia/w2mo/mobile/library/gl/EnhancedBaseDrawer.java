/*
 * Appends 3D objects one at a time to a VBO. A subclass supplies the buffers holder, whose
 * fillBuffers output is read back through static getters and copied in as positions, colors,
 * indices and normals, plus texture coordinates and bounding boxes when the shader declares them.
 * currentIndicesOffset counts the vertices already appended, so reset must be called whenever a
 * new VBO starts.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.gl.drawable.BaseBuffersHolder;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

public abstract class EnhancedBaseDrawer<T extends ThreeDObject> {
	short currentIndicesOffset;

	public void draw(T obj, VBO vbo) throws VBOFullException {
		final BaseBuffersHolder<T> buffersHolder = getBuffersHolder(obj);
		if (vbo.getRemainingSize() < buffersHolder.getVerticesCount(obj)) {
			// Zeroing before throwing lets the caller retry the same object in a fresh VBO, with
			// its indices starting again at vertex 0.
			currentIndicesOffset = 0;
			throw new VBOFullException();
		}
		// This must run before the static getters below, which read what it writes.
		buffersHolder.fillBuffers(obj);

		final int length = buffersHolder.getVerticesCount(obj);
		final int indicesLenght = buffersHolder.getIndicesCount(obj);

		final float[] vertices = BaseBuffersHolder.getVertices();
		vbo.addVerticesRaw(vertices, 3 * length);

		final float[] colors = BaseBuffersHolder.getColors();
		vbo.addColor(colors, 3 * length);

		final short[] indices = BaseBuffersHolder.getIndices();
		// Indices are rebased by the vertices already in the VBO; for example, a second 24-vertex
		// object after a first one gets offset 24.
		vbo.addIndices(indices, currentIndicesOffset, indicesLenght);

		final float[] normals = BaseBuffersHolder.getNormals();
		vbo.addNormals(normals, 3 * length);

		currentIndicesOffset += length;

		if (vbo.getBufferIndex("aTextCoord") > -1) {
			vbo.addTexCoords(BaseBuffersHolder.getTexCoordinates(), 2 * length);
		}

		if (vbo.getBufferIndex("aVertexMinMax") > -1) {
			float b = (float) obj.getSizeX();
			float h = (float) obj.getSizeY();
			float t = (float) obj.getSizeZ();
			float x = obj.getPositionX();
			float y = obj.getPositionY();
			float z = obj.getPositionZ();
			// Each vertex gets the object's box, passed as the x range, then the z range, then the
			// y range.
			Drawer.addMinMax(x, x + b, z, z + t, y, y + h, length, vbo);
		}
	}

	public abstract BaseBuffersHolder<T> getBuffersHolder(T obj);

	public void reset() {
		currentIndicesOffset = 0;
	}
}
