/*
 * Holds one stocktaking count at a rack and bin, in pieces, cases and pallets, with an optional
 * product id; Lombok generates getters, while productId has a hand-written one.
 */
package com.syrilia.w2mo.core.shared.dtos.parameters;

import lombok.Getter;

@Getter
public class AddStocktakingDetailParameters {

    private int stocktakingTaskId;
    /**
     * Boxed so the six-argument constructor can leave it null.
     */
    private Long productId;
    private int rackId;
    private int binId;
    private int pieces;
    private int cases;
    private int pallets;

    public AddStocktakingDetailParameters(int stocktakingTaskId, long productId, int rackId, int binId, int pieces, int cases, int pallets) {
        // Delegates the shared fields to the six-argument constructor, then fills in the product.
        this(stocktakingTaskId, rackId, binId, pieces, cases, pallets);
        this.productId = productId;
    }

    public AddStocktakingDetailParameters(int stocktakingTaskId, int rackId, int binId, int pieces, int cases, int pallets) {
        this.stocktakingTaskId = stocktakingTaskId;
        this.rackId = rackId;
        this.binId = binId;
        this.pieces = pieces;
        this.cases = cases;
        this.pallets = pallets;
    }

    /**
     * Unboxes to long, so only read this on instances built with the seven-argument constructor; a
     * null field throws NullPointerException on unboxing.
     */
    public long getProductId() {
        return productId;
    }

}
