/*
 * Supplies the wall texture coordinates for a warehouse, scaling them with its Y and Z sizes
 * rather than using fixed 0-to-1 values.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

public class WarehouseTexturedWallsDrawer extends WarehouseWallsDrawer {

	@Override
	protected float[] getTextureCoords(final ThreeDObject warehouse) {
		// Example: a sizeY of 80 gives (80 + 20) / 4 / 5 = 5.
		final float texture_dx = (float) ((warehouse.getSizeY() + 20.0) / 4 / 5);
		final float texture_dy = (float) ((warehouse.getSizeZ() + 20.0) / 4 / 5);
		return new float[] { 0f, 0f, 0f, texture_dx, texture_dy, texture_dx, texture_dy, 0f, 0f, 0f, texture_dy, 0f, texture_dy, texture_dx,
				0f, texture_dx, 0f, 0f, 0f, texture_dx, texture_dy, texture_dx, texture_dy, 0f, 0f, 0f, texture_dy, 0f, texture_dy, texture_dx,
				0f, texture_dx };
	}
}
