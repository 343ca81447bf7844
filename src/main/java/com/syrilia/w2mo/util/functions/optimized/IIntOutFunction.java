/*
 * Function from an object to a primitive int result.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IIntOutFunction<T> {
    int evaluate(T in);
}
