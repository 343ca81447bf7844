package com.syrilia.w2mo.util.aop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The adapter for AnnotatedMethodAspect
 * All callbacks do nothing by default; override only the ones needed
 *
 * @param <T> - object class, for which This Aspect will handle the proxy invocations
 * @param <S> - hidden object
 * @param <A> - annotation
 */
public abstract class AnnotatedMethodAspectAdapter<T, S, A extends Annotation> extends AnnotatedMethodAspect<T, S, A> {
    /**
     * Every hook is a no-op, and processResult returns its input, so an unoverridden adapter
     * leaves the call and its result untouched.
     */
    protected AnnotatedMethodAspectAdapter(@Nonnull final Class<A> annotationClass) {
        super(annotationClass);
    }

    @Override
    protected void beforeAnnotation(@Nonnull final T object, @Nullable final S state, @Nonnull final Method method, @Nonnull final A annotation, @Nullable final Object[] args) {
    }

    @Override
    protected Object processResult(@Nonnull final T object, @Nullable final S state, @Nonnull final Method method, @Nonnull final A annotation, @Nullable final Object[] args, @Nullable final Object result) {
        // Passing the result through unchanged keeps the aspect chain's value intact for the next
        // aspect.
        return result;
    }

    @Override
    protected void afterAnnotation(@Nonnull final T object, @Nullable final S state, @Nonnull final Method method, @Nonnull final A annotation, @Nullable final Object[] args) {
    }
}
