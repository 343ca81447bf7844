/*
 * Adds a movable flag, an optional temporary VBO and an attached Animation to a ThreeDObject. All
 * three are plain fields set and read through accessors, with no logic of their own.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.syrilia.w2mo.mobile.library.gl.Animation;
import com.syrilia.w2mo.mobile.library.gl.TempVBO;

public class MoveableThreeDObject extends ThreeDObject {
	/**
	 * Defaults to false until setMoveable is called.
	 */
	private boolean moveable;
	private TempVBO tempVbo;
	private Animation animation;

	public MoveableThreeDObject(final float positionX, final float positionY, final float positionZ, final double sizeX,
				final double sizeY, final double sizeZ, final String name, final float[] normalColor) {
		super(positionX, positionY, positionZ, sizeX, sizeY, sizeZ, name, normalColor);
	}

	public boolean isMoveable() {
		return moveable;
	}

	public void setMoveable(final boolean moveable) {
		this.moveable = moveable;
	}

	public void setTempVbo(final TempVBO tempVbo) {
		this.tempVbo = tempVbo;
	}

	public TempVBO getTempVbo() {
		return tempVbo;
	}

	public void setAnimation(final Animation animation) {
		this.animation = animation;
	}

	public Animation getAnimation() {
		return animation;
	}
}
