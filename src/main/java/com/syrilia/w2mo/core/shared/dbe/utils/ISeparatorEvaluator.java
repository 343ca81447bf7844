/*
 * Produces a string from a previous and a current value of type T.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

public interface ISeparatorEvaluator<T> {
  String evaluate(T previous, T current);
}
