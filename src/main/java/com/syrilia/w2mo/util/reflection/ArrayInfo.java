/*
 * Value object describing an array type by its innermost component type and nesting depth, as
 * built by Reflection.getArrayInfo, with equality and hashing over both fields.
 */
package com.syrilia.w2mo.util.reflection;

import com.google.common.base.Strings;
import com.syrilia.w2mo.util.HashCodes;

public final class ArrayInfo {

    public final Class<?> componentType;
    public final int dimensions;

    public ArrayInfo(final Class<?> componentType, final int dimensions) {
        this.componentType = componentType;
        this.dimensions = dimensions;
    }

    @Override
    public String toString() {
        // For componentType int and dimensions 2 this yields {int[][] 2}; Class.toString prefixes
        // non-primitive types with "class ", as in {class java.lang.String[] 1}.
        return String.format("{%s%s %d}", componentType, Strings.repeat("[]", dimensions), dimensions);
    }

    @Override
    public boolean equals(final Object that) {
        boolean result = true;
        if (this != that) {
            if (that == null || getClass() != that.getClass()) {
                result = false;
            } else {
                final ArrayInfo other = (ArrayInfo) that;
                result = dimensions == other.dimensions && componentType.equals(other.componentType);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return HashCodes.getHashCodeByInt(HashCodes.getObjectHashCode(componentType), dimensions);
    }

}
