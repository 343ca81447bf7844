/*
 * Two-argument function, result type first, invoked through evaluate rather than apply.
 */
package com.syrilia.w2mo.util.functions;

public interface IFunction2<R, T1, T2> {

	R evaluate(T1 firstArgument,T2 secondArgument);

}
