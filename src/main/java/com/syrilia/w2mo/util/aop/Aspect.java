package com.syrilia.w2mo.util.aop;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The simplest Aspect implementation
 * It can be used if the hidden  object is not necessary
 *
 * @param <T> - object class, for which This Aspect will handle the proxy invocations
 */
public class Aspect<T, S> implements IAspect<T, S> {
    @Override
    public void before(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args) {
    }

    @Nullable
    @Override
    public Object processResult(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args, final Object result) {
        // Returns the result untouched so this aspect is transparent in a result chain.
        return result;
    }

    @Override
    public void after(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args) {
    }
}
