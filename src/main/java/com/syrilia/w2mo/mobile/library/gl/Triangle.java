/*
 * Holds one flat triangle's vertex data in direct, native-order float buffers and draws it with a
 * caller-supplied Program. Drawing binds the data to five named vertex attributes, issues one
 * triangle draw, then disables those attributes again.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Triangle {
	// number of coordinates per vertex in this array
	private static final int COORDS_PER_VERTEX = 3;
	private static final float triangleCoords[] = { // in counterclockwise order:
			0.0f, 0.622008459f, 0.0f, // top
			-0.5f, -0.311004243f, 0.0f, // bottom left
			0.5f, -0.311004243f, 0.0f // bottom right
	};

	/**
	 * draw reads this as four floats per vertex, so these 12 floats make three vertices of four
	 * values each.
	 */
	private static final float triangleCoords4[] = {
			0.0f, 0.622008459f, 0.0f, // top
			-0.5f, -0.311004243f, 0.0f, // bottom left
			-0.5f, -0.311004243f, 0.0f, // bottom left
			0.5f, -0.311004243f, 0.0f // bottom right
	};

	/**
	 * draw reads this as two floats per vertex, so these 6 floats cover the three drawn vertices.
	 */
	private static final float triangleCoords2[] = {
			0.0f, 0.622008459f, 0.0f, // top
			0.5f, -0.311004243f, 0.0f // bottom right
	};

	/**
	 * 9 floats / 3 = 3 vertices.
	 */
	private static final int VERTEX_COUNT = triangleCoords.length
			/ COORDS_PER_VERTEX;

	private final FloatBuffer vertexBuffer;
	private final FloatBuffer vertexBuffer4;
	private final FloatBuffer vertexBuffer2;

	public Triangle() {
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(triangleCoords.length
				* 4);
		// A direct buffer in native byte order lets GL read the floats straight from memory; its
		// size is the float count times 4 bytes.
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(triangleCoords);
		// put leaves the position at the end, and GL reads from the buffer's current position, so
		// it must be rewound.
		vertexBuffer.position(0);

		// initialize vertex byte buffer for shape coordinates
		ByteBuffer byteBuf4 = ByteBuffer.allocateDirect(triangleCoords4.length
				* 4);
		byteBuf4.order(ByteOrder.nativeOrder());
		vertexBuffer4 = byteBuf4.asFloatBuffer();
		vertexBuffer4.put(triangleCoords4);
		vertexBuffer4.position(0);

		// initialize vertex byte buffer for shape coordinates
		ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(triangleCoords2.length
				* 4);
		byteBuf2.order(ByteOrder.nativeOrder());
		vertexBuffer2 = byteBuf2.asFloatBuffer();
		vertexBuffer2.put(triangleCoords2);
		vertexBuffer2.position(0);
	}

	public void draw(Program program) {
		int aVertexPositionHandle = program.getAttribLocation("aVertexPosition");
		GLES20.glEnableVertexAttribArray(aVertexPositionHandle);
		// A stride of 12 bytes is 3 floats, tightly packed.
		GLES20.glVertexAttribPointer(aVertexPositionHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);

		int aVertexColorHandle = program.getAttribLocation("aVertexColor");
		GLES20.glEnableVertexAttribArray(aVertexColorHandle);
		// Colour and normal reuse the position buffer, so each vertex's colour and normal equal
		// its xyz.
		GLES20.glVertexAttribPointer(aVertexColorHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);

		int aVertexNormalHandle = program.getAttribLocation("aVertexNormal");
		GLES20.glEnableVertexAttribArray(aVertexNormalHandle);
		GLES20.glVertexAttribPointer(aVertexNormalHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);

		int aVertexMinMaxHandle = program.getAttribLocation("aVertexMinMax");
		GLES20.glEnableVertexAttribArray(aVertexMinMaxHandle);
		// Each vertex takes 4 floats with a 16-byte stride; the 12-float array holds exactly 3
		// such vertices.
		GLES20.glVertexAttribPointer(aVertexMinMaxHandle, 4, GLES20.GL_FLOAT,
				false, 4 * 4, vertexBuffer4);

		int aVertexMinMaxYHandle = program.getAttribLocation("aVertexMinMaxY");
		GLES20.glEnableVertexAttribArray(aVertexMinMaxYHandle);
		GLES20.glVertexAttribPointer(aVertexMinMaxYHandle, 2, GLES20.GL_FLOAT,
				false, 2 * 4, vertexBuffer2);

		// Draw.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VERTEX_COUNT);

		// Disabling stops later draws from reading these arrays through attribute slots left
		// enabled.
		GLES20.glDisableVertexAttribArray(aVertexPositionHandle);
		GLES20.glDisableVertexAttribArray(aVertexColorHandle);
		GLES20.glDisableVertexAttribArray(aVertexNormalHandle);
		GLES20.glDisableVertexAttribArray(aVertexMinMaxHandle);
		GLES20.glDisableVertexAttribArray(aVertexMinMaxYHandle);
	}
}
