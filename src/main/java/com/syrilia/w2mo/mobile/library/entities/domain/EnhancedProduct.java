package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * A product with the stock level that a list shows beside it (the text of the quantity, "null" when
 * the product has no stock entry).
 */
public class EnhancedProduct extends Product {

  public String stockLevel;

  public EnhancedProduct(Product fromProduct) {
    super(fromProduct);
  }
}
