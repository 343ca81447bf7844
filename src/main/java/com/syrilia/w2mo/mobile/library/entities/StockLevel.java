package com.syrilia.w2mo.mobile.library.entities;

/**
 * Stock of one product in one bin, as the stock service lists it for a bin. The current stock is
 * counted in pieces, full cases and pallets; quantity is the whole stock in single items. The
 * change fields carry the amounts to add (negative to take away) when the level is sent back to
 * the server.
 */
public class StockLevel {
  public long productId;
  public String productName;
  public String productDescription;
  public int rackId;
  public int binId;
  /**
   * Stage of the bin.
   */
  public int stage;
  /**
   * The whole stock in single items, with pieces, cases and pallets counted together.
   */
  public int quantity;
  public int currentStockPieces;
  public int currentStockCases;
  public int currentStockPallets;
  /**
   * Set before the level goes back through updateAndProcessManuallyChangeStock. A zero adds
   * nothing for that unit.
   */
  public int changePieces;
  public int changeFullCases;
  public int changePallets;
}
