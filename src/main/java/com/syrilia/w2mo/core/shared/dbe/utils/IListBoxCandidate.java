/*
 * Supplies a value of type C and an evaluator over pairs of such values.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

public interface IListBoxCandidate<C> {
  C compareBy();
  ISeparatorEvaluator<C> getEvaluator();
}
