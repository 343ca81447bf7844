/*
 * Extends a station, rack and bin location with the quantities to put there as pieces, cases and
 * pallets. totalItems is stored as given and is not computed from the other three.
 */
package com.syrilia.w2mo.shared.products.receive;

import com.syrilia.w2mo.shared.products.datatypes.ProductLocation;

public class PutProductLocation extends ProductLocation {
    public final int pieces;
    public final int cases;
    public final int pallets;
    public final int totalItems;

    public PutProductLocation(int stationId, String stationName, int rackId, String rackName, int binId, String binName, int pieces, int cases, int pallets, int totalItems) {
        super(stationId, stationName, rackId, rackName, binId, binName);
        this.pieces = pieces;
        this.cases = cases;
        this.pallets = pallets;
        this.totalItems = totalItems;
    }

}
