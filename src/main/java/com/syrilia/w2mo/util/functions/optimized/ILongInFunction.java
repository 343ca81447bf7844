/*
 * Function from a primitive long to a result of type R.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface ILongInFunction<R> {
    R evaluate(long id);
}
