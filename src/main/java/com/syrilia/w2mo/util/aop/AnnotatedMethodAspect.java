/*
 * Limits an aspect's three proxy callbacks to methods that carry one chosen annotation. Each final
 * override hands the invoked Method to onAnnotationPresent, which looks the annotation up and,
 * only when it is found, runs the matching abstract hook with it. On a method without the
 * annotation, before and after do nothing and processResult gives back the incoming result
 * unchanged. Subclasses implement only the three annotation-aware hooks and never see unannotated
 * calls.
 */
package com.syrilia.w2mo.util.aop;

import com.syrilia.w2mo.util.functions.IFunction;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An Aspect implementation for Annotated Methods<br>
 * The method invocation is handled, only if some interface method is marked with the specified annotation
 *
 * @param <T>- object class, for which This Aspect will handle the proxy invocations
 * @param <S>- hidden object
 * @param <A> - annotation
 */
public abstract class AnnotatedMethodAspect<T, S, A extends Annotation> extends Aspect<T, S> {
    /**
     * The annotation type looked up on every callback; it is fixed at construction.
     */
    @Nonnull
    private final Class<A> annotationClass;

    protected AnnotatedMethodAspect(@Nonnull final Class<A> annotationClass) {
        this.annotationClass = annotationClass;
    }

    @Override
    public final void before(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args) {
        // Passes null as the fallback because the return value of before is discarded.
        onAnnotationPresent(method, null, new IFunction<Object, A>() {
            @Override
            public Object apply(final A annotation) {
                beforeAnnotation(object, state, method, annotation, args);
                return null;
            }
        });
    }

    @Override
    public final Object processResult(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args, final Object result) {
        // The incoming result is the fallback, so an unannotated method's result flows on
        // unchanged to the next aspect in a chain.
        return onAnnotationPresent(method, result, new IFunction<Object, A>() {
            @Override
            public Object apply(final A annotation) {
                return processResult(object, state, method, annotation, args, result);
            }
        });
    }

    @Override
    public final void after(@Nonnull final T object, final S state, @Nonnull final Method method, @Nullable final Object[] args) {
        // As in before, the null fallback and the handler's null return are both ignored.
        onAnnotationPresent(method, null, new IFunction<Object, A>() {
            @Override
            public Object apply(final A annotation) {
                afterAnnotation(object, state, method, annotation, args);
                return null;
            }
        });
    }

    /**
     * Returns the handler's value when the annotation is present, otherwise the given fallback.
     */
    private Object onAnnotationPresent(final AnnotatedElement method, final Object result, final IFunction<Object, A> handler) {
        final A annotation = method.getAnnotation(annotationClass);
        return annotation != null ? handler.apply(annotation) : result;
    }

    protected abstract void afterAnnotation(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nonnull A annotation, @Nullable Object[] args);

    protected abstract void beforeAnnotation(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nonnull A annotation, @Nullable Object[] args);

    /**
     * Runs only for annotated methods. Its return value replaces the call's result.
     */
    protected abstract Object processResult(@Nonnull T object, @Nullable S state, @Nonnull Method method, @Nonnull A annotation, @Nullable Object[] args, @Nullable Object result);
}
