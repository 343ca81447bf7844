/*
 * GLSurfaceView that creates a GLES 2 multisampled surface, draws only on request, and turns touch
 * gestures into camera changes on its W2MORenderer. One-finger drags rotate the camera, and purely
 * vertical pointer drags change the camera distance. A pinch zooms around the pinch focus, and a
 * release with almost no movement picks at the release point. wasZooming and the drag totals carry
 * state across the events of one gesture and are cleared on ACTION_UP.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A view container where OpenGL ES graphics can be animated along with other
 * graphics. This view must be added to a view hierarchy in order for its
 * renderer to be visible.
 */
public class GLView extends GLSurfaceView {
	/**
	 * Equals 0.5625 and scales every rotation step.
	 */
	private static final float TOUCH_SCALE_FACTOR = 180.0f / 320;
	public W2MORenderer renderer;
	private final ScaleGestureDetector mScaleDetector;
	private float mPreviousX;
	private float mPreviousY;
	private float totalX = 0;
	private float totalY = 0;

	private boolean wasZooming;

	/**
	 * Instantiates the view.
	 * 
	 * @param context
	 *            Context to be used to load shaders/textures/drawables.
	 */
	public GLView(Context context) {
		super(context);

		setEGLContextClientVersion(2);

		setEGLConfigChooser(new MultisampleConfigChooser());

		renderer = new W2MORenderer(this, context);
		setRenderer(renderer);
		// Frames are drawn only after requestRender, which is why every camera change below is
		// followed by it.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public W2MORenderer getBaseRenderer() {
		return renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The detector sees every event first, so isInProgress is current before the switch runs.
		mScaleDetector.onTouchEvent(e);
		float x = e.getX();

		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// wasZooming stays set until the finger lifts, so a finger left on the screen after a
			// pinch does not suddenly rotate the camera.
			if (mScaleDetector.isInProgress() || this.wasZooming) {
				break;
			}

			// A pointer move with no horizontal change and more than 18 pixels of vertical change
			// changes the distance instead of rotating; for example, a 26-pixel move down lowers
			// the distance by 2.
			if (((e.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) && Math.abs(x - mPreviousX) < 0.001 && Math.abs(y - mPreviousY) > 18) {
				float dis = renderer.camera.getDistance();
				dis -= (y - mPreviousY) / 13;
				renderer.camera.setDistance(dis);
			} else {
				// For example, an 80-pixel horizontal drag rotates about Y by 0.5625.
				renderer.camera.rotateX(((y - mPreviousY) / 150) * TOUCH_SCALE_FACTOR);
				renderer.camera.rotateY(((x - mPreviousX) / 80) * TOUCH_SCALE_FACTOR);
			}
			totalX += x - mPreviousX;
			totalY += y - mPreviousY;

			renderer.camera.cancelAnimation();
			renderer.camera.refresh();
			requestRender();

			break;
		case MotionEvent.ACTION_UP:
			renderer.spinOut();
			// Outside a pinch, total drag under about 3.9 pixels (squared length below 15) counts
			// as a tap and picks.
			if (!this.wasZooming && totalX * totalX + totalY * totalY < 15) {
				renderer.pick(x, y);
			}
			this.wasZooming = false;
			totalY = 0;
			totalX = 0;
			break;
		}
		// The previous position is updated on every action, including touch-down, so the first
		// move measures from where the finger landed.
		mPreviousX = x;
		mPreviousY = y;
		return true;
	}

	public void render() {
		requestRender();
	}

	/**
	 * Keeps the plane point under the pinch focus fixed while zooming: onScaleBegin records it,
	 * and each onScale pans the camera back so that point is under the fingers again.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		float targetX, targetY;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float[] curPos = renderer.camera.locateOnPlane(detector.getFocusX(), detector.getFocusY(), 0);
			renderer.camera.moveX(targetX - curPos[0]);
			renderer.camera.moveY(targetY - curPos[1]);
			float dis = renderer.camera.getDistance();
			// Spreading the fingers gives a factor above 1, which brings the camera closer; for
			// example, a distance of 10 at factor 1.25 becomes 8.
			dis /= detector.getScaleFactor();
			renderer.camera.setDistance(dis);
			renderer.camera.cancelAnimation();
			renderer.camera.refresh();
			requestRender();
			GLView.this.wasZooming = true;
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			float[] curPos = renderer.camera.locateOnPlane(detector.getFocusX(), detector.getFocusY(), 0);
			targetX = curPos[0];
			targetY = curPos[1];
			return super.onScaleBegin(detector);
		}

	}
}
