/*
 * A MoveableThreeDObject subtype for text that only passes its constructor arguments through.
 */
package com.syrilia.w2mo.mobile.library.gl.drawable;

public class TextThreeDObject extends MoveableThreeDObject {

	public TextThreeDObject(final float positionX, final float positionY, final float positionZ, final double sizeX, final double sizeY, final double sizeZ, final String name, final float[] normalColor) {
		super(positionX, positionY, positionZ, sizeX, sizeY, sizeZ, name, normalColor);
	}


}
