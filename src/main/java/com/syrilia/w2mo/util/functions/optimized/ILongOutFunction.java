/*
 * Function from an object to a primitive long result.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface ILongOutFunction<T> {
    long evaluate(T in);
}
