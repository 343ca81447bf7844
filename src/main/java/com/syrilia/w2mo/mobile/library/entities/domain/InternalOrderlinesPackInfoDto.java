/*
 * Extends an internal order line with counts of pieces, cases and pallets. The constructor copies
 * the eight line fields through their getters and takes the three counts from a
 * PiecesCasesPallets.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.mobile.library.entities.PiecesCasesPallets;

public class InternalOrderlinesPackInfoDto extends InternalOrderline {
	public final int pieces;
	public final int cases;
	public final int pallets;

	public InternalOrderlinesPackInfoDto(InternalOrderline internalOrderline, PiecesCasesPallets packingUnitCount) {
		// This builds a separate line object, so later setter calls on the source line do not
		// reach this copy.
		super(internalOrderline.getBinId(),
				internalOrderline.getIdUserChange(),
				internalOrderline.getNumberOfItems(),
				internalOrderline.getOrderId(),
				internalOrderline.getOrderlineId(),
				internalOrderline.getProductId(),
				internalOrderline.getRackId(),
				internalOrderline.getRecorded());

		this.pieces  = packingUnitCount.pieces;
		this.cases   = packingUnitCount.cases;
		this.pallets = packingUnitCount.pallets;
	}
}
