/*
 * Supplier of a primitive int, so no boxed value is created.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IIntOut {
    int out();
}
