/*
 * Function from an object to a primitive double result.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IDoubleOutFunction<T> {
    double evaluate(T in);
}
