package com.syrilia.w2mo.util.aop;

import com.syrilia.w2mo.util.functions.IOut;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The InvocationHandler for a particular object,
 * built over aspects: IAspect<br>
 * So you don't have to implement a particular InvocationHandler for you object,
 * just use existing or build new Aspects.<br>
 * This handler supports the hidden object passing.
 * <p/>
 * Aspects are processed in the constructor order
 */
public abstract class StatefulAspectHandler<T, S> extends StatefulGenericInvocationHandler<T, S> {
    /**
     * Order of this list is the order aspects run in, for before, processResult and after alike.
     */
    @Nonnull
    private final Collection<IAspect<T, S>> aspects = new ArrayList<IAspect<T, S>>();

    protected StatefulAspectHandler(@Nonnull final T object, @Nonnull final IOut<S> stateObjectFactory, final IAspect<T, S>... aspects) {
        super(object, stateObjectFactory);
        // Copies the varargs into the list in argument order; passing no aspects leaves the
        // handler forwarding calls unchanged.
        Collections.addAll(this.aspects, aspects);
    }

    @Override
    protected final void onBeforeInvoke(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args) {
        for (final IAspect<T, S> aspect : aspects) {
            aspect.before(object, state, method, args);
        }
    }

    @Override
    protected final Object onProcessResult(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args, @Nullable final Object result) {
        // Each aspect sees the previous aspect's output, e.g. aspects A then B yield B(A(result)).
        Object processedResult = result;
        for (final IAspect<T, S> aspect : aspects) {
            processedResult = aspect.processResult(object, state, method, args, processedResult);
        }
        return processedResult;
    }


    @Override
    protected final void onAfterInvoke(@Nonnull final T object, @Nullable final S state, @Nonnull final Object proxy, @Nonnull final Method method, @Nonnull final Object[] args) {
        // If one aspect's after throws, the remaining aspects in the list are not called.
        for (final IAspect<T, S> aspect : aspects) {
            aspect.after(object, state, method, args);
        }
    }
}
