/*
 * Summary of one internal order line that reuses InternalMultiOrderlinesSummary for the station,
 * rack, bin, product, case type and packing fields. It adds four final fields of its own: the
 * internal order id, the line id, the picking quantity and the allowProcess flag. The constructor
 * forwards the shared arguments to the superclass, passing null, 0 or 0L in the positions this
 * single-line form has no value for. It then sets its own four fields.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;

import java.util.List;

/**
 * Representation of internal order line entity.
 */
public final class InternalOrderlineSummary extends InternalMultiOrderlinesSummary {

	public InternalOrderlineSummary(String orderName, long internalOrderId, int internalOrderlineId, long productId,
	                                float scanTimeRack, float scanTimeFirstProduct, float scanTimeNextProduct, String productName, String productDescription,
	                                long productEanCode, int quantity, float maxAllowedQuantity, int rackId, String rackName, int binId, String binName, int stationId, String stationName,
	                                Integer caseTypeId, String caseTypeName, boolean allowProcess, int pieces, int cases, int pallets, int fullCaseItems,
	                                int packersPallet, List<String> barcodes) {
		// The order of arguments must match the superclass constructor exactly: many neighbouring
		// parameters share a type such as float, int or String, so a swap would still compile.
		super(null, stationId, binId, rackId, stationName, binName, rackName, scanTimeRack, productName, productDescription,
				productEanCode, productId, scanTimeFirstProduct, scanTimeNextProduct, orderName, null,  caseTypeId, caseTypeName, maxAllowedQuantity, 0,
				0L, null, null, null, 0, null, 0, pieces, cases, pallets, fullCaseItems, packersPallet, barcodes);

		// None of these four are forwarded to the superclass; quantity stays separate from
		// maxAllowedQuantity, which is forwarded.
		this.internalOrderId = internalOrderId;
		this.internalOrderlineId = internalOrderlineId;
		this.quantity = quantity;
		this.allowProcess = allowProcess;
	}
	/**
	 * The entity id
	 */
	public final long internalOrderId;
	/**
	 * The order line unique index
	 */
	public final int internalOrderlineId;
	/**
	 * Picking quantity.
	 */
	public final int quantity;

	/**
	 * Whether the order line may still be processed.
	 */
	public final boolean allowProcess;

}
