/*
 * Boolean test on one value of type T, invoked through test.
 */
package com.syrilia.w2mo.util.functions;

public interface IPredicate<T> {

	boolean test(T value);

}
