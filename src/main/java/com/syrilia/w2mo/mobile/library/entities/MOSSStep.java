/*
 * Describes one put step for an orderline by copying data out of an
 * InternalMultiOrderlinesSummary, or its InternalOrderlineSummary subtype, into one flat object.
 * Both construction paths build a fresh InternalOrderline and fall back to the line's item count
 * when the put quantity is 0. Both then end in setValues, which assigns all fields in one place
 * and zeroes the first-product scan time when neither the EAN code nor the barcode list is valid.
 * While the put is under way, callers record progress in pieces, cases and pallets through the
 * current-quantity setters, and getCurrentPutQuantity folds these back into single items.
 */
package com.syrilia.w2mo.mobile.library.entities;

import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.ui.components.ScanItem;

import java.util.List;

public class MOSSStep {

  private String binName;
  private InternalOrderline internalOrderline;
  private String productName;
  private String putCaseTypeName;
  /**
   * Target quantity for the put; it is never 0 after construction unless the orderline itself has
   * 0 items.
   */
  private int putInternalOrderQuantity;
  private String rackName;
  private String productDescription;
  private String productEanCode;
  private String putInternalOrderName;
  private String stationName;
  private int referencedOrderId;
  private int referencedOrderlineId;
  /**
   * Expected scan times copied from the summary; setValues may set scanTimeFirstProduct to 0.
   */
  private double scanTimeRack;
  private double scanTimeFirstProduct;
  private double scanTimeNextProduct;
  /**
   * Progress counter for single pieces. setValues resets it, and setCurrentPutQuantityPieces
   * updates it.
   */
  private int currentPutQuantityPieces;
  private int pieces;
  private int cases;
  private int pallets;
  /**
   * fullCaseItems is items per case and packersPallet is cases per pallet; getCurrentPutQuantity
   * uses both as multipliers.
   */
  private int fullCaseItems;
  private int packersPallet;
  private List<String> barcodes;
  /**
   * Case and pallet progress counters start at 0 and change only through their setters; setValues
   * does not reset them.
   */
  private int currentPutQuantityPallets;
  private int currentPutQuantityCases;
  /**
   * Held as an int; setValues truncates the double it receives.
   */
  private int maxAllowedQuantity;
  private long productId;

  /**
   * Picks a path by runtime type. Both paths copy the summary into fields rather than keeping a
   * reference to the summary itself.
   */
  public MOSSStep(InternalMultiOrderlinesSummary orderlinesSummary) {
    // The subtype is read through its flat fields (binId, rackId, quantity, internalOrderId and so
    // on) instead of a nested orderline object.
    if (orderlinesSummary instanceof InternalOrderlineSummary) {
      InternalOrderlineSummary internalOrderlineSummary =
          (InternalOrderlineSummary) orderlinesSummary;
      createInternalOrderlineSummary(internalOrderlineSummary);
    } else {
      // A put quantity of 0 counts as unset. For example, 0 on a line of 12 items gives 12, while
      // a put quantity of 5 stays 5.
      int quantity = orderlinesSummary.putInternalOrderQuantity == 0 ? orderlinesSummary.internalOrderline
          .getNumberOfItems() : orderlinesSummary.putInternalOrderQuantity;
      // Builds a new InternalOrderline from the summary's orderline values, so the step holds its
      // own instance.
      final InternalOrderline internalOrderline = new InternalOrderline(orderlinesSummary.internalOrderline
          .getBinId(), orderlinesSummary.internalOrderline.getIdUserChange(), orderlinesSummary.internalOrderline.getNumberOfItems(), orderlinesSummary
          .internalOrderline.getOrderId(), orderlinesSummary.internalOrderline.getOrderlineId(), orderlinesSummary
          .internalOrderline.getProductId(), orderlinesSummary.internalOrderline.getRackId());
      // The referenced internal order id is narrowed to int here before it is stored.
      setValues(orderlinesSummary.binName, internalOrderline, orderlinesSummary.productName,
          orderlinesSummary.productDescription, String.valueOf(orderlinesSummary.productEanCode), orderlinesSummary.productId,
          orderlinesSummary.putCaseTypeName, quantity, orderlinesSummary.putInternalOrderName, orderlinesSummary.rackName,
          orderlinesSummary.stationName, (int) orderlinesSummary.referencedInternalOrderId, orderlinesSummary.referencedInternalOrderlineId,
          orderlinesSummary.scanTimeRack, orderlinesSummary.scanTimeFirstProduct,
          orderlinesSummary.scanTimeNextProduct, orderlinesSummary.maxAllowedQuantity, orderlinesSummary.pieces, orderlinesSummary.cases,
          orderlinesSummary.pallets, orderlinesSummary.fullCaseItems, orderlinesSummary.packersPallet, orderlinesSummary.barcodes);
    }
  }

  /**
   * Public, but the constructor also calls it for InternalOrderlineSummary input. Calling it again
   * overwrites every field setValues assigns and resets the pieces counter, while the case and
   * pallet counters keep their values.
   */
  public void createInternalOrderlineSummary(InternalOrderlineSummary internalOrderlineSummary) {
    int quantity = internalOrderlineSummary.putInternalOrderQuantity;
    // The second argument is 0 on this path, whereas the other constructor path passes
    // getIdUserChange().
    InternalOrderline internalOrderline = new InternalOrderline(internalOrderlineSummary.binId,
        0, internalOrderlineSummary.quantity, internalOrderlineSummary.internalOrderId, internalOrderlineSummary.internalOrderlineId,
        internalOrderlineSummary.productId, internalOrderlineSummary.rackId);
    // Same fallback as in the constructor, read from the new orderline's numberOfItems, which
    // holds the summary's quantity.
    if (quantity == 0) {
      quantity = internalOrderline.numberOfItems;
    }
    setValues(internalOrderlineSummary.binName, internalOrderline, internalOrderlineSummary.productName,
        internalOrderlineSummary.productDescription, String.valueOf(internalOrderlineSummary.productEanCode), internalOrderlineSummary.productId,
        internalOrderlineSummary.putCaseTypeName, quantity, internalOrderlineSummary.putInternalOrderName, internalOrderlineSummary.rackName,
        internalOrderlineSummary.stationName, (int) internalOrderlineSummary.referencedInternalOrderId, internalOrderlineSummary.referencedInternalOrderlineId,
        internalOrderlineSummary.scanTimeRack, internalOrderlineSummary.scanTimeFirstProduct,
        internalOrderlineSummary.scanTimeNextProduct, internalOrderlineSummary.maxAllowedQuantity, internalOrderlineSummary.pieces,
        internalOrderlineSummary.cases, internalOrderlineSummary.pallets, internalOrderlineSummary.fullCaseItems,
        internalOrderlineSummary.packersPallet, internalOrderlineSummary.barcodes);
  }

    /**
     * Single sink for both construction paths. packOrderId is stored as referencedOrderId, and the
     * double maxAllowedQuantity is cast to int.
     */
    void setValues(final String binName,
                   final InternalOrderline internalOrderline,
                   final String productName,
                   final String productDescription,
                   final String productEanCode,
                   final long productId,
                   final String putCaseTypeName,
                   final int putInternalOrderQuantity,
                   final String putInternalOrderName,
                   final String rackName,
                   final String stationName,
                   final int packOrderId,
                   final int referencedOrderlineId,
                   final double scanTimeRack,
                   final double scanTimeFirstProduct,
                   final double scanTimeNextProduct,
                   final double maxAllowedQuantity,
                         int pieces,
                         int cases,
                         int pallets,
                         int fullCaseItems,
                         int packersPallet,
                         List<String> barcodes) {
    this.binName = binName;
    this.internalOrderline = internalOrderline;
    this.productName = productName;
    this.productDescription = productDescription;
    this.productEanCode = productEanCode;
    this.productId = productId;
    this.putCaseTypeName = putCaseTypeName;
    this.putInternalOrderName = putInternalOrderName;
    this.putInternalOrderQuantity = putInternalOrderQuantity;
    this.rackName = rackName;
    this.stationName = stationName;
    this.referencedOrderId = packOrderId;
    this.referencedOrderlineId = referencedOrderlineId;
    this.scanTimeRack = scanTimeRack;
    this.scanTimeFirstProduct = scanTimeFirstProduct;
    this.scanTimeNextProduct = scanTimeNextProduct;
    // The cast truncates toward zero, so 7.9 becomes 7.
    this.maxAllowedQuantity = (int) maxAllowedQuantity;
    this.pieces = pieces;
    this.cases = cases;
    this.pallets = pallets;
    this.fullCaseItems = fullCaseItems;
    this.packersPallet = packersPallet;
    this.barcodes = barcodes;
    // The pieces counter restarts at 0 on every call.
    currentPutQuantityPieces = 0;
    // Scanning the first product counts as taking no time when neither productEanCode nor any
    // entry in barcodes passes ScanItem.isValidBarcode.
    if (!ScanItem.isValidBarcode(this.productEanCode) && !ScanItem.isValidBarcode(this.barcodes))
      this.scanTimeFirstProduct = 0;
    else
      currentPutQuantityPieces = 0;
  }

  /**
   * 
   * @return name of the bin
   */
  public String getBinName() {
    return binName;
  }

  /**
   * 
   * @return orderline which needs to pick
   */
  public InternalOrderline getInternalOrderline() {
    return internalOrderline;
  }

  /**
   * 
   * @return name of the product
   */
  public String getProductName() {
    return productName;
  }

  /**
   * 
   * @return name of put case type
   */
  public String getPutCaseTypeName() {
    return putCaseTypeName;
  }

  /**
   * 
   * @return allowed number of items for put
   */
  public int getPutInternalOrderQuantity() {
    return putInternalOrderQuantity;
  }

  /**
   * 
   * @return name of rack
   */
  public String getRackName() {
    return rackName;
  }

  /**
   * 
   * @return id of the referenced order
   */
  public int getReferencedOrderId() {
    return referencedOrderId;
  }

  /**
   * 
   * @return id of the referenced orderline
   */
  public int getReferencedOrderlineId() {
    return referencedOrderlineId;
  }

  /**
   * 
   * @return name of station
   */
  public String getStationName() {
    return stationName;
  }

  /**
   * 
   * @return description of product
   */
  public String getProductDescription() {
    return productDescription;
  }

  /**
   * 
   * @return eancode of product
   */
  public String getProductEanCode() {
    return productEanCode;
  }

  /**
   * 
   * @return name of the internal order
   */
  public String getPutInternalOrderName() {
    return putInternalOrderName;
  }

  public long getProductId() {
    return productId;
  }

  /**
   * 
   * @return expected time which is needed to scan the rack
   */
  public double getScanTimeRack() {
    return scanTimeRack;
  }
  
  public double getScanTimeFirstProduct() {
    return scanTimeFirstProduct;
  }
  
  public double getScanTimeNextProduct() {
    return scanTimeNextProduct;
  }
  
  public int getCurrentPutQuantityPieces() {
    return currentPutQuantityPieces;
  }

  /**
   * These current-quantity setters record progress and do no range checks against
   * putInternalOrderQuantity or maxAllowedQuantity.
   */
  public void setCurrentPutQuantityPieces(int currentPutQuantityPieces) {
    this.currentPutQuantityPieces = currentPutQuantityPieces;
  }

  public int getCurrentPutQuantityPallets() {
    return currentPutQuantityPallets;
  }

  public void setCurrentPutQuantityPallets(int currentPutQuantityPallets) {
    this.currentPutQuantityPallets = currentPutQuantityPallets;
  }

  public int getCurrentPutQuantityCases() {
    return currentPutQuantityCases;
  }

  public void setCurrentPutQuantityCases(int currentPutQuantityCases) {
    this.currentPutQuantityCases = currentPutQuantityCases;
  }

  public int getMaxAllowedQuantity() {
    return maxAllowedQuantity;
  }

  public int getPieces() {
    return pieces;
  }

  public int getCases() {
    return cases;
  }

  public void setCases(int cases) {
    this.cases = cases;
  }

  public int getPallets() {
    return pallets;
  }

  public void setPallets(int pallets) {
    this.pallets = pallets;
  }

  public int getFullCaseItems() {
    return fullCaseItems;
  }

  public int getPackersPallet() {
    return packersPallet;
  }

  public List<String> getBarcodes() {
    return barcodes;
  }

  /**
   * Overrides the truncated value assigned in setValues.
   */
  public void setMaxAllowedQuantity(int maxAllowedQuantity) {
    this.maxAllowedQuantity = maxAllowedQuantity;
  }

  /**
   * Converts progress into single items as pieces + cases × fullCaseItems + pallets ×
   * packersPallet × fullCaseItems. With 3 pieces, 2 cases, 1 pallet, 12 items per case and 10
   * cases per pallet, this gives 3 + 24 + 120 = 147.
   */
  public int getCurrentPutQuantity() {
    return currentPutQuantityPieces + currentPutQuantityCases * fullCaseItems + currentPutQuantityPallets * packersPallet * fullCaseItems;
  }

}
