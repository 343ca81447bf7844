/*
 * Defines a distance between two values, used to pick the nearest match.
 */
package com.syrilia.w2mo.util.collections.search;

import javax.annotation.Nonnull;

public interface IMetric<T>
{
    double distance(@Nonnull T object1, @Nonnull T object2);
}
