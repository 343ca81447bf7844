package com.syrilia.w2mo.mobile.library.entities;

/**
 * This class represents the Put Order Line Possible Location.
 * The difference with the PossibleBinLocation is the following. This Location is more specific.
 * More detail information is included here.
 */
public class PutOrderlineLocation {

  public final int stage;
  public final int stationId;
  public final String stationName;
  public final int rackId;
  public final String rackName;
  public final int binId;
  public final String binName;
  public final int binStatus;
  public final float binAvailableVolume;
  public final int pieces;
  public final int cases;
  public final int pallets;
  public final int totalItems;

  /**
   *
   * @param stage                - stage of the location
   * @param stationId            - id of the station
   * @param stationName          - name of the station
   * @param rackId               - the id of the current rack
   * @param rackName             - name of the rack
   * @param binId                - the id of the current bin
   * @param binName              - name of the bin
   * @param binStatus            - status of the bin
   * @param binAvailableVolume   - volume that is available on the bin
   * @param pieces               - number of pieces that is available at this location
   * @param cases                - number of cases that is available at this location
   * @param pallets              - number of pallets that is available at this location
   * @param totalItems           - total number of items that is available at this location
   */
  public PutOrderlineLocation(int stage,
                              int stationId, String stationName,
                              int rackId, String rackName,
                              int binId, String binName,
                              int binStatus,
                              float binAvailableVolume,
                              int pieces,
                              int cases,
                              int pallets,
                              int totalItems) {
    this.stage = stage;
    this.stationId = stationId;
    this.stationName = stationName;
    this.rackId = rackId;
    this.rackName = rackName;
    this.binId = binId;
    this.binName = binName;
    this.binStatus = binStatus;
    this.binAvailableVolume = binAvailableVolume;
    this.pieces = pieces;
    this.cases = cases;
    this.pallets = pallets;
    this.totalItems = totalItems;
  }

  /**
   * Shows only the bin name, so entries from different stations or racks with the same bin name
   * look alike in lists.
   */
  @Override
  public String toString() {
    return binName;
  }
}
