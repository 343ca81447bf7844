package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * A product with the stock that a bin holds of it, as a text: "null" when the bin has no stock
 * level of the product.
 */
public class EnhancedProduct extends Product {

	public String stockLevel;

	public EnhancedProduct(Product product) {
		super(product);
	}
}
