/*
 * Consumer of one value, called only for its side effect.
 */
package com.syrilia.w2mo.util.functions;

public interface IIn<T> {

	void in(T input);

}
