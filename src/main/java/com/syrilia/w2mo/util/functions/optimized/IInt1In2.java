/*
 * Consumer of an int and an object, taking the int unboxed.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IInt1In2<T> {
    void in(int in1, T in2);
}
