/*
 * Holds one orderline's product data and item count. The orderline id, tenant id, product volume
 * and case and pallet factors are fixed, while product identity, batch, validity strings, item
 * count, weight and the locations flag can change. The copy constructor duplicates only what the
 * main constructor takes, and updateProductInfo replaces the product fields from a Product.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.Product;

public class Orderline {
	private final int orderlineId;
	private long productId;
	private final int tenantId;
	private String productName;
	private boolean areLocations;
	private final double productVolume;
	private double productWeight;
	private int numberOfItems;
	private final int fullCaseItems;
	private final int packersPallet;
	private String batch;
    private String validFrom;
    private String validTo;

	/**
	 * The parameter order puts validTo before validFrom. productWeight and areLocations are not
	 * parameters, so they start at 0.0 and false.
	 */
	public Orderline(int orderlineId, long productId, int tenantId, String productName, double productVolume,
					 int numberOfItems, int fullCaseItems, int packersPallet, String batch, String validTo, String validFrom) {
		this.orderlineId = orderlineId;
		this.productId = productId;
		this.tenantId = tenantId;
		this.productName = productName;
		this.productVolume = productVolume;
		this.numberOfItems = numberOfItems;
		this.fullCaseItems = fullCaseItems;
		this.packersPallet = packersPallet;
		this.batch = batch;
        this.validTo = validTo;
        this.validFrom = validFrom;
    }

    /**
     * Copies only the eleven constructor fields. productWeight and areLocations are not carried
     * over, so the copy starts with 0.0 and false.
     */
    public Orderline(Orderline orderline) {
        this(orderline.orderlineId, orderline.productId, orderline.tenantId, orderline.productName,
             orderline.productVolume, orderline.numberOfItems, orderline.fullCaseItems, orderline.packersPallet,
             orderline.batch, orderline.validTo, orderline.validFrom);
    }

    /**
     * Replaces the product id, name, batch and validity strings; the item count, volume, weight
     * and locations flag stay as they were.
     */
    public void updateProductInfo(final Product product) {
        this.productId = (int) product.getId();
        this.productName = product.getName();
        this.batch = product.getBatch();
        this.validTo = product.getValidTo();
        this.validFrom = product.getValidFrom();
    }

    /**
	 * 
	 * @return id of orderline
	 */
	public int getOrderlineId() {
		return orderlineId;
	}
	
	/**
	 * 
	 * @return product id
	 */
	public long getProductId() {
		return productId;
	}
	
	/**
	 * 
	 * @return name of product
	 */
	public String getProductName() {
		return productName;
	}
	
	/**
	 * 
	 * @return number of items
	 */
	public int getNumberOfItems() {
		return numberOfItems;
	}
	
	/**
	 * 
	 * @return Batch
	 */
	public String getBatch() {
		return batch;
	}

	/**
	 *
	 * @return valid to
	 */
	public String getValidTo() {
		return validTo;
	}

	/**
	 * Validity strings are stored as given, with no parsing or format check.
	 */
	public void setValidTo(final String validTo) {
		this.validTo = validTo;
	}
	/**
	 *
	 * @return valid from
	 */
	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(final String validFrom) {
		this.validFrom = validFrom;
	}

	public void setBatch(final String batch) {
		this.batch = batch;
	}

	/**
	 * @param numberOfItems
	 *            number of items
	 */
	public void setNumberOfItems(final int numberOfItems) {
		// Overwrites the count without a check, so 0 or negative values are accepted.
		this.numberOfItems = numberOfItems;
	}

	/**
	 * 
	 * @return tenant Id
	 */
	public int getTenantId() {
		return tenantId;
	}
	
	/**
	 * 
	 * @return volume of product
	 */
	public double getProductVolume() {
		return productVolume;
	}
	
	/**
	 * 
	 * @return true if there exists orderlinelocations otherwise false
	 */
	public boolean isAreLocations() {
		return areLocations;
	}

	/**
	 * 
	 * @param areLocations : is true if there exists locations otherwise false
	 */
	public void setAreLocations(boolean areLocations) {
		this.areLocations = areLocations;
	}

	public double getProductWeight() {
		return productWeight;
	}

	public void setProductWeight(double weight) {
		this.productWeight = weight;
	}

	public int getFullCaseItems() {
		return fullCaseItems;
	}

	public int getPackersPallet() {
		return packersPallet;
	}
	
}
