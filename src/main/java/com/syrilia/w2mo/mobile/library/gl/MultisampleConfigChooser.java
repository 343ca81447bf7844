package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB565 configuration with a 16-bit depth buffer for OpenGL ES 2.0, with 2x multisampling
 * when the device has it, else with NVIDIA's coverage antialiasing, else without antialiasing.
 */
public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
	private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;

	private final int[] value = new int[1];

	@Override
	public EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
		int[] configSpec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 2, EGL10.EGL_NONE };
		int numConfigs = countConfigs(egl, display, configSpec);
		if (numConfigs <= 0) {
			configSpec = new int[] { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, 2, EGL10.EGL_NONE };
			numConfigs = countConfigs(egl, display, configSpec);
			if (numConfigs <= 0) {
				configSpec = new int[] { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
						EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
				numConfigs = countConfigs(egl, display, configSpec);
				if (numConfigs <= 0) {
					throw new IllegalArgumentException("No configs match configSpec");
				}
			}
		}

		final EGLConfig[] configs = new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, value)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		// The configurations come sorted; the first one with 5-6-5 colour is taken.
		for (final EGLConfig config : configs) {
			if (findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE) == 5) {
				return config;
			}
		}
		if (configs.length == 0 || configs[0] == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return configs[0];
	}

	private int countConfigs(final EGL10 egl, final EGLDisplay display, final int[] configSpec) {
		if (!egl.eglChooseConfig(display, configSpec, null, 0, value)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		return value[0];
	}

	private int findConfigAttrib(final EGL10 egl, final EGLDisplay display, final EGLConfig config, final int attribute) {
		if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
			return value[0];
		}
		return 0;
	}
}
