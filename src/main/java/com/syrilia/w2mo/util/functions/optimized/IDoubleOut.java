/*
 * Supplier of a primitive double, so no boxed value is created.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IDoubleOut {
    double out();
}
