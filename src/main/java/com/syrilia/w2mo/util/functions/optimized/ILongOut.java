/*
 * Supplier of a primitive long, so no boxed value is created.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface ILongOut {
    long out();
}
