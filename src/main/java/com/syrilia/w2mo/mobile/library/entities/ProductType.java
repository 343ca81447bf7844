/*
 * Pairs a product type id with display text, which toString returns. The first scan time is always
 * 0.0 because the only constructor sets it to that value.
 */
package com.syrilia.w2mo.mobile.library.entities;

public class ProductType {
  
  private final int productTypeId;
  private final String text;
  // Default first scan time for each product type
  private final float firstScanTime;
  
  public ProductType(int productTypeId, String text) {
    this.productTypeId = productTypeId;
    this.text = text;
    firstScanTime = 0.0F;
  }
  
  public int getProductTypeId() {
    return productTypeId;
  }

  public String getText() {
    return text;
  }

  public float getFirstScanTime() {
    return firstScanTime;
  }
  
  @Override
  public String toString() {
    return text;
  }
  
}
