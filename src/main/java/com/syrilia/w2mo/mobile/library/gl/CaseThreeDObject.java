/*
 * Draws a case item as a 3D object whose colour reflects a focus flag, and reads its text from the
 * wrapped item.
 */
package com.syrilia.w2mo.mobile.library.gl;

import com.syrilia.w2mo.mobile.library.entities.CaseLoadItem;
import com.syrilia.w2mo.mobile.library.gl.drawable.ThreeDObject;

public class CaseThreeDObject extends ThreeDObject {

	private static final float[] FOCUSED_COLOR = new float[] { 0.7f, 0.2f, 0.2f };
	private static final float[] NORMAL_COLOR = new float[] { 0.2f, 0.2f, 0.2f };
	private final CaseLoadItem caseEntity;

	private boolean focused;

	public CaseThreeDObject(float x, float y, float z, double dimX,
			double dimY, double dimZ, String name, float[] color,
			CaseLoadItem caseEntity) {
		super(x, y, z, dimX, dimY, dimZ, name, color);
		this.caseEntity = caseEntity;

	}

	/**
	 * Returns the shared static array itself, so writing into it changes the focus colour for
	 * every object.
	 */
	public static float[] getFocusedColor() {
		return FOCUSED_COLOR;
	}


	/**
	 * When focused, the given colour is applied; when not focused, the grey normal colour is
	 * applied and the color argument is ignored.
	 */
	public void setFocused(boolean focused, float[] color) {
		this.focused = focused;
		if (focused) {
			setColor(color);
		} else {
			setColor(NORMAL_COLOR);
		}
	}

	public void setFocused(boolean focused) {
		setFocused(focused, FOCUSED_COLOR);
	}

	/**
	 * Restores the default focus colour, not any custom colour passed to setFocused.
	 */
	public void resetColor() {
		if (focused) {
			setColor(FOCUSED_COLOR);
		} else {
			setColor(NORMAL_COLOR);
		}
	}

	public boolean isFocused() {
		return focused;
	}

	public String getText() {
		return caseEntity.getText();
	}

}
