/*
 * Builds the vertex, normal, color, index and texture-coordinate arrays for one ThreeDObject at a
 * time. The arrays are static and shared by every holder instance. fillBuffers resets the write
 * offsets and the transform matrices, then calls the subclass's draw, which sets scale, rotation
 * and translation. draw then either copies whole arrays in with setVertices and the other setters,
 * or appends through addVertex, addNormal, addColor, addIndices and addTextureCoordinate. Finally
 * fillBuffers may transform the first vertices and normals in place. Because the arrays and
 * matrices are static, one object's data must be read through the getters before the next fill,
 * and concurrent fills overwrite each other.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import android.opengl.Matrix;

public abstract class BaseBuffersHolder<T extends ThreeDObject> {
	/**
	 * This is the capacity of every shared array; writing past it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int MAX_ARRAY_LENGTH = 98301;
	public static final float GAP = 0.0001F;

	/**
	 * Indices are shorts, so no entry can refer to a vertex above 32767.
	 */
	protected static final short[] indices = new short[MAX_ARRAY_LENGTH];
	protected static final float[] vertices = new float[MAX_ARRAY_LENGTH];
	protected static final float[] normals = new float[MAX_ARRAY_LENGTH];
	protected static final float[] colors = new float[MAX_ARRAY_LENGTH];
	private static final float[] texCoordinates = new float[MAX_ARRAY_LENGTH];

	protected int currentTexCoordinatesOffset;
	/**
	 * Sums the vertex counts of earlier fills on this instance, one fill behind; see
	 * increaseIndicesOffset.
	 */
	private int indicesOffset;
	protected int verticesOffset;
	protected int normalsOffset;
	protected int colorOffset;

	private int curIndicesOffset;
	/**
	 * indexOffset is static, so it is shared by all holders, unlike the other write offsets.
	 */
	private static int indexOffset;
	protected short textIndexOffset;

	private static final float[] rotate = new float[16];
	private static final float[] translate = new float[16];
	private static final float[] scale = new float[16];
	private static final float[] tmp = new float[16];
	private static final float[] transform = new float[16];
	private static final float[] vec = new float[4];
	private static final float[] res = new float[4];

	/**
	 * Subclasses that append through addVertex and addNormal, which already transform, set this
	 * false, as TextBuffersHolder does.
	 */
	protected boolean isApplyTransformRequired = true;

	public void fillBuffers(final T threeDObject) {
		dropOffsets();
		setIdentity();
		draw(threeDObject);
		final int verticesCount = getVerticesCount(threeDObject);
		// After fills of 8 and then 24 vertices, getIndicesOffset returns 8, because the latest
		// count is only added on the following fill.
		increaseIndicesOffset(verticesCount);
		if (isApplyTransformRequired) {
			applyTransform(threeDObject);
		}
	}

	private void dropOffsets() {
		indexOffset = 0;
		textIndexOffset = 0;
		verticesOffset = 0;
		normalsOffset = 0;
		currentTexCoordinatesOffset = 0;
		colorOffset = 0;
	}

	/**
	 * rotateM, translateM and scaleM multiply onto what is already there, so without this reset
	 * one object's transform would carry over into the next.
	 */
	protected static void setIdentity() {
		Matrix.setIdentityM(rotate, 0);
		Matrix.setIdentityM(translate, 0);
		Matrix.setIdentityM(scale, 0);
		Matrix.setIdentityM(tmp, 0);
		Matrix.setIdentityM(transform, 0);
	}

	public abstract int getVerticesCount(T threeDObject);

	public abstract int getIndicesCount(T threeDObject);

	/**
	 * These setters copy to the start of the array and leave the write offsets unchanged.
	 */
	protected static void setVertices(final float[] mVertices) {
		System.arraycopy(mVertices, 0, vertices, 0, mVertices.length);
	}

	protected static void setNormals(final float[] mNormals) {
		System.arraycopy(mNormals, 0, normals, 0, mNormals.length);
	}

	protected static void setColors(final float[] mColors) {
		System.arraycopy(mColors, 0, colors, 0, mColors.length);
	}

	protected static void setIndices(final short[] mIndices) {
		System.arraycopy(mIndices, 0, indices, 0, mIndices.length);
	}

	public static short[] getIndices() {
		return indices;
	}

	public static float[] getVertices() {
		return vertices;
	}

	public static float[] getNormals() {
		return normals;
	}

	public static float[] getTexCoordinates() {
		return texCoordinates;
	}

	public static float[] getColors() {
		return colors;
	}

	public abstract void draw(T threeDObject);

	public int getIndicesOffset() {
		return indicesOffset;
	}

	private void increaseIndicesOffset(final int offset) {
		indicesOffset = indicesOffset + curIndicesOffset;
		curIndicesOffset = offset;
	}

	protected void applyTransform(final T threeDObject) {
		setTransform();
		applyTransformToArray(vertices, getVerticesCount(threeDObject));
		applyTransformToNormalArray(normals, getVerticesCount(threeDObject));
	}

	protected static void setTransform() {
		// transform = translate × rotate × scale, so a point is scaled first, then rotated, then
		// translated.
		Matrix.multiplyMM(tmp, 0, rotate, 0, scale, 0);
		Matrix.multiplyMM(transform, 0, translate, 0, tmp, 0);
	}

	static void applyTransformToArray(final float[] vertices, final int numberOfVertices) {
		// Each vertex takes three floats, so 8 vertices cover indices 0 to 23.
		for (int i = 0; i < numberOfVertices * 3; i = i + 3) {
			applyTransformToVertex(vertices[i], vertices[i + 1], vertices[i + 2]);
			vertices[i] = res[0];
			vertices[i + 1] = res[1];
			vertices[i + 2] = res[2];
		}
	}

	private static void applyTransformToVertex(final float x, final float y, final float z) {
		setVector(x, y, z);
		Matrix.multiplyMV(res, 0, transform, 0, vec, 0);
	}

	private static void applyTransformToNormal(final float x, final float y, final float z) {
		setVector(x, y, z);
		vec[3] = 0f;
		Matrix.multiplyMV(res, 0, transform, 0, vec, 0);
	}

	/**
	 * Normals use the same matrix without translation and are not renormalised, so scaling changes
	 * their length.
	 */
	private static void applyTransformToNormalArray(final float[] normals, final int numberOfVertices) {
		for (int i = 0; i < numberOfVertices * 3; i = i + 3) {
			applyTransformToNormal(normals[i], normals[i + 1], normals[i + 2]);
			normals[i] = res[0];
			normals[i + 1] = res[1];
			normals[i + 2] = res[2];
		}
	}

	static void setVector(final float vx, final float vy, final float vz) {
		vec[0] = vx;
		vec[1] = vy;
		vec[2] = vz;
		// w = 1 makes the translation apply; normals reset w to 0 so they are not translated.
		vec[3] = 1f;
	}

	protected static void setScale(final float sx, final float sy, final float sz) {
		Matrix.scaleM(scale, 0, sx, sy, sz);
	}

	protected static void setScale(final ThreeDObject object) {
		setScale((float) object.getSizeX(), (float) object.getSizeY(), (float) object.getSizeZ());
	}

	protected static void setTranslate(final float x, final float y, final float z) {
		Matrix.translateM(translate, 0, x, y, z);
	}

	protected static void setTranslate(final ThreeDObject object) {
		final float[] center = object.getCenter();
		setTranslate(center[0], center[1], center[2]);
	}

	protected static void setRotation(final float alpha) {
		setRotation(alpha, 0, 0, 1);
	}

	/**
	 * rotate becomes Rz(alpha) × R(beta about (cos alpha, sin alpha, 0)), so a point is turned by
	 * beta first and then by alpha about z. For example, alpha 90 makes the beta axis (0, 1, 0).
	 */
	protected static void setRotation(final float alpha, final float beta) {
		setRotation(alpha, 0, 0, 1);
		final float vx = (float) Math.cos(Math.toRadians(alpha));
		final float vy = (float) Math.sin(Math.toRadians(alpha));
		setRotation(beta, vx, vy, 0);
	}

	protected static void setRotation(final float angle, final float vx, final float vy, final float vz) {
		Matrix.rotateM(rotate, 0, angle, vx, vy, vz);
	}

	/**
	 * Two floats per vertex.
	 */
	protected void addTextureCoordinate(final float x, final float y) {
		texCoordinates[currentTexCoordinatesOffset] = x;
		texCoordinates[currentTexCoordinatesOffset + 1] = y;
		currentTexCoordinatesOffset = currentTexCoordinatesOffset + 2;
	}

	protected void addNormal(final float x, final float y, final float z) {
		// The normal goes through the current transform like a vertex, excluding translation.
		applyTransformToNormal(x, y, z);
		normals[normalsOffset] = res[0];
		normals[normalsOffset + 1] = res[1];
		normals[normalsOffset + 2] = res[2];
		normalsOffset = normalsOffset + 3;
	}

	/**
	 * Indices are copied as given, so callers must add the vertex offset themselves, as
	 * TextBuffersHolder does with textIndexOffset.
	 */
	protected static void addIndices(final short[] newIndices) {
		final int length = newIndices.length;
		System.arraycopy(newIndices, 0, indices, indexOffset, length);
		indexOffset = indexOffset + length;

	}

	/**
	 * Any length is accepted. How many floats belong to each vertex is up to the caller.
	 */
	public void addColor(final float color[]) {
		final int length = color.length;
		System.arraycopy(color, 0, colors, colorOffset, length);
		colorOffset = colorOffset + length;
	}

	public void addVertex(final float x, final float y, final float z) {
		applyTransformToVertex(x, y, z);
		vertices[verticesOffset] = res[0];
		vertices[verticesOffset + 1] = res[1];
		vertices[verticesOffset + 2] = res[2];
		verticesOffset = verticesOffset + 3;
	}
}
