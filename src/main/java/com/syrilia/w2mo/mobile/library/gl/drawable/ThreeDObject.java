package com.syrilia.w2mo.mobile.library.gl.drawable;

import com.syrilia.w2mo.mobile.library.gl.EnhancedBaseDrawer;
import com.syrilia.w2mo.mobile.library.gl.VBO;

import java.util.HashMap;
import java.util.Map;

/**
 * A box in the 3D scene: its corner position, its size on each axis, a name and its colour. When it
 * is drawn, it keeps the drawer and VBO that hold its geometry and the index of its first vertex in
 * each VBO, so that its part of the VBO can be found again.
 */
public class ThreeDObject {
	private float positionX;
	private float positionY;
	private float positionZ;
	private double sizeX;
	private double sizeY;
	private double sizeZ;
	private String name;
	private float[] color;
	/**
	 * GL state of the drawn object, not data: transient, so that entities that hold their 3D object
	 * still come from JSON.
	 */
	private final transient Map<VBO, EnhancedBaseDrawer> drawers = new HashMap<VBO, EnhancedBaseDrawer>();
	private final transient Map<VBO, Integer> startIndices = new HashMap<VBO, Integer>();

	public ThreeDObject() {
	}

	public ThreeDObject(final float positionX, final float positionY, final float positionZ, final double sizeX,
				final double sizeY, final double sizeZ, final String name, final float[] color) {
		this.positionX = positionX;
		this.positionY = positionY;
		this.positionZ = positionZ;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.name = name;
		this.color = color;
	}

	public float getPositionX() {
		return positionX;
	}

	public void setPositionX(final float positionX) {
		this.positionX = positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setPositionY(final float positionY) {
		this.positionY = positionY;
	}

	public float getPositionZ() {
		return positionZ;
	}

	public void setPositionZ(final float positionZ) {
		this.positionZ = positionZ;
	}

	public double getSizeX() {
		return sizeX;
	}

	public void setSizeX(final double sizeX) {
		this.sizeX = sizeX;
	}

	public double getSizeY() {
		return sizeY;
	}

	public double getSizeZ() {
		return sizeZ;
	}

	public String getName() {
		return name;
	}

	public float[] getColor() {
		return color;
	}

	public void setColor(final float[] color) {
		this.color = color;
	}

	/**
	 * The middle of the box: position plus half the size on each axis.
	 */
	public float[] getCenter() {
		return new float[] { (float) (positionX + sizeX / 2), (float) (positionY + sizeY / 2), (float) (positionZ + sizeZ / 2) };
	}

	public void addDrawerAndVbo(final EnhancedBaseDrawer drawer, final VBO vbo) {
		drawers.put(vbo, drawer);
	}

	/**
	 * @param startIndex the index of the object's first vertex in the VBO
	 */
	public void setStartIndex(final VBO vbo, final int startIndex) {
		startIndices.put(vbo, startIndex);
	}
}
