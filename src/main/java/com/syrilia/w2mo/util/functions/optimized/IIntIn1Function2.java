/*
 * Function from an int and an object to a result of type R.
 */
package com.syrilia.w2mo.util.functions.optimized;

@Deprecated
public interface IIntIn1Function2<R, T2> {
    R evaluate(int i, T2 in2);
}
