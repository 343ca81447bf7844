/*
 * Forwards each proxy call to one wrapped target object and runs three hooks around it. Each call
 * gets a fresh state object from the factory, and that same state is passed to all three hooks of
 * that call, so they can share data across one invocation. The order is onBeforeInvoke, the
 * reflective call, onProcessResult on the returned value, then onAfterInvoke in a finally block.
 * The target's own exception is rethrown in place of the reflection wrapper.
 */
package com.syrilia.w2mo.util.aop;

import com.syrilia.w2mo.util.functions.IOut;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Generic invocation handler for an object.
 * It supports the hidden object passing.
 *
 */
public abstract class StatefulGenericInvocationHandler<T, S> implements InvocationHandler {
    @Nonnull
    private final T object;
    @Nonnull
    private final IOut<S> stateObjectFactory;

    protected StatefulGenericInvocationHandler(@Nonnull final T object, @Nonnull final IOut<S> stateObjectFactory) {
        this.object = object;
        this.stateObjectFactory = stateObjectFactory;
    }

    protected void onBeforeInvoke(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args) {
    }

    protected Object onProcessResult(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args, @Nullable final Object result) {
        return result;
    }


    protected void onAfterInvoke(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args) {
    }

    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result;

        // State is created before the try, so if the factory throws, no hook runs, not even
        // onAfterInvoke.
        final S state = stateObjectFactory.out();
        try {
            onBeforeInvoke(object, state, proxy, method, args);
            try {
                // onProcessResult runs only when the target returns normally. Its value, not the
                // raw return, goes back to the proxy caller.
                result = onProcessResult(object, state, proxy, method, args, method.invoke(object, args));
            } catch (final InvocationTargetException ex) {
                // Unwraps the reflection wrapper so callers see the exception the target method
                // threw.
                throw ex.getCause();
            }
        } finally {
            // Runs after success, after a target exception, and after a failing before or result
            // hook.
            onAfterInvoke(object, state, proxy, method, args);
        }

        return result;
    }
}
