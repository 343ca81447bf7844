package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * A product with its current stock level as text, as the stock level lists show it.
 */
public class EnhancedProduct extends Product {

  /**
   * Text as shown, not a number, and null until a caller sets it.
   */
  public String stockLevel;

  public EnhancedProduct(Product product) {
    super(product);
  }
}
