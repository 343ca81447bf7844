/*
 * Builds comparators that order nulls after all non-null values, and chains comparators so each
 * later one breaks ties left by the earlier ones.
 */
package com.syrilia.w2mo.util.collections;

import java.util.Comparator;

import javax.annotation.Nonnull;

public final class Comparators {

  /**
   * Compares strings ignoring case, with nulls last, so ["b", null, "A"] sorts to ["A", "b",
   * null].
   */
  public static final Comparator<String> TRAILING_NULLS_STRING_CASE_INSENSITIVE_COMPARATOR = wrapTrailingNullsComparator(String.CASE_INSENSITIVE_ORDER);
  /**
   * Two nulls are equal and a null is greater than any value. Non-null values use their own
   * compareTo, which is unchecked because the type is raw.
   */
  private static final Comparator<Comparable> TRAILING_NULLS_COMPARATOR = new Comparator<Comparable>() {
    @Override
    public int compare(final Comparable comparable1, final Comparable comparable2) {
      return comparable1 == null ? (comparable2 == null ? 0 : 1) : (comparable2 == null ? -1 : comparable1.compareTo(comparable2));
    }
  };

  private Comparators() {
  }

  @Nonnull
  public static <T extends Comparable> Comparator<T> trailingNullsComparator() {
    // The double cast reuses the single raw instance for any element type without an extra
    // allocation.
    return (Comparator<T>) (Comparator) TRAILING_NULLS_COMPARATOR;
  }

  @Nonnull
  public static <T> Comparator<T> wrapTrailingNullsComparator(final Comparator<T> comparator) {
    return new Comparator<T>() {
      @Override
      public int compare(final T comparable1, final T comparable2) {
        return comparable1 == null ? (comparable2 == null ? 0 : 1) : (comparable2 == null ? -1 : comparator.compare(comparable1, comparable2));
      }
    };
  }

  @Nonnull
  public static <T> Comparator<T> combineComparators(@Nonnull Comparator<T> comparator1, @Nonnull Comparator<T> comparator2) {
    return new Comparator<T>() {
      @Override
      public int compare(final T o1, final T o2) {
        int comparisonResult = comparator1.compare(o1, o2);
        if (comparisonResult == 0) {
          comparisonResult = comparator2.compare(o1, o2);
        }
        return comparisonResult;
      }
    };
  }

  @Nonnull
  public static <T> Comparator<T> createSequencedComparator(@Nonnull final Iterable<Comparator<T>> comparatorsSequence) {
    return new Comparator<T>() {
      @Override
      public int compare(final T o1, final T o2) {
        for (Comparator<T> comparator : comparatorsSequence) {
          final int compare = comparator.compare(o1, o2);
          if (compare != 0) {
            return compare;
          }
        }
        return 0;
      }
    };
  }
}
