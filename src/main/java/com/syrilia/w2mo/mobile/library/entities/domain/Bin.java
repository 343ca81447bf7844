package com.syrilia.w2mo.mobile.library.entities.domain;

import com.syrilia.w2mo.util.functions.IFunction;

/**
 * A bin of a rack. Has no explicit constructor: the fields come from the server's JSON.
 */
public class Bin implements IDomainObject {

  /**
   * Maps a bin to its id, for example to turn a list of bins into their ids. A null bin throws
   * NullPointerException.
   */
  public static final IFunction<Integer, Bin> binToBinId = new IFunction<Integer, Bin>() {
    @Override
    public Integer apply(Bin bin) {
      return bin.id;
    }
  };

  /**
   * Bin id.
   */
  public int id;

  public int rackId;

  public int stationId;

  /**
   * The name of the bin, which is also its barcode.
   */
  public String text;

  /**
   * Kind of special bin; 1 is a general bin, which holds stock without assignments.
   */
  public int specialBinType;

  /**
   * How many products may be assigned to the bin.
   */
  public int numberOfProducts;

  /**
   * Stage of the bin in the flow through the warehouse.
   */
  public int stage;

  /**
   * The text, so a bin's name and its barcode are the same string.
   */
  @Override
  public String getName() {
    return text;
  }

  /**
   * The text, as adapters show the bin.
   */
  @Override
  public String toString() {
    return text;
  }
}
