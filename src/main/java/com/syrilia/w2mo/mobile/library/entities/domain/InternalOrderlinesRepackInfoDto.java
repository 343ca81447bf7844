/*
 * Bundles an internal order line with its repack figures: pieces, cases, pallets, fullCaseItems,
 * packersPallet and the product name, all fixed at construction.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * REPACK-related class.
 */
public class InternalOrderlinesRepackInfoDto {
	public final InternalOrderline internalOrderline;
	public final int fullCaseItems;
	public final int packersPallet;
	public final String productName;
	public final int pieces;
	public final int cases;
	public final int pallets;
	/**
	 * Number of items of the original order line.
	 */
	public int numberOfItemsOfOriginalOrderline;

	/**
	 * Pieces, cases and pallets come before fullCaseItems here. numberOfItemsOfOriginalOrderline
	 * stays 0 and is the only field that must be assigned afterwards.
	 */
	public InternalOrderlinesRepackInfoDto(InternalOrderline internalOrderline, int pieces, int cases, int pallets, int fullCaseItems, int packersPallet, String productName) {
		this.internalOrderline = internalOrderline;
		this.fullCaseItems = fullCaseItems;
		this.packersPallet = packersPallet;
		this.productName = productName;
		this.pieces = pieces;
		this.cases = cases;
		this.pallets = pallets;
	}
}
