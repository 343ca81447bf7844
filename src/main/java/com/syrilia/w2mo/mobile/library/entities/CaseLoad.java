/*
 * Mutable record of one case in a load: order, orderline, item, product and case type IDs, a 3D
 * position and size as floats, and color, label, text and weight. Every setter stores its value
 * and returns this, so calls chain in any order, as in new
 * CaseLoad().setCampaignId(1).setPositionX(0f).setSizeX(0.4f). Fields never set keep Java
 * defaults: 0 for numbers, and null for caseTypeId and the strings.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class CaseLoad {
	private int campaignId;
	private long internalOrderId;
	private long internalOrderlineId;
	private long itemId;
	/**
	 * Boxed so a case without a type can be null; getCaseTypeId can then return null, and unboxing
	 * that into an int throws NullPointerException.
	 */
	private Integer caseTypeId;
	private long productId;
	/**
	 * Position and size are floats here, while CaseLoadItem keeps sizes as doubles; float to
	 * double widens exactly.
	 */
	private float positionX;
	private float positionY;
	private float positionZ;
	private float sizeX;
	private float sizeY;
	private float sizeZ;
	private String color;
	private String label;
	private String text;
	private float weight;

	public int getCampaignId() {
		return campaignId;
	}

	/**
	 * Returns this instead of void so setters chain; no value is validated, so zero or negative
	 * values pass through unchanged.
	 */
	public CaseLoad setCampaignId(int campaignId) {
		this.campaignId = campaignId;
		return this;
	}

	public long getInternalOrderId() {
		return internalOrderId;
	}

	public CaseLoad setInternalOrderId(long internalOrderId) {
		this.internalOrderId = internalOrderId;
		return this;
	}

	public long getInternalOrderlineId() {
		return internalOrderlineId;
	}

	public CaseLoad setInternalOrderlineId(long internalOrderlineId) {
		this.internalOrderlineId = internalOrderlineId;
		return this;
	}

	public long getItemId() {
		return itemId;
	}

	public CaseLoad setItemId(long itemId) {
		this.itemId = itemId;
		return this;
	}

	public Integer getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * Accepts null to clear the case type.
	 */
	public CaseLoad setCaseTypeId(Integer caseTypeId) {
		this.caseTypeId = caseTypeId;
		return this;
	}

	public long getProductId() {
		return productId;
	}

	public CaseLoad setProductId(long productId) {
		this.productId = productId;
		return this;
	}

	public float getPositionX() {
		return positionX;
	}

	public CaseLoad setPositionX(float positionX) {
		this.positionX = positionX;
		return this;
	}

	public float getPositionY() {
		return positionY;
	}

	public CaseLoad setPositionY(float positionY) {
		this.positionY = positionY;
		return this;
	}

	public float getPositionZ() {
		return positionZ;
	}

	public CaseLoad setPositionZ(float positionZ) {
		this.positionZ = positionZ;
		return this;
	}

	public float getSizeX() {
		return sizeX;
	}

	public CaseLoad setSizeX(float sizeX) {
		this.sizeX = sizeX;
		return this;
	}

	public float getSizeY() {
		return sizeY;
	}

	public CaseLoad setSizeY(float sizeY) {
		this.sizeY = sizeY;
		return this;
	}

	public float getSizeZ() {
		return sizeZ;
	}

	public CaseLoad setSizeZ(float sizeZ) {
		this.sizeZ = sizeZ;
		return this;
	}

	public String getColor() {
		return color;
	}

	public CaseLoad setColor(String color) {
		this.color = color;
		return this;
	}

	public String getLabel() {
		return label;
	}

	public CaseLoad setLabel(String label) {
		this.label = label;
		return this;
	}

	public String getText() {
		return text;
	}

	public CaseLoad setText(String text) {
		this.text = text;
		return this;
	}

	public float getWeight() {
		return weight;
	}

	public CaseLoad setWeight(float weight) {
		this.weight = weight;
		return this;
	}

}
