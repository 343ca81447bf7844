/*
 * Pairs a product id with the list of possible bin locations given for it, storing that list as
 * passed without copying it.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;

import java.util.List;

public class ProductBinLocationsResult {

  public final List<PossibleBinLocation> possibleLocations;
  public final long productId;

  public ProductBinLocationsResult(List<PossibleBinLocation> possibleLocations, long productId) {
    this.possibleLocations = possibleLocations;
    this.productId = productId;
  }
}
