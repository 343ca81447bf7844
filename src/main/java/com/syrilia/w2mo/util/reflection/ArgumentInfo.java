/*
 * Holds a method parameter's position together with the argument value passed at that position.
 */
package com.syrilia.w2mo.util.reflection;

public final class ArgumentInfo<T> {

    public final int parameterIndex;
    public final T argument;

    public ArgumentInfo(int parameterIndex, T argument) {
        this.parameterIndex = parameterIndex;
        this.argument = argument;
    }
}
