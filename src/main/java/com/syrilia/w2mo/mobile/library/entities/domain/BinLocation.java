package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.core.shared.dtos.products.StockProductLocation;

/**
 * A bin of the warehouse with its station and rack, and the quantity of a product stored there.
 */
public class BinLocation {

  public final int stationId;
  public final String stationName;
  public final int rackId;
  public final String rackName;
  public final int pickMode;
  public final int binId;
  public final String binName;
  public final int binStatus;
  /**
   * quantityTotal is final, but the three split quantities below can change later. Changing them
   * does not update the total.
   */
  public final double quantityTotal;
  public double quantitySinglePieces;
  public double quantityCases;
  public double quantityPallets;

  public BinLocation(int stationId, String stationName, int rackId, String rackName, int pickMode, int binId, String binName,
                     int binStatus, double quantityTotal, double quantitySinglePieces, double quantityCases, double quantityPallets) {
    this.stationId = stationId;
    this.stationName = stationName;
    this.rackId = rackId;
    this.rackName = rackName;
    this.pickMode = pickMode;
    this.binId = binId;
    this.binName = binName;
    this.binStatus = binStatus;
    this.quantityTotal = quantityTotal;
    this.quantitySinglePieces = quantitySinglePieces;
    this.quantityCases = quantityCases;
    this.quantityPallets = quantityPallets;
  }

  /**
   * A location that the server proposes for a product: no quantity is stored there yet.
   */
  public BinLocation(StockProductLocation location) {
    this(location.getStationId(), location.getStationName(), location.getRackId(), location.getRackName(), location.getPickMode(),
         location.getBinId(), location.getBinName(), location.getStatus(), 0, 0, 0, 0);
  }

  /**
   * @return the station, rack and bin names, as "station / rack / bin"
   */
  public String getFullName() {
    // A null name shows as "null" in the result, e.g. "A / null / 3".
    return stationName + " / " + rackName + " / " + binName;
  }
}
