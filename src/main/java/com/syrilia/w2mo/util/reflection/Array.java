/*
 * Returns null for null input and toString for a non-array object; for an array it passes
 * Arrays.firstItemOrNull's result to Objects.getConcreteToStringOrNull.
 */
package com.syrilia.w2mo.util.reflection;

import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.collections.arrays.Arrays;

import javax.annotation.Nullable;

public class Array {

    @Nullable
    public static String getArrayItemConcreteToStringOrNull(@Nullable final Object array) {
        return array == null
                ? null
                : (array.getClass().isArray())
                    ? Objects.getConcreteToStringOrNull(Arrays.firstItemOrNull(array))
                    : array.toString();
    }

}
