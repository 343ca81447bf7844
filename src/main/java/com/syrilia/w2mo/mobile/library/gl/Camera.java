/*
 * Orbits a view around a centre point (cX, cY, cZ) and builds the view, projection and normal
 * matrices for GL drawing. Rotation, distance and centre are the inputs; refresh turns them into
 * the eye position (x, y, z), and setPerspective must then run to rebuild the matrices from it.
 * Drag deltas feed a smoothed spin velocity that spinOut lets decay, while moveTo and runAnimation
 * glide the centre, angles and distance to a target. unProject and locateOnPlane use the current
 * matrices to map a screen point to a world ray or to a point on a horizontal plane.
 */
package com.syrilia.w2mo.mobile.library.gl;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

public class Camera {
	public static final float ANIMATION_DURATION = 800L;
	private static final float MIN_DISTANCE = 3;
	private static final float MAX_DISTANCE = 200;
	private final GLSurfaceView surfaceView;
	private final float[] mMVPMatrix = new float[16];
	private final float[] mProjMatrix = new float[16];
	private final float[] mVMatrix = new float[16];
	private final float[] normalMatrix = new float[16];
	private float rotationX = 0.5f;
	private float rotationY = 1.6f;
	private float distance = 70;
	
	private float[] light = new float[] { 20f,100f,20f,1 };
	private final float[] computedLightPosition = new float[4];
	
	float [] pvMatrix = new float [16];
	private float x;
	private float y;
	private float z;
	private float cX;
	private float cY;
	public float getcX() {
		return cX;
	}

	public void setcX(float cX) {
		this.cX = cX;
	}

	public float getcY() {
		return cY;
	}

	public void setcY(float cY) {
		this.cY = cY;
	}

	public float getcZ() {
		return cZ;
	}

	public void setcZ(float cZ) {
		this.cZ = cZ;
	}

	private float cZ;

	public Camera(GLSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		x=-3;
		y=-3;
		z=5;
		cX = 0;
		cY = 0;
		cZ = 0;
	}

	public void setPerspective(float fov, float aspect, float min, float max) {
		// Looks from the eye toward the centre with +z as up; the normal matrix is the inverse
		// transpose of this view matrix.
		Matrix.setLookAtM(mVMatrix, 0, x, y, z, cX, cY, cZ, 0f, 0.0f, 1.0f);		
		perspectiveM(mProjMatrix, 0, fov, aspect, min, max); 
		Matrix.invertM(normalMatrix, 0, mVMatrix, 0);
		Matrix.transposeM(normalMatrix, 0, normalMatrix, 0);
		// Mirrors the projection along x after it is built.
		Matrix.scaleM(mProjMatrix, 0, -1, 1, 1);
	}

	float [] pvMatrixInverse = new float [16];
	float [] world1 = new float [4];
	float [] world2 = new float [4];
	
	private float vRotX;
	private float vRotY;
	public void rotateX(float screenDeltaX) {
		// Keeps a smoothed spin speed, the mean of the previous speed and the new delta, for
		// spinOut to continue with.
		vRotX = (vRotX+screenDeltaX)/2;
		this.rotationX += screenDeltaX;
		// Clamps the elevation to the range 0 to π/2 - 0.1, so the eye never reaches straight
		// overhead.
		this.rotationX  = (float)Math.max(0, Math.min(Math.PI/2-.1, rotationX));
	}
	public void rotateY(float screenDeltaY) {
		vRotY = (vRotY+screenDeltaY)/2;
		this.rotationY += screenDeltaY;
	}
	public void moveX(float deltaX) {		
		this.cX += deltaX ;
	}
	public void moveY(float deltaY) {		
		this.cY += deltaY ; 
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, distance));
	}
	
	public void refresh() {
	  
		// Wraps the angle into [0, 2π) for inputs of -2π or more; -0.5, for example, becomes about
		// 5.78.
		rotationY = (float) ((rotationY + 2*Math.PI) % (2 * Math.PI));
		// Spherical placement around the centre: elevation rotationX, heading rotationY, radius
		// distance. The extra 0.01 on x keeps the eye from being exactly above the centre.
		this.x = (float) (cX + Math.cos(rotationY) * Math.cos(rotationX) * distance+0.01);
		this.y = (float) (cY + Math.sin(rotationY) * Math.cos(rotationX) * distance);
		this.z = (float) (cZ + Math.sin(rotationX) * distance);
	}
	
	public void set(float cx, float cy, float cz, float rotY, float rotX, float distance) {
		this.cX = cx;
		this.cY = cy;
		this.cZ = cz;
		this.rotationX = rotX;
		this.rotationY = rotY;
		this.distance = distance;
		refresh();
	}

	public float[] getmMVPMatrix() {
		return mMVPMatrix;
	}

	public float[] getmProjMatrix() {
		return mProjMatrix;
	}

	public float[] getmVMatrix() {
		return mVMatrix;
	}
	
	public float[] getNormalMatrix() {
		return normalMatrix;
	}

	public void computeLightPosition() {
		Matrix.multiplyMV(computedLightPosition, 0, mVMatrix, 0, light, 0);		
	}

	/**
	 * Called once per frame after a drag; returns false once the summed spin speed falls below
	 * 0.004. Each call applies the speed and then keeps 94% of it.
	 */
	public boolean spinOut() {
		if (Math.abs(vRotX)+Math.abs(vRotY)<0.004) {
			return false;
		} 
		rotateX(vRotX);
		rotateY(vRotY);
		vRotX*=0.94;
		vRotY*=0.94;
		refresh();
		return true;
	}
	
	private double started;
	private double lastTime;

	private float aimCX;

	private float aimCY;

	private float aimCZ;

	private boolean animationRunning;

	private float aimRotationY;

	private float aimRotationX;

	private float aimDistance;

	private boolean aimSet;

	/**
	 * The target distance is clamped to 3..200, and aimSet stays true afterwards.
	 */
	public void moveTo(float nx, float ny, float nz, float rotX,
			float rotY, float d) {
		aimRotationX = rotX;
		aimRotationY = rotY;
		aimDistance = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, d));				
		aimSet = true;
		// The single-position overload leaves aimRotation and aimDistance from the previous call,
		// or the current rotation and distance if never set.
		moveTo(nx, ny, nz);
	}
	
	public void moveTo(float nx, float ny, float nz) {		
		if (!aimSet) {
			aimRotationX = rotationX;
			aimRotationY = rotationY;
			aimDistance = distance;
		}
		aimCX = nx;
		aimCY = ny;
		aimCZ = nz;
		started = System.currentTimeMillis();
		lastTime = started;			
		animationRunning = true;
		// Zeroing the spin speeds stops spinOut from turning the view while the glide runs.
		vRotY = 0;
		vRotX = 0;
	}
	
	public boolean runAnimation() {
		boolean moved = false;
		if (animationRunning) {					
			double time = System.currentTimeMillis();
			double changeFactor;
			if (time - started > ANIMATION_DURATION) {
				changeFactor = 1;
				animationRunning = false;
			} else {
				// Eases by 1 - 1.01^-(ms since the previous frame). At 16 ms per frame, about
				// 14.7% of the remaining gap to each target closes per call, and after 800 ms the
				// factor becomes 1 and the values land exactly.
				changeFactor = 1-(1/Math.pow(1.01, time-lastTime));
			}
			cX+=(aimCX-cX)*changeFactor;
			cY+=(aimCY-cY)*changeFactor;
			cZ+=(aimCZ-cZ)*changeFactor;			
			rotationX+=(aimRotationX-rotationX)*changeFactor;
			rotationY+=(aimRotationY-rotationY)*changeFactor;
			distance+=(aimDistance-distance)*changeFactor;
			lastTime = time;
			refresh();
			moved = true;
		}	
		return moved;
	}
	
	public void cancelAnimation() {
		animationRunning = false;		
	}

	public float getX() {
		return this.x;
	}
	
	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return this.y;
	}
	
	public void setY(float y) {
		this.y = y;
	}

	public float getZ() {
		return this.z;
	}
	
	public void setZ(float z) {
		this.z = z;
	}

	public void setLightPosition(float[] light) {
		this.light = light;
	}

	public float[] getComputedLightPosition() {
		return computedLightPosition;
	}

	public static class UnProjectResult {
		float [] dir;
		float [] world; 
		UnProjectResult(float [] dir, float [] world) {
			this.dir=dir;
			this.world=world;
		}
		public float[] getDir() {
			return dir;
		}
		public float[] getWorld() {
			return world;
		}		
	}
	
	public UnProjectResult unProject (float sx, float sy) {
		float w = (float)surfaceView.getWidth();  
		float h = (float)surfaceView.getHeight();
		// Maps pixels to -1..1 with y flipped. With a width of 800, sx = 600 gives (600 - 400) /
		// 400 = 0.5.
		float ndcX = ((float)sx-w/2)/((float)w/2);  
		float ndcY = -((float)sy-h/2)/((float)h/2);
		Matrix.multiplyMM(pvMatrix, 0, mProjMatrix, 0, mVMatrix, 0);			
		Matrix.invertM(pvMatrixInverse, 0, pvMatrix, 0);
		// Unprojects points at NDC depth -1 and 0 and divides each by its w. world1 is the ray
		// origin, and the normalised difference between the two points is the ray direction.
		Matrix.multiplyMV(world1, 0, pvMatrixInverse, 0,  new float[]{ndcX, ndcY, -1f, 1f}, 0);
		Vectors.scale(world1,1/world1[3]);
		
		Matrix.multiplyMV(world2, 0, pvMatrixInverse, 0,  new float[]{ndcX, ndcY, 0f, 1f}, 0);
		Vectors.scale(world2,1/world2[3]);
		
		float [] dir = new float [3];		
		Vectors.subtract(dir, world2, world1);
		Vectors.normalize(dir);
		
		return new UnProjectResult(dir, world1);
	}
	
	public float [] locateOnPlane(float sx, float sy, float z) {		
		UnProjectResult aim = unProject(sx, sy);		
		float [] dir = aim.getDir();
		float [] coords = aim.getWorld();
		// Solves origin.z + t·dir.z = z for t; a ray parallel to the plane has dir[2] equal to 0,
		// which yields infinite or NaN coordinates. dir is scaled in place, and the returned array
		// is unProject's world point.
		float scale = -(coords[2]-z)/dir[2];
		Vectors.scale(dir,scale);
		Vectors.add(coords, coords, dir);
		return coords;
	}
	
	// Perspective projection matrix in the layout of android.opengl.Matrix.perspectiveM
	public static void perspectiveM(float[] m, int offset, float fovy, float aspect, float zNear, float zFar) {
            // f is the cotangent of half the field of view given in degrees; fovy = 90 gives f =
            // 1. Entry 11 set to -1 copies -z into w for the perspective divide.
            float f = 1.0f / (float) Math.tan(fovy * (Math.PI / 360.0));
            float rangeReciprocal = 1.0f / (zNear - zFar);

            m[offset + 0] = f / aspect;
            m[offset + 1] = 0.0f;
            m[offset + 2] = 0.0f;
            m[offset + 3] = 0.0f;

            m[offset + 4] = 0.0f;
            m[offset + 5] = f;
            m[offset + 6] = 0.0f;
            m[offset + 7] = 0.0f;

            m[offset + 8] = 0.0f;
            m[offset + 9] = 0.0f;
            m[offset + 10] = (zFar + zNear) * rangeReciprocal;
            m[offset + 11] = -1.0f;

            m[offset + 12] = 0.0f;
            m[offset + 13] = 0.0f;
            m[offset + 14] = 2.0f * zFar * zNear * rangeReciprocal;
            m[offset + 15] = 0.0f;
        }
	
}
