/*
 * Function from two primitive ints to a result of type R.
 */
package com.syrilia.w2mo.util.functions.optimized;

public interface IIntIn2Function<R> {
    R evaluate(int in1, int in2);
}
