/*
 * Function from a single primitive int to a result of type R.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IIntInFunction<R> {
    R evaluate(int i);
}
