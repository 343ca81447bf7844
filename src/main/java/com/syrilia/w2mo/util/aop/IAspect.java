package com.syrilia.w2mo.util.aop;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An Aspect, that can be plugged into a proxy
 *
 * @param <T> - object class, for which This Aspect will handle the proxy invocations
 * @param <S> - hidden object
 */
public interface IAspect<T, S> {
    void before(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nullable Object[] args);

    /**
     * Receives the result as left by the previous aspect; whatever is returned is handed to the
     * next one, so returning null replaces the value.
     */
    @Nullable
    Object processResult(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nullable Object[] args, @Nullable Object result);

    /**
     * Called from a finally block, so it also runs when the target method or an earlier hook
     * throws.
     */
    void after(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nullable Object[] args);
}
