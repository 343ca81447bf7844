/*
 * Two-value consumer whose first value is a primitive long, avoiding boxing.
 */
package com.syrilia.w2mo.util.functions;

public interface ILongIn2<T> {

	void in(long in1,T in2);

}
