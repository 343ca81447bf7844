/*
 * Immutable triple of quantities split into single pieces, cases and pallets.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class PiecesCasesPallets
{
	public final int pieces;
	public final int cases;
	public final int pallets;

	public PiecesCasesPallets(int pieces, int cases, int pallets)
	{
		this.pieces = pieces;
		this.cases = cases;
		this.pallets = pallets;
	}
}
