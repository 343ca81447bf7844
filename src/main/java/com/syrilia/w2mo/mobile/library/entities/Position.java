/*
 * Immutable value holding three double coordinates, set once by the constructor and afterwards
 * only read through getters.
 */
package com.syrilia.w2mo.mobile.library.entities;

/**
 * A point in the 3D scene.
 */
public class Position {
	private final double x;
	private final double y;
	private final double z;

	public Position(final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
