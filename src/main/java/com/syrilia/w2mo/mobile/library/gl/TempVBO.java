package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;

/**
 * A VBO of an object that moves: the temp-object program adds the uMove uniform to every vertex, so
 * the object is moved by setting its position without filling the buffers again.
 */
public class TempVBO extends VBO {
	private double positionX;
	private double positionY;
	private double positionZ;

	public TempVBO(final Buffer[] buffers, final Program program) {
		super(buffers, program);
	}

	@Override
	public void setAdditionalUniforms() {
		GLES20.glUniform3f(defaultProgram.getUniformLocation(Program.MOVE_UNIFORM_LOCATION), (float) positionX,
				(float) positionY, (float) positionZ);
	}

	public double getPositionX() {
		return positionX;
	}

	public void setPositionX(final double positionX) {
		this.positionX = positionX;
	}

	public double getPositionY() {
		return positionY;
	}

	public void setPositionY(final double positionY) {
		this.positionY = positionY;
	}

	public double getPositionZ() {
		return positionZ;
	}

	public void setPositionZ(final double positionZ) {
		this.positionZ = positionZ;
	}
}
