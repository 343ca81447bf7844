/*
 * Tests whether a throwable, or any throwable in its cause chain, is an instance of any of the
 * given types; an empty type list always gives false.
 */
package com.syrilia.w2mo.util;

import com.google.common.base.Predicate;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;

/**
 * @see com.google.common.base.Throwables
 */
public class Exceptions {

    private Exceptions() {
    }

    public static boolean isIgnoredException(final Throwable ex, Iterable<Class<? extends Throwable>> ignoredExceptionTypes) {
        return Iterables.any(ignoredExceptionTypes,
                new Predicate<Class<? extends Throwable>>() {
                    @Override
                    public boolean apply(Class<? extends Throwable> exceptionType) {
                        // The causal chain begins with ex itself, so the outer exception counts,
                        // and filtering by Class also keeps subclasses, e.g. an IOException cause
                        // matches Exception.class.
                        Iterable<? extends Throwable> filter = Iterables.filter(Throwables.getCausalChain(ex), exceptionType);
                        return !Iterables.isEmpty(filter);
                    }
                }
        );
    }
}
