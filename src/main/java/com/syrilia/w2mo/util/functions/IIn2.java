/*
 * Consumer of two values, called only for its side effects.
 */
package com.syrilia.w2mo.util.functions;

public interface IIn2<T1, T2> {

	void in(T1 in1,T2 in2);

}
