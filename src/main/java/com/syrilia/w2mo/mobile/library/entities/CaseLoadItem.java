/*
 * Immutable case in a load that can be drawn in 3D. The constructor fixes IDs, label, position and
 * size, and initializeThreeDObject builds a CaseThreeDObject from those values and a color looked
 * up by productId. getThreeDObject returns null until initializeThreeDObject has run, and each
 * further call replaces the cached object with a new one. The focused flag is the only other
 * mutable state.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.gl.CaseThreeDObject;
import com.syrilia.w2mo.mobile.library.gl.Drawer;
import com.syrilia.w2mo.mobile.library.gl.drawable.IThreeDRenderableEntity;

public class CaseLoadItem implements IThreeDRenderableEntity<CaseThreeDObject> {
	private final int caseTypeId;
	private final String color;
	private final int internalOrderId;
	private final int internalOrderlineId;
	private final int itemId;
	private final String label;
	private final float positionX;
	private final float positionY;
	private final float positionZ;
	private final long productId;
	private final double sizeX;
	private final double sizeY;
	private final double sizeZ;
	private final String text;
	/**
	 * Null until initializeThreeDObject runs; the built object also receives this item as a back
	 * reference.
	 */
	private CaseThreeDObject threeDObject;
	private boolean focused;

	public CaseLoadItem(
		int caseTypeId,
		String color,
		int internalOrderId,
		int internalOrderlineId,
		int itemId,
		String label,
		float positionX,
		float positionY,
		float positionZ,
		Product product,
		long productId,
		double sizeX,
		double sizeY,
		double sizeZ,
		String text

	) {
		this.caseTypeId = caseTypeId;
		this.color = color;
		this.internalOrderId = internalOrderId;
		this.internalOrderlineId = internalOrderlineId;
		this.itemId = itemId;
		this.label = label;
		this.positionX = positionX;
		this.positionY = positionY;
		this.positionZ = positionZ;
		this.productId = productId;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.text = text;
	}

	@Override
	public CaseThreeDObject getThreeDObject() {
		return threeDObject;
	}

	@Override
	public CaseThreeDObject initializeThreeDObject() {
		// Rendering color comes from Drawer.getProductColor(productId); the color string field is
		// not passed to the object.
		threeDObject = new CaseThreeDObject(positionX, positionY, positionZ, sizeX, sizeY, sizeZ,
			label, Drawer.getProductColor(productId), this);

		return threeDObject;
	}

	public int getCaseTypeId() {
		return caseTypeId;
	}

	public String getColor() {
		return color;
	}

	public int getInternalOrderId() {
		return internalOrderId;
	}

	public int getInternalOrderlineId() {
		return internalOrderlineId;
	}

	public long getProductId() {
		return productId;
	}

	public int getItemId() {
		return itemId;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Position is stored as float but returned as double, matching the size getters' type.
	 */
	public double getPositionX() {
		return positionX;
	}

	public double getPositionY() {
		return positionY;
	}

	public double getPositionZ() {
		return positionZ;
	}

	public double getSizeX() {
		return sizeX;
	}

	public double getSizeY() {
		return sizeY;
	}

	public double getSizeZ() {
		return sizeZ;
	}

	public String getText() {
		return text;
	}

	/**
	 * Only stores the flag; nothing here touches or rebuilds threeDObject.
	 */
	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isFocused() {
		return focused;
	}
}
