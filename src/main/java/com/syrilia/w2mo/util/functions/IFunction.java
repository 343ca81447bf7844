/*
 * One-argument function; the result type parameter comes first, before the argument.
 */
package com.syrilia.w2mo.util.functions;

public interface IFunction<R, T> {

	R apply(T argument);

}
