/*
 * Identifies a bin by station, rack and bin ids and names, with mutable stock counts and a stage.
 * Equality and hashing use only the three ids, so names, pick mode, counts and stage never affect
 * them.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class ProductLocation {
  public final int stationId;
  public final String stationName;
  public final int rackId;
  public final String rackName;
  public final int binId;
  public final String binName;
  public final int pickMode;

  /**
   * Public mutable counts and stage are set after construction and default to 0.
   */
  public int fullCases;
  public int pieces;
  public int pallets;

  public int stage;

  public ProductLocation(int stationId, String stationName, int rackId, String rackName,
                         int binId, String binName, int pickMode) {
    this.stationId = stationId;
    this.stationName = stationName;
    this.rackId = rackId;
    this.rackName = rackName;
    this.binId = binId;
    this.binName = binName;
    this.pickMode = pickMode;
  }

  /**
   * Returns full name of a bin location.
   */
  @Override
  public String toString() {
    return stationName + " / " + rackName + " / " + binName;
  }

  /**
   * Hash code implementation for a bin location.
   */
  @Override
  public int hashCode() {
    // Multiplies the three ids: station 2, rack 3, bin 4 gives 24, and any id of 0 gives 0. Equal
    // locations have equal ids, so they also have equal hashes.
    return stationId * rackId * binId;
  }

  /**
   * Check to when bin locations are equal.
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    // Requires the exact class, so an instance of a subclass is never equal to a ProductLocation.
    if (obj != null && obj.getClass().equals(ProductLocation.class)) {
      ProductLocation cmpFrom = (ProductLocation) obj;

      if (this.stationId == cmpFrom.stationId
          && this.rackId == cmpFrom.rackId && this.binId == cmpFrom.binId) {
        result = true;
      }
    }

    return result;
  }

}
