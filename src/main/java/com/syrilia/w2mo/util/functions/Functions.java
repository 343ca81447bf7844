/*
 * Supplies shared stateless functions, consumers and string parsers for this package's small
 * functional interfaces. Each generic getter returns one static instance through an unchecked
 * cast, so a single object serves every type argument. This works because none of these instances
 * inspects its argument's type. The parsers share the IFunction2 shape of target class plus raw
 * string. They report unusable input as IllegalArgumentException built by getParseException, which
 * names both the value and the class.
 */
package com.syrilia.w2mo.util.functions;

import com.google.gson.JsonSyntaxException;
import com.syrilia.w2mo.util.NotImplementedYetException;
import com.syrilia.w2mo.util.converters.GsonBase;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map.Entry;

@SuppressWarnings("unchecked")
public final class Functions {

    private static final IIn<?> NOP_IN = new IIn<Object>() {
        @Override
        public void in(final Object in) {
            // do nothing
        }
    };

    private static final IIn2<?, ?> NOP_IN_2 = new IIn2<Object, Object>() {
        @Override
        public void in(final Object firstIn, final Object secondIn) {
            // do nothing
        }
    };

    private static final IFunction<?, ?> ALWAYS_NULL_RETURN = new IFunction<Object, Object>() {
        @Override
        public Object apply(final Object arg) {
            return null;
        }
    };

    private static final IFunction<?, ?> SELF = new IFunction<Object, Object>() {
        @Override
        public Object apply(final Object arg) {
            return arg;
        }
    };

    /**
     * Generic order is IFunction<R, T>, so this takes Object and returns String; a null argument
     * yields null instead of throwing.
     */
    private static final IFunction<String, ?> CONCRETE_TO_STRING_OR_NULL = new IFunction<String, Object>() {
        @Override
        public String apply(final Object arg) {
            return arg == null ? null : arg.toString();
        }
    };

    /**
     * A null key is returned as is, but a null entry throws NullPointerException.
     */
    private static final IFunction<?, ?> ENTRY_KEY_FUNCTION = new IFunction<Object, Entry<Object, Object>>() {
        @Override
        public Object apply(final Entry<Object, Object> argument) {
            return argument.getKey();
        }
    };

    private static final IFunction<?, ?> ENTRY_VALUE_FUNCTION = new IFunction<Object, Entry<Object, Object>>() {
        @Override
        public Object apply(final Entry<Object, Object> argument) {
            return argument.getValue();
        }
    };

    /**
     * Delegates to the global Gson instance; only JsonSyntaxException is converted, and other
     * runtime exceptions propagate unchanged.
     */
    public final static IFunction2<Object, Class<?>, String> defaultJsonParser = (classOfT, value) -> {
        try {
            return GsonBase.getGlobalGson().fromJson(value, classOfT);
        } catch (final JsonSyntaxException e) {
            throw Functions.getParseException(classOfT, value);
        }
    };

    public final static IFunction2<Object, Class<?>, String> timeParser = (classOfT, value) -> {
        // Built on each call because SimpleDateFormat is not thread-safe and this lambda is a
        // shared static.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Prefixing the epoch date lets a bare time such as "13:45:00" match the full pattern;
            // parsing uses the default time zone, and null input becomes "1970-01-01 null", which
            // fails and is rejected.
            Date date = simpleDateFormat.parse("1970-01-01 " + value);
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw Functions.getParseException(classOfT, value);
        }
    };

    public final static IFunction2<Object, Class<?>, String> stringParser = (classOfT, value) -> value;

    /**
     * Matching ignores case: "true", "1" and "b'1'" give TRUE; "false", "0" and "b'0'" give FALSE;
     * anything else, including null, throws.
     */
    public final static IFunction2<Object, Class<?>, String> booleanParser = (classOfT, value) -> {
        if (Functions.isTrue(value)) {
            return Boolean.TRUE;
        } else if (Functions.isFalse(value)) {
            return Boolean.FALSE;
        } else {
            throw Functions.getParseException(classOfT, value);
        }
    };

    public final static IFunction2<Object, Class<?>, String> notImplementedYetParser = (classOfT, value) -> {
        throw new NotImplementedYetException();
    };

    public final static IFunction2<Object, Class<?>, String> unsupportedParser = (classOfT, value) -> {
        throw new UnsupportedOperationException();
    };

    private Functions() {
    }

    public static <T> IIn<T> getNopIn() {
        return (IIn<T>) NOP_IN;
    }

    public static <T1, T2> IIn2<T1, T2> getNopIn2() {
        return (IIn2<T1, T2>) NOP_IN_2;
    }

    public static <T1, T2> IFunction<T1, T2> getAlwaysNullReturn() {
        return (IFunction<T1, T2>) ALWAYS_NULL_RETURN;
    }

    /**
     * Wraps a consumer as IFunction<Void, T> that runs it for its side effect and always returns
     * null.
     */
    public static <T> IFunction<Void, T> function(final IIn<T> consumer) {
        return new IFunction<Void, T>() {

            @Override
            public Void apply(T argument) {
                consumer.in(argument);
                return null;
            }

        };
    }

    public static <T> IFunction<T, T> getSelf() {
        return (IFunction<T, T>) SELF;
    }

    /**
     * Returns the same SELF instance as getSelf under unrelated input and output types; the
     * argument is passed back unchanged, never converted.
     */
    public static <O, I> IFunction<O, I> getCastedSelf() {
        return (IFunction<O, I>) SELF;
    }

    public static <T> IFunction<String, T> getConcreteToStringOrNull() {
        return (IFunction<String, T>) CONCRETE_TO_STRING_OR_NULL;
    }

    /**
     * Uses the simple class name, so a bad boolean gives "Cannot parse value `yes` for type
     * `Boolean`".
     */
    private static IllegalArgumentException getParseException(Class<?> type, String actualValue) {
        return new IllegalArgumentException(String.format("Cannot parse value `%s` for type `%s`", actualValue, type.getSimpleName()));
    }

    private static boolean isFalse(String value) {
        return "FALSE".equalsIgnoreCase(value)
                || "0".equalsIgnoreCase(value)
                || "b'0'".equalsIgnoreCase(value);
    }

    private static boolean isTrue(String value) {
        return "TRUE".equalsIgnoreCase(value)
                || "1".equalsIgnoreCase(value)
                || "b'1'".equalsIgnoreCase(value);
    }

    public static <K, V> IFunction<K, Entry<K, V>> getEntryKeyFunction() {
        return (IFunction<K, Entry<K, V>>) ENTRY_KEY_FUNCTION;
    }

    public static <K, V> IFunction<V, Entry<K, V>> getEntryValueFunction() {
        return (IFunction<V, Entry<K, V>>) ENTRY_VALUE_FUNCTION;
    }
}
