/*
 * Function from an object to a primitive result, declared as returning double.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IFloatOutFunction<T> {
    double evaluate(T in);
}
