/*
 * Front-end result pairing a collection of receive locations with a product id, built through one
 * factory that can attach a warning via the inherited AbstractAlgorithmResult API.
 */
package com.syrilia.w2mo.core.shared.dtos.products;

import com.syrilia.w2mo.core.shared.dtos.AbstractAlgorithmResult;

import java.util.Collection;

public final class ReceiveProductLocationFrontEndResult extends AbstractAlgorithmResult {

    public final Collection<ReceiveProductLocationResult> productLocations;
    public final long productId;

    private ReceiveProductLocationFrontEndResult(Collection<ReceiveProductLocationResult> productLocations, long productId) {
        this.productLocations = productLocations;
        this.productId = productId;
    }

    /**
     * Builds the result first and adds the warning afterwards, so the warning lands on the
     * returned instance; with the flag false no warning is added. The location collection is
     * stored by reference.
     */
    public static ReceiveProductLocationFrontEndResult createReceiveOrderWarningResult(
            Collection<ReceiveProductLocationResult> locations, long productId, boolean isCreationDefaultsOutOfRange
    ) {
        final ReceiveProductLocationFrontEndResult receiveProductLocationFrontEndResult = new ReceiveProductLocationFrontEndResult(locations, productId);

        if (isCreationDefaultsOutOfRange) {
            receiveProductLocationFrontEndResult.addWarning("_INTERNAL_ORDERS_CREATION_DEFAULTS_ARE_OUT_OF_RANGE");
        }

        return receiveProductLocationFrontEndResult;
    }
}
