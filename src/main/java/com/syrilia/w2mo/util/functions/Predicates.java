/*
 * Supplies fixed one- and two-argument predicates for the IPredicate and IPredicate2 interfaces.
 * Each is one static instance returned through an unchecked cast. This is harmless because none of
 * them depends on its argument's type. They hold no state, so one instance serves every caller and
 * type argument.
 */
package com.syrilia.w2mo.util.functions;

public final class Predicates {

    private static final IPredicate<?> NOT_NULL_PREDICATE = new IPredicate<Object>() {
        @Override
        public boolean test(final Object object) {
            return object != null;
        }
    };

    /**
     * Rejects every input, null included, so filtering with it always yields nothing.
     */
    private static final IPredicate<?> FALSE_PREDICATE = new IPredicate<Object>() {
        @Override
        public boolean test(final Object object) {
            return false;
        }
    };

    private static final IPredicate<?> TRUE_PREDICATE = new IPredicate<Object>() {
        @Override
        public boolean test(final Object object) {
            return true;
        }
    };

    private static final IPredicate2<?, ?> TRUE_PREDICATE_2 = new IPredicate2<Object, Object>() {
        @Override
        public boolean matches(final Object argument1, final Object argument2) {
            return true;
        }
    };

    /**
     * Ignores the first argument entirely; only the second one's nullness decides, so (null, "x")
     * matches but ("x", null) does not.
     */
    private static final IPredicate2<?, ?> ARGUMENT_2_NOT_NULL_PREDICATE = new IPredicate2<Object, Object>() {
        @Override
        public boolean matches(final Object argument1, final Object argument2) {
            return argument2 != null;
        }
    };

    private Predicates() {
    }

    public static <T> IPredicate<T> notNullPredicate() {
        return (IPredicate<T>) NOT_NULL_PREDICATE;
    }

    public static <T> IPredicate<T> falsePredicate() {
        return (IPredicate<T>) FALSE_PREDICATE;
    }

    public static <T> IPredicate<T> truePredicate() {
        return (IPredicate<T>) TRUE_PREDICATE;
    }

    public static <T, U> IPredicate2<T, U> truePredicate2() {
        return (IPredicate2<T, U>) TRUE_PREDICATE_2;
    }

    public static <T, U> IPredicate2<T, U> argument2NotNullPredicate() {
        return (IPredicate2<T, U>) ARGUMENT_2_NOT_NULL_PREDICATE;
    }
}
