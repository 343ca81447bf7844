/*
 * Compiles and links a vertex and fragment shader into one GL program and looks up the locations
 * of its uniforms and attributes once. Locations are stored in arrays parallel to the name lists,
 * so lookup by name is an indexOf into that list. When default uniforms are enabled, they take
 * slots 0 to 3, and setUniforms fills them from the camera. The constructor ends with no program
 * in use, so use must be called before setting uniforms or drawing.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Program {
	public static final String MOVE_UNIFORM_LOCATION = "uMove";
	private final String[] defaultUniforms = { "uPMatrix", "uMVMatrix", "uNMatrix", "uPointLightLocation" };
	private boolean useDefaultUniforms;

	private int[] uniformLocations;
	private int[] attribLocations;
	private int glProgram;

	private ArrayList<String> attributes;
	private ArrayList<String> uniforms;

	/**
	 * The fragment source comes before the vertex source in this parameter list.
	 */
	public Program(String fragmentCode, String vertexCode, String[] attributes, String[] uniforms1, boolean defaultUniforms) {
		this.useDefaultUniforms = defaultUniforms;
		this.attributes = new ArrayList<String>(Arrays.asList(attributes));
		this.uniforms = new ArrayList<String>();

		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexCode);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode);
		glProgram = GLES20.glCreateProgram();

		GLES20.glAttachShader(glProgram, vertexShader);
		GLES20.glAttachShader(glProgram, fragmentShader);

		GLES20.glLinkProgram(glProgram);
		GLHelper.checkGlError("linkprogram");

		GLES20.glUseProgram(glProgram);
		GLHelper.checkGlError("useprogram");

		int uniformsCount = uniforms1.length;
		// Slots are the four defaults first, when enabled, then uniforms1 in order, and the
		// uniforms list is filled in the same order so names and locations line up.
		uniformLocations = new int[(defaultUniforms ? this.defaultUniforms.length : 0) + uniformsCount];
		int index = 0;
		if (defaultUniforms) {
			for (String s : this.defaultUniforms) {
				uniformLocations[index++] = GLES20.glGetUniformLocation(glProgram, s);
				GLHelper.checkGlError(s);
				this.uniforms.add(s);
			}
		}
		for (String s : uniforms1) {
			uniformLocations[index++] = GLES20.glGetUniformLocation(glProgram, s);
			GLHelper.checkGlError(s);
			this.uniforms.add(s);
		}
		index = 0;
		attribLocations = new int[attributes.length];
		for (String s : attributes) {
			// GL returns -1 for a name that is not an active attribute of the linked program.
			attribLocations[index++] = GLES20.glGetAttribLocation(glProgram, s);
			GLHelper.checkGlError(s);
		}
		GLES20.glUseProgram(0);
	}

	public void setUniforms(Camera camera) {
		if (useDefaultUniforms) {
			// These slots assume the default order uPMatrix, uMVMatrix, uNMatrix,
			// uPointLightLocation, and that this program is currently in use.
			GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, camera.getmProjMatrix(), 0);
			GLES20.glUniformMatrix4fv(uniformLocations[1], 1, false, camera.getmVMatrix(), 0);
			GLES20.glUniformMatrix4fv(uniformLocations[2], 1, false, camera.getNormalMatrix(), 0);
			GLES20.glUniform3fv(uniformLocations[3], 1, camera.getComputedLightPosition(), 0);
		}
	}

	static int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);

		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		// A failed compile is only logged; the shader handle is returned either way.
		if (compileStatus[0] == GLES20.GL_FALSE)
			Log.d(Program.class.getName(), "Shader compilation failed: " + compileStatus[0] + ", info log:" + GLES20.glGetShaderInfoLog(shader));
		GLHelper.checkGlError("shader error");
		return shader;
	}

	public int getProgram() {
		return glProgram;
	}

	public void use() {
		GLES20.glUseProgram(glProgram);
	}

	public int getAttribLocation(int i) {
		return attribLocations[i];
	}

	public int getAttribLocation(String attribName) {
		int index = attributes.indexOf(attribName);
		// A name not passed to the constructor gives index -1 and an
		// ArrayIndexOutOfBoundsException; the same holds for getUniformLocation.
		return attribLocations[index];
	}

	public int getUniformLocation(String uniformName) {
		int index = uniforms.indexOf(uniformName);
		return uniformLocations[index];
	}
}
