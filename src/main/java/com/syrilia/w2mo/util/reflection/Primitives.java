/*
 * Sets a primitive field reflectively from a boxed value by choosing the typed Field setter that
 * matches the field's primitive type. A static map, built once when the class loads, keys each of
 * the eight primitive classes to an assigner lambda. assignPrimitiveValueToField checks that the
 * field is primitive, looks up its assigner and calls it with the target object and value.
 */
package com.syrilia.w2mo.util.reflection;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.collections.Builders;
import com.syrilia.w2mo.util.functions.IIn;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class Primitives {

    /**
     * Keys are primitive class literals such as int.class, so lookups must use Field.getType of a
     * primitive field; each lambda auto-unboxes the value when passing it to setInt and the like.
     */
    private static final Map<Class<?>, IPrimitiveAssigner<?>> unboxingAssigners = Builders.buildHashMap((IIn<HashMap<Class<?>, IPrimitiveAssigner<?>>>) hashMap -> {
        hashMap.put(boolean.class, (IPrimitiveAssigner<Boolean>) (object, field, value) ->
                field.setBoolean(object, value));
        hashMap.put(byte.class, (IPrimitiveAssigner<Byte>) (object, field, value) ->
                field.setByte(object, value));
        hashMap.put(short.class, (IPrimitiveAssigner<Short>) (object, field, value) ->
                field.setShort(object, value));
        hashMap.put(int.class, (IPrimitiveAssigner<Integer>) (object, field, value) ->
                field.setInt(object, value));
        hashMap.put(long.class, (IPrimitiveAssigner<Long>) (object, field, value) ->
                field.setLong(object, value));
        hashMap.put(float.class, (IPrimitiveAssigner<Float>) (object, field, value) ->
                field.setFloat(object, value));
        hashMap.put(double.class, (IPrimitiveAssigner<Double>) (object, field, value) ->
                field.setDouble(object, value));
        hashMap.put(char.class, (IPrimitiveAssigner<Character>) (object, field, value) ->
                field.setChar(object, value));
    });

    private Primitives() {
    }

    public static <T, V> void assignPrimitiveValueToField(final T object, final Field field, final V boxedValue) throws IllegalAccessException {
        final Class<?> fieldType = field.getType();
        Preconditions.checkArgument(fieldType.isPrimitive(), "must be primitive", field);
        // The raw type lets any boxed value through, so a value of the wrong box type fails with
        // ClassCastException inside the lambda, and a null value fails with NullPointerException
        // on unboxing.
        final IPrimitiveAssigner assigner =
                Preconditions.checkNotNull(unboxingAssigners.get(fieldType), "assigner", field.getName(), field.getType()
                );
        assigner.assignPrimitive(object, field, boxedValue);
    }

    private interface IPrimitiveAssigner<T> {
        void assignPrimitive(final Object object, final Field field, final T value) throws IllegalAccessException;
    }

}
