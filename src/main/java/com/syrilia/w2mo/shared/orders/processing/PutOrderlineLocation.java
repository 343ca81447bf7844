/*
 * Extends the put-location data of PutProductLocation with three orderline-specific values: a
 * stage, a bin status and the bin's available volume.
 */
package com.syrilia.w2mo.shared.orders.processing;

import com.syrilia.w2mo.shared.products.receive.PutProductLocation;

public class PutOrderlineLocation extends PutProductLocation {
    final int stage;
    final int binStatus;
    final double binAvailableVolume;

    /**
     * The first ten arguments go unchanged to the PutProductLocation constructor; the last three
     * are stored here.
     */
    public PutOrderlineLocation(int stationId, String stationName, int rackId, String rackName, int binId,
                                String binName, int pieces, int cases, int pallets, int totalItems, int stage, int binStatus, double binAvailableVolume) {
        super(stationId, stationName, rackId, rackName, binId, binName, pieces, cases, pallets, totalItems);
        this.stage = stage;
        this.binStatus = binStatus;
        this.binAvailableVolume = binAvailableVolume;
    }
}
