/*
 * Immutable per-product item counts and volumes for a case and a pallet, with a check for usable
 * case data.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import java.io.Serializable;

import static com.syrilia.w2mo.util.Math.isOver;

public final class ProductPalletCaseValue implements Serializable {

    final int caseItems;
    final double caseVolume;
    final int palletItems;
    final double palletVolume;

    public ProductPalletCaseValue(int caseItems, double caseVolume, int palletItems, double palletVolume) {
        this.caseItems = caseItems;
        this.caseVolume = caseVolume;
        this.palletItems = palletItems;
        this.palletVolume = palletVolume;
    }

    /**
     * All zeros, so isValid returns false for it.
     */
    public static ProductPalletCaseValue createEmptyProductPalletCaseValue () {
        return new ProductPalletCaseValue(0, 0.0, 0, 0.0);
    }

    /**
     * Needs at least one item per case and a case volume that isOver reports as above 0.0; pallet
     * values play no part.
     */
    public boolean isValid() {
        return caseItems > 0 && isOver(caseVolume, 0.0);
    }
}
