/*
 * Supplier: takes no input and produces a value of type R.
 */
package com.syrilia.w2mo.util.functions;

public interface IOut<R> {

	R out();

}
