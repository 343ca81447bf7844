/*
 * Extends BinLocation with bin volume, maximum weight and a stage, and exposes the stage and the
 * three names through IGeneralComparisonMethods. One constructor copies the fields of an existing
 * BinLocation. The other takes both the location and the extra values from a
 * ReceiveProductLocationResult.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;

public class PossibleBinLocation extends com.syrilia.w2mo.mobile.library.entities.domain.BinLocation
    implements IGeneralComparisonMethods {

  public final double binVolume;
  public final double maxWeight;
  public final int stage;

  /**
   * Passes the twelve base fields one by one to the superclass constructor, so the new object
   * copies their values and does not keep the given BinLocation.
   */
  public PossibleBinLocation(com.syrilia.w2mo.mobile.library.entities.domain.BinLocation binLocation,
                             double binVolume, double maxWeight, int stage) {
    // create BinLocation using existing binLocation
    super(binLocation.stationId, binLocation.stationName, binLocation.rackId, binLocation.rackName,
          binLocation.pickMode, binLocation.binId, binLocation.binName, binLocation.binStatus,
          binLocation.quantityTotal, binLocation.quantitySinglePieces, binLocation.quantityCases,
          binLocation.quantityPallets);
    this.binVolume = binVolume;
    this.maxWeight = maxWeight;
    this.stage = stage;
  }

    /**
     * Uses the superclass constructor that accepts a BinLocation, then reads volume, weight and
     * stage from the same result object.
     */
    public PossibleBinLocation(final ReceiveProductLocationResult receiveProductLocationResult) {
        super(receiveProductLocationResult.getBinLocation());
        this.binVolume = receiveProductLocationResult.getBinVolume();
        this.maxWeight = receiveProductLocationResult.getMaxWeight();
        this.stage = receiveProductLocationResult.getStage();
    }

  /**
   * Returns name of the Full Location.
   */
  @Override
  public String toString() {
    return getFullName();
  }

  // Implementation of IGeneralComparisonMethods
  @Override
  public int getStage() {
    return stage;
  }

  @Override
  public String getStationName() {
    return stationName;
  }

  @Override
  public String getRackName() {
    return rackName;
  }

  @Override
  public String getBinName() {
    return binName;
  }
}
