/*
 * Case type with fixed dimensions and ID; sizes and ID are final and set by the constructor, while
 * name is a public mutable field the constructor leaves null until a caller assigns it.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class CaseType {
	public String name;
	private final double sizeX;
	private final double sizeY;
	private final double sizeZ;
	private final int caseTypeId;

	public CaseType(double sizeX, double sizeY, double sizeZ, int caseTypeId) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.caseTypeId = caseTypeId;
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

	public int getCaseTypeId() {
		return caseTypeId;
	}

}
