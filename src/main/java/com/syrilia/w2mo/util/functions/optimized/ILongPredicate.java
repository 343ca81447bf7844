/*
 * Test on a primitive long value, taken without boxing.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface ILongPredicate {
    boolean matches(long id);
}
