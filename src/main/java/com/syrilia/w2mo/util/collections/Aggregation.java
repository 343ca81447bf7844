/*
 * Sums and folds values drawn from an iterable. The four typed sum methods apply a
 * primitive-returning function to each element and add the results into an accumulator of that
 * primitive type. foldLeft threads a running result through a two-argument function, and foldedSum
 * is foldLeft with a shared boxed Double adder.
 */
package com.syrilia.w2mo.util.collections;

import com.syrilia.w2mo.util.functions.IFunction2;
import com.syrilia.w2mo.util.functions.optimized.IDoubleOutFunction;
import com.syrilia.w2mo.util.functions.optimized.IFloatOutFunction;
import com.syrilia.w2mo.util.functions.optimized.IIntOutFunction;
import com.syrilia.w2mo.util.functions.optimized.ILongOutFunction;

import javax.annotation.Nonnull;

@Deprecated
@SuppressWarnings({"NumericCastThatLosesPrecision", "NumericOverflow"})
public final class Aggregation {

  // Adds two boxed Integers by unboxing them, so a null argument throws NullPointerException; its
  // results wrap on overflow like plain int addition.
  public static final IFunction2<Integer, Integer, Integer> INTEGER_ACCUMULATOR = new IFunction2<Integer, Integer, Integer>() {
    @Override
    public Integer evaluate(final Integer accumulator, final Integer value) {
      return accumulator + value;
    }
  };
  private static final IFunction2<Double, Double, Double> DOUBLE_ACCUMULATOR = new IFunction2<Double, Double, Double>() {
    @Override
    public Double evaluate(final Double accumulator, final Double value) {
      return accumulator + value;
    }
  };

  private Aggregation() {
  }

  // Returns 0 for an empty sequence; int addition wraps silently, so summing 2147483647 and 1
  // gives -2147483648.
  public static <T> int sumIntegers(@Nonnull final Iterable<T> sequence, @Nonnull final IIntOutFunction<? super T> f) {
    int sum = 0;
    for (final T i : sequence) {
      sum += f.evaluate(i);
    }
    return sum;
  }

  public static <T> long sumLongs(@Nonnull final Iterable<T> sequence, @Nonnull final ILongOutFunction<? super T> f) {
    long sum = 0L;
    for (final T i : sequence) {
      sum += f.evaluate(i);
    }
    return sum;
  }

  // The accumulator is a float, so small terms added to a large running total can be lost to
  // rounding.
  public static <T> float sumFloats(@Nonnull final Iterable<T> sequence, @Nonnull final IFloatOutFunction<? super T> f) {
    float sum = 0;
    for (final T i : sequence) {
      sum += f.evaluate(i);
    }
    return sum;
  }

  public static <T> double sumDoubles(@Nonnull final Iterable<T> sequence, @Nonnull final IDoubleOutFunction<? super T> f) {
    double sum = 0;
    for (final T i : sequence) {
      sum += f.evaluate(i);
    }
    return sum;
  }

  // Folds from 0.0, so an empty list sums to 0.0; a null element fails on unboxing.
  public static double foldedSum(@Nonnull final Iterable<Double> list) {
    return foldLeft(DOUBLE_ACCUMULATOR, 0.0d, list);
  }

  // Combines left to right as f(f(start, a), b), and returns start unchanged when the sequence is
  // empty.
  public static <T> T foldLeft(@Nonnull final IFunction2<T, T, T> f, final T start, @Nonnull final Iterable<T> sequence) {
    T result = start;
    for (final T i : sequence) {
      result = f.evaluate(result, i);
    }
    return result;
  }
}
