/*
 * Immutable description of where a product sits, as a station, rack and bin, each given by both a
 * numeric id and a name. The public final fields are read directly, without getters.
 */
package com.syrilia.w2mo.shared.products.datatypes;

public class ProductLocation {
    public final int stationId;
    public final String stationName;


    public final int rackId;
    public final String rackName;


    public final int binId;
    public final String binName;

    public ProductLocation(final int stationId, final String stationName, final int rackId, final String rackName, final int binId, final String binName) {
        this.stationId = stationId;
        this.stationName = stationName;
        this.rackId = rackId;
        this.rackName = rackName;
        this.binId = binId;
        this.binName = binName;
    }
}
