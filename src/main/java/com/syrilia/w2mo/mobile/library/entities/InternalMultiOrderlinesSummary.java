/*
 * Bundles one domain InternalOrderline with the station, rack and bin it belongs to, product
 * names, EAN code and barcodes, scan times, case types, a referenced order and orderline, and
 * put-order details. Every value goes through one positional constructor into public final fields,
 * so instances are read-only once built, though the lists are stored as given and their contents
 * can still change. Because many parameters share a type, swapping two adjacent ints or strings at
 * a call site compiles without error.
 */
package com.syrilia.w2mo.mobile.library.entities;

import java.util.List;

/**
 * This object is used to store the summary of internal multi-product orderline.
 */
public class InternalMultiOrderlinesSummary {

	/**
	 * Fully qualified because this package also has a deprecated InternalOrderline class with the
	 * same simple name; this field holds the domain type.
	 */
	public final com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderline internalOrderline;
	public final int stationId;
	public final int binId;
	public final int rackId;
	public final String stationName;
	public final String binName;
	public final String rackName;
	public final float scanTimeRack;
	public final String productName;
	public final String productDescription;
	/**
	 * Held as a long, so any leading zeros of a printed code are not part of this value.
	 */
	public final long productEanCode;
	public final long productId;
	public final float scanTimeFirstProduct, scanTimeNextProduct;
	public final String orderName, originalOrderName;
	/**
	 * Boxed Integer, as is putCaseTypeId, so a missing case type can be null; unboxing such a
	 * value into an int throws.
	 */
	public final Integer caseTypeId;
	public final String caseTypeName;
	public final float maxAllowedQuantity;
	public final int referencedInternalOrderlineId;
	public final long referencedInternalOrderId;
	public final String originalReferencedOrderName;
	/**
	 * Stored as passed, not copied: final fixes only the reference, and the list contents can
	 * still change.
	 */
	public final List<Integer> originalReferencedOrderlineIds;
	public final String putInternalOrderName;
	public final Integer putCaseTypeId;
	public final String putCaseTypeName;
	/**
	 * Counts and factors are kept apart. With the arithmetic of BinLocation.initNumberOfItems, 2
	 * pieces, 3 cases and 1 pallet with fullCaseItems 6 and packersPallet 4 give 2 + 3*6 + 1*4*6 =
	 * 44 items.
	 */
	public final int putInternalOrderQuantity, pieces, cases, pallets, fullCaseItems, packersPallet;
	/**
	 * Stored as passed, so the caller's list is shared.
	 */
	public final List<String> barcodes;

	public InternalMultiOrderlinesSummary(final com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderline internalOrderline, final int stationId, final int binId,
		final int rackId, final String stationName, final String binName, final String rackName, final float scanTimeRack,
		final String productName, final String productDescription, final long productEanCode, final long productId,
		final float scanTimeFirstProduct, final float scanTimeNextProduct, final String orderName,
		final String originalOrderName, final Integer caseTypeId, final String caseTypeName, final float maxAllowedQuantity,
		final int referencedInternalOrderlineId, final long referencedInternalOrderId,
		final String originalReferencedOrderName, final List<Integer> originalReferencedOrderlineIds,
		final String putInternalOrderName, final Integer putCaseTypeId, final String putCaseTypeName,
		final int putInternalOrderQuantity, final int pieces,
		final int cases, final int pallets, final int fullCaseItems, final int packersPallet, final List<String> barcodes) {
		this.internalOrderline = internalOrderline;
		this.stationId = stationId;
		this.binId = binId;
		this.rackId = rackId;
		this.stationName = stationName;
		this.binName = binName;
		this.rackName = rackName;
		this.scanTimeRack = scanTimeRack;
		this.productName = productName;
		this.productDescription = productDescription;
		this.productEanCode = productEanCode;
		this.productId = productId;
		this.scanTimeFirstProduct = scanTimeFirstProduct;
		this.scanTimeNextProduct = scanTimeNextProduct;
		this.orderName = orderName;
		this.originalOrderName = originalOrderName;
		this.caseTypeId = caseTypeId;
		this.caseTypeName = caseTypeName;
		this.maxAllowedQuantity = maxAllowedQuantity;
		this.referencedInternalOrderlineId = referencedInternalOrderlineId;
		this.referencedInternalOrderId = referencedInternalOrderId;
		this.originalReferencedOrderName = originalReferencedOrderName;
		this.originalReferencedOrderlineIds = originalReferencedOrderlineIds;
		this.putInternalOrderName = putInternalOrderName;
		this.putCaseTypeId = putCaseTypeId;
		this.putCaseTypeName = putCaseTypeName;
		this.putInternalOrderQuantity = putInternalOrderQuantity;
		this.pieces = pieces;
		this.cases = cases;
		this.pallets = pallets;
		this.fullCaseItems = fullCaseItems;
		this.packersPallet = packersPallet;
		this.barcodes = barcodes;
	}

}
