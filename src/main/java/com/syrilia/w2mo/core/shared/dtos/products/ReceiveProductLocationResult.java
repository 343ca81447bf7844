/*
 * Immutable description of one candidate bin for receiving a product: its location, the product's
 * case and pallet figures, bin volume, maximum weight, stage and which unit types are allowed.
 * Identity rests only on the bin location, so equals and hashCode delegate to
 * StockProductLocation, which compares station, rack and bin ids. Results can therefore be
 * deduplicated in sets or maps by location, whatever their other values.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import java.io.Serializable;

public final class ReceiveProductLocationResult implements Serializable {

    private final StockProductLocation binLocation;

    final ProductPalletCaseValue productPalletCase;
    final double binVolume;
    final double maxWeight;
    final int stage;
    final boolean isPieceAllowed;
    final boolean isCaseAllowed;
    final boolean isPalletAllowed;

    public ReceiveProductLocationResult(StockProductLocation binLocation, ProductPalletCaseValue productPalletCase, double binVolume, double maxWeight, int stage, boolean isPieceAllowed, boolean isCaseAllowed, boolean isPalletAllowed) {
        this.binLocation = binLocation;
        this.productPalletCase = productPalletCase;
        this.binVolume = binVolume;
        this.maxWeight = maxWeight;
        this.stage = stage;
        this.isPieceAllowed = isPieceAllowed;
        this.isCaseAllowed = isCaseAllowed;
        this.isPalletAllowed = isPalletAllowed;
    }

    /**
     * Placeholder built from a default StockProductLocation and an all-zero
     * ProductPalletCaseValue, so both its location and its case data report invalid.
     */
    public static ReceiveProductLocationResult createEmptyReceiveProductLocation () {
        return new ReceiveProductLocationResult(new StockProductLocation(), ProductPalletCaseValue.createEmptyProductPalletCaseValue(), 0, 0, 0, false, false ,false);
    }

    public StockProductLocation getBinLocation() {
        return binLocation;
    }

    public double getBinVolume() {
        return binVolume;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public int getStage() {
        return stage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ReceiveProductLocationResult location = (ReceiveProductLocationResult) o;

        // Two results at the same station, rack and bin are equal even when their volume, weight
        // or allowed units differ.
        return binLocation != null ? binLocation.equals(location.binLocation) : location.binLocation == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the location to stay consistent with equals.
        return binLocation != null ? binLocation.hashCode() : 0;
    }
}
