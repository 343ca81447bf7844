/*
 * Drives an OpenGL ES 2.0 surface by keeping a list of VBOs to draw, a separate list of VBOs used
 * only for picking, a list of animations and a queue of actions to run on the GL thread.
 * onSurfaceCreated sets GL state and creates the Camera and Picker. Each onDrawFrame then runs the
 * queued actions, does any pending pick, runs the animations, draws every VBO and asks for another
 * frame while the camera or an animation is still moving. The public mutators may be called from
 * other threads: they lock the shared lists and call redraw, which asks the view to render. pick
 * and spinOut use the picker and camera, so they need the surface to have been created first.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.google.common.base.Throwables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class W2MORenderer implements GLSurfaceView.Renderer {
	public final ArrayList<VBO> renderables = new ArrayList<VBO>();
	public List<VBO> pickRenderables = Collections.synchronizedList(new ArrayList<VBO>());
	public ArrayList<Animation> animations = new ArrayList<Animation>();

	public Camera camera;
	GLView surfaceView;
	Context context;
	Renderer renderer;
	private boolean spinningOut;

	final List<Callable<Void>> runOnGLThread = Collections.synchronizedList(new ArrayList<Callable<Void>>());

	public final static float larger = 5f;
	float aspectRatio = 1.0f;

	private long timePreviousNS = System.nanoTime();
	int frameCount = 0;

	Picker picker;
	boolean picking = false;
	PickResultHandler pickResultHandler;
	boolean initializedRenderer;

	public W2MORenderer(final GLView surfaceView, final Context context) {
		this.surfaceView = surfaceView;
		this.context = context;
	}

	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// The pluggable Renderer is initialised once, here or on the first frame, so a renderer
		// set after the surface exists still gets initialised.
		if (!initializedRenderer && renderer != null) {
			renderer.init(surfaceView, this, context);
			initializedRenderer = true;
		}

		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_FRONT);
		GLES20.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);

		camera = new Camera(surfaceView);

		GLES20.glViewport(0, 0, surfaceView.getWidth(), surfaceView.getHeight());

		// For example, 1080 by 1920 pixels gives 0.5625. onSurfaceChanged recomputes this on every
		// resize.
		aspectRatio = (float) surfaceView.getWidth() / (float) surfaceView.getHeight();

		picker = new Picker(surfaceView, this);

	}

	public void onDrawFrame(final GL10 unused) {

		if (!initializedRenderer && renderer != null) {
			renderer.init(surfaceView, this, context);
			initializedRenderer = true;
		}

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// With no renderer, or when preDraw returns false, the frame is only cleared, and queued
		// actions, picks and animations wait for a later frame.
		if (renderer == null || !renderer.preDraw())
			return;
		int i = 0;
		// size() is read again on each pass, so an action queued while this loop runs still runs
		// this frame. An exception is rethrown unchecked, which skips the clear below and leaves
		// every action in the queue.
		while (i < runOnGLThread.size()) {
			try {
				runOnGLThread.get(i).call();
			}
			catch (final Exception ex) {
				Throwables.propagate(ex);
			}
			i++;
		}
		// Only the actions that ran are removed; one scheduled after the loop runs next frame.
		synchronized (runOnGLThread) {
			runOnGLThread.subList(0, i).clear();
		}

		// -1 means there is no pick result, and the handler at the end of the frame runs only for
		// an index of 0 or more.
		int index = -1;
		if (picking && pickResultHandler != null) {
			index = picker.doPick(pickRenderables);
			// The flag is reset before the redraw, so the next frame draws normally instead of
			// picking again.
			picking = false;
			redraw();
		}

		final long now = System.nanoTime();

		final long elapsedTime = now - timePreviousNS;
		// Converts nanoseconds to seconds, so 1,500,000,000 ns becomes 1.5.
		final float delta = (elapsedTime * 0.000000001f);

		frameCount++;
		// Logs the number of frames drawn since the last log once more than a second has passed,
		// then starts a new window.
		if (delta > 1.0f) {
			Log.d(W2MORenderer.class.getName(), "Render Time :" + frameCount);
			timePreviousNS = now;
			frameCount = 0;
		}

		// A 50 degree field of view with near 0.5 and far 300 is set on every frame, so an aspect
		// change from onSurfaceChanged takes effect at once.
		camera.setPerspective(50, aspectRatio, 0.5f, 300f);
		camera.computeLightPosition();

		int numberOfvaildAnimation = 0;
		synchronized (animations) {
			for (final Animation ani : animations) {
				final boolean isValid = ani.run();
				numberOfvaildAnimation += isValid ? 1 : 0;
			}
		}

		synchronized (renderables) {
			// Drawing walks a copy, but the lock is held until all VBOs are drawn, so
			// addRenderable and hideRenderable calls from other threads wait until then.
			final List<VBO> list = (List<VBO>) renderables.clone();
			for (final VBO vbo : list) {
				vbo.draw(this);
			}
		}

		// spinOut is called only while spinningOut is set. Once neither the camera nor the
		// spin-out is moving, the flag is cleared and another frame is requested only if some
		// animation's run() returned true.
		if (camera.runAnimation() || spinningOut && camera.spinOut()) {
			redraw();
		}
		else {
			if (numberOfvaildAnimation > 0)
				redraw();
			spinningOut = false;
		}

		// The pick handler gets the index only after the frame has been drawn.
		if (index >= 0) {
			try {
				pickResultHandler.setId(index);
				pickResultHandler.call();
			}
			catch (final Exception e) {
				Throwables.propagate(e);
			}
		}
	}

	public void onSurfaceChanged(final GL10 unused, final int width, final int height) {
		GLES20.glViewport(0, 0, width, height);
		aspectRatio = (float) width / (float) height;
	}

	public void scheduleGLAction(final Callable<Void> run) {
		runOnGLThread.add(run);
		redraw();
	}

	public void addRenderable(final VBO newVbo) {
		synchronized (renderables) {
			renderables.add(newVbo);
		}
		redraw();
	}

	/**
	 * Unlike removeRenderable, this does not call delete on the VBO, so it can be added back
	 * later.
	 */
	public void hideRenderable(final VBO vbo) {
		synchronized (renderables) {
			renderables.remove(vbo);
		}
		redraw();
	}

	public void removeRenderable(final VBO vbo) {
		if (vbo != null) {
			vbo.delete();
			synchronized (renderables) {
				renderables.remove(vbo);
			}
			redraw();
		}
	}

	/**
	 * Each VBO is deleted, and then the caller's collection is emptied.
	 */
	public void removeRenderable(final Collection<VBO> vbos) {
		for (final VBO vbo : vbos) {
			removeRenderable(vbo);
		}
		vbos.clear();
	}

	public void hideRenderable(final Iterable<VBO> vbos) {
		for (final VBO vbo : vbos) {
			hideRenderable(vbo);
		}
	}

	public void addRenderable(final Iterable<VBO> vbos) {
		for (final VBO vbo : vbos) {
			addRenderable(vbo);
		}
	}

	/**
	 * Pick VBOs are never drawn on screen. They are only passed to Picker.doPick.
	 */
	public void addPickRenderable(final VBO vbo) {
		pickRenderables.add(vbo);
	}

	public void removePickRenderable(final VBO vbo) {
		if (vbo != null) {
			vbo.delete();
			pickRenderables.remove(vbo);
		}
	}

	/**
	 * The coordinates are rounded to the nearest pixel. The pick takes place in the next
	 * onDrawFrame, and only if a PickResultHandler has been set.
	 */
	public void pick(final float x, final float y) {
		picker.setPickX(Math.round(x));
		picker.setPickY(Math.round(y));
		picking = true;
		redraw();
	}

	public void setPickResultHandler(final PickResultHandler pickResultHandler) {
		this.pickResultHandler = pickResultHandler;
	}

	public void redraw() {
		surfaceView.render();
	}

	public void setRenderer(final Renderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * While this flag is set, onDrawFrame keeps calling camera.spinOut() and asking for frames
	 * until it returns false.
	 */
	public void spinOut() {
		spinningOut = true;
		camera.cancelAnimation();

	}

	public void moveTo(final double x, final double y, final double z) {
		camera.moveTo((float) x, (float) y, (float) z);
		redraw();
	}

	/**
	 * Unlike the three-argument overload, this one does nothing if the camera has not been created
	 * yet.
	 */
	public void moveTo(final double x, final double y, final double z, final double rotX, final double rotY, final double distance) {
		if (camera != null) {
			camera.moveTo((float) x, (float) y, (float) z, (float) rotX, (float) rotY, (float) distance);
			redraw();
		}
	}

	/**
	 * Adding an animation does not request a frame, so it starts at the next redraw.
	 */
	public void addAnimation(final Animation translation) {
		synchronized (animations) {
			animations.add(translation);
		}
	}

}
