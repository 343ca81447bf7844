/*
 * Reflection helpers for walking class hierarchies, collecting fields and field names, matching
 * method parameters by annotation or type, classifying types as primitive or boxed, and measuring
 * array nesting. Field collection runs through getFields, which filters each class's declared
 * fields with one of the static predicates, while class order comes from
 * getClassHierarchyIterable, which yields a type and then each of its superclasses. Parameter
 * lookups match the reflected parameter list to a caller-supplied arguments array by index. All
 * members are static, and the predicates and function hold no state.
 */
package com.syrilia.w2mo.util.reflection;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;
import com.syrilia.w2mo.util.atoms.Pair;
import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.collections.Sequences;
import com.syrilia.w2mo.util.collections.lists.Lists;
import com.syrilia.w2mo.util.functions.Functions;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IPredicate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Helpful Reflection API extensions
 */
public final class Reflection {

    /**
     * The type arguments list the result type first and the input second, as apply shows;
     * obtainFieldNames uses this to turn fields into names before sorting.
     */
    private static final IFunction<String, Field> FIELD_TO_NAME = new IFunction<String, Field>() {
        @Override
        public String apply(final Field field) {
            return field.getName();
        }
    };

    /**
     * Keeps every instance field, transient ones included.
     */
    private static final IPredicate<Field> NON_STATIC_FIELD_PREDICATE = new IPredicate<Field>() {
        @Override
        public boolean test(final Field field) {
            return !Modifier.isStatic(field.getModifiers());
        }
    };

    /**
     * Keeps fields that are neither static nor transient; used by the not-transient field lookups
     * and by obtainFieldNames.
     */
    private static final IPredicate<Field> NON_TRANSIENT_NON_STATIC_FIELD_PREDICATE = new IPredicate<Field>() {
        @Override
        public boolean test(final Field field) {
            final int modifiers = field.getModifiers();
            return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
        }
    };

    private Reflection() {
    }

    /**
     * Returns all fields for class {@code type} including fields declared in super types for {@code type}.
     * Transient instance fields and static fields are not included in the result.
     *
     * @param type type to process
     * @return result list of fields
     */
    public static List<Field> getNotTransientInstanceFields(final Class<?> type) {
        // Passing false gives base-first order: for B extends A, A's fields come before B's.
        return getNotTransientInstanceFields(type, false);
    }

    /**
     * Returns all fields for class {@code type} including fields declared in super types for {@code type}.
     * You may specify the fields order: "from derived to base" ({@code fromSubToSuper} is {@code true})
     * or "from base to derived" ({@code fromSubToSuper} is {@code false}).
     * Transient instance fields and static fields are not included in the result.
     *
     * @param type          type to process
     * @param fromSubToSuper {@code true} shows that required order is "from derived to base",
     *                      {@code false} shows that required order is "from base to derived"
     * @return result list of fields
     */
    public static List<Field> getNotTransientInstanceFields(final Class<?> type, final boolean fromSubToSuper) {
        return getInstanceFields(type, fromSubToSuper, NON_TRANSIENT_NON_STATIC_FIELD_PREDICATE);
    }

    /**
     * When inHierarchyOrder is true the hierarchy iterable is used as is, so subclass fields come
     * first; otherwise it is copied to a list with the identity selector and reversed, so
     * iteration starts at the topmost superclass. Within one class, order is whatever
     * getDeclaredFields returns, which the JDK does not specify.
     */
    private static List<Field> getInstanceFields(
            final Class<?> type,
            final boolean inHierarchyOrder,
            final IPredicate<Field> fieldPredicate
    ) {
        return getFields(
                inHierarchyOrder
                        ? getClassHierarchyIterable(type)
                        : Lists.reverseToList(Selectors.selectToList(getClassHierarchyIterable(type), Functions.getSelf())),
                fieldPredicate
        );
    }

    /**
     * Includes transient instance fields and drops static fields from every level, with base class
     * fields first.
     */
    public static List<Field> getInstanceFields(final Class<?> type) {
        return getInstanceFields(type, false, NON_STATIC_FIELD_PREDICATE);
    }

    /**
     * Each call to iterator starts a new walk from type, so the iterable can be traversed more
     * than once. For String the walk yields String and then Object; for an interface or a
     * primitive class it yields only that type, because getSuperclass returns null for them, and a
     * null type yields nothing.
     */
    public static Iterable<Class<?>> getClassHierarchyIterable(final Class<?> type) {
        return new Iterable<Class<?>>() {
            @Override
            public Iterator<Class<?>> iterator() {
                return new UnmodifiableIterator<Class<?>>() {

                    private Class<?> nextClass = type;

                    @Override
                    public boolean hasNext() {
                        return nextClass != null;
                    }

                    @Override
                    public Class<?> next() {
                        // The finally block runs after the return value is fixed, so next hands
                        // back the current class and only then steps to its superclass.
                        try {
                            return nextClass;
                        } finally {
                            nextClass = nextClass.getSuperclass();
                        }
                    }
                };
            }
        };
    }

    /**
     * Only fields declared directly on type, with static ones dropped; transient fields are kept
     * and superclasses are not visited.
     */
    public static List<Field> getInstanceDeclaredFields(final Class<?> type) {
        final List<Field> instanceFields = new ArrayList<Field>();
        for (final Field field : type.getDeclaredFields()) {
            if (NON_STATIC_FIELD_PREDICATE.test(field)) {
                instanceFields.add(field);
            }
        }
        return instanceFields;
    }

    /**
     * Looks only at type's own declared fields, skips static and transient ones, and sorts the
     * names by natural String order, so uppercase names come before lowercase.
     */
    public static List<String> obtainFieldNames(final Class<?> type) {
        Preconditions.checkNotNull(type, "type");
        final List<Field> fields = getFields(Collections.<Class<?>>singletonList(type), NON_TRANSIENT_NON_STATIC_FIELD_PREDICATE);
        // Guava's newArrayList copies into a fresh ArrayList, so the sort works on a list this
        // method owns whatever selectToList returns.
        final List<String> sortedFields = com.google.common.collect.Lists.newArrayList(Selectors.selectToList(fields, FIELD_TO_NAME));
        Collections.sort(sortedFields);
        return sortedFields;
    }

    /**
     * Provides sorted list of field names for specified class and all its parents till some specific definition class.
     * Transient and static fields are omitted from returned list.
     *
     * @param subType         class to obtain fields
     * @param superType       class that specifies top class in hierarchy that should be processed (this class marks border of class hierarchy to process)
     * @param includeSuperType if {@code true}, then fields of {@code superType} itself are added as well.
     * @return sorted list of field names of specified type
     */
    public static <T> List<String> obtainFieldNames(final Class<? extends T> subType, final Class<T> superType, final boolean includeSuperType) {
        Preconditions.checkNotNull(subType, "subType");
        Preconditions.checkNotNull(superType, "superType");
        final List<String> fieldNames = new ArrayList<String>();
        // The loop runs while currentType is a subtype of superType, except at superType itself,
        // where includeSuperType decides. Example: with C extends B extends A and superType A, it
        // visits C and B, includes A only if the flag is set, then stops at A's superclass, which
        // A is not assignable from. If subType equals superType and the flag is false, the result
        // is empty.
        for (Class<?> currentType = subType; currentType == superType ? includeSuperType : superType.isAssignableFrom(currentType); currentType = currentType.getSuperclass()) {
            fieldNames.addAll(obtainFieldNames(currentType));
        }
        // Names from all levels are merged before one sort, so a name declared in both a subclass
        // and a superclass appears twice, side by side.
        Collections.sort(fieldNames);
        return fieldNames;
    }

    /**
     * Checks only the interfaces listed directly in classType's implements clause, not those of
     * superclasses or superinterfaces, and skips non-parameterized ones. It returns the type
     * arguments of the first one whose raw type is genericInterfaceType or a subtype of it, or
     * null if none matches; for class X implements Comparable<String>, asking for Comparable gives
     * [String].
     */
    public static Type[] getTypeParameters(Class<?> classType, Class<?> genericInterfaceType) {
        for (final Type genericInterface : classType.getGenericInterfaces()) {
            if (genericInterface instanceof ParameterizedType) {
                final ParameterizedType parameterized = (ParameterizedType) genericInterface;
                if (genericInterfaceType.isAssignableFrom((Class<?>) parameterized.getRawType())) {
                    return parameterized.getActualTypeArguments();
                }
            }
        }
        return null;
    }

    public static boolean isBooleanValueOrPrimitive(final Class<?> type) {
        return type.equals(Boolean.class) || type == boolean.class;
    }

    public static boolean isByteValueOrPrimitive(final Class<?> type) {
        return type.equals(Byte.class) || type == byte.class;
    }

    public static boolean isShortValueOrPrimitive(final Class<?> type) {
        return type.equals(Short.class) || type == short.class;
    }

    public static boolean isIntegerValueOrPrimitive(final Class<?> type) {
        return type.equals(Integer.class) || type == int.class;
    }

    public static boolean isLongValueOrPrimitive(final Class<?> type) {
        return type.equals(Long.class) || type == long.class;
    }

    public static boolean isFloatValueOrPrimitive(final Class<?> type) {
        return type.equals(Float.class) || type == float.class;
    }

    public static boolean isDoubleValueOrPrimitive(final Class<?> type) {
        return type.equals(Double.class) || type == double.class;
    }

    /**
     * Covers byte, short, int and long in primitive and boxed form; other Number subclasses such
     * as BigInteger do not match.
     */
    public static boolean isOneOfIntegerNumberTypesOrPrimitive(final Class<?> type) {
        return
                isByteValueOrPrimitive(type)
                        || isShortValueOrPrimitive(type)
                        || isIntegerValueOrPrimitive(type)
                        || isLongValueOrPrimitive(type);
    }

    public static boolean isOneOfFloatingPointNumberTypesOrPrimitive(final Class<?> type) {
        return
                isFloatValueOrPrimitive(type)
                        || isDoubleValueOrPrimitive(type);
    }

    /**
     * Character and char count as string-like here, alongside String.
     */
    public static boolean isStringTypeOrPrimitive(final Class<?> type) {
        return type.equals(String.class)
                || type.equals(Character.class) || type == char.class;
    }

    /**
     * Unlike the integer and floating-point checks, this accepts any Number subclass, such as
     * BigDecimal; boolean and char are rejected.
     */
    public static boolean isNumericTypeOrPrimitive(final Class<?> type) {
        return type == byte.class
                || type == short.class
                || type == int.class
                || type == long.class
                || type == float.class
                || type == double.class
                || Number.class.isAssignableFrom(type);
    }

    /**
     * Accepts the eight primitives, their boxes and String; Object.class, BigDecimal.class and
     * void.class all give false.
     */
    public static boolean isPrimitiveOrPrimitiveBoxOrString(final Class<?> type) {
        return
                isBooleanValueOrPrimitive(type)
                        || isOneOfIntegerNumberTypesOrPrimitive(type)
                        || isOneOfFloatingPointNumberTypesOrPrimitive(type)
                        || isStringTypeOrPrimitive(type);
    }

    /**
     * Returns false for null rather than throwing; Class.isEnum is also false for the anonymous
     * class of an enum constant that has its own body.
     */
    public static boolean isEnumType(Class<?> type) {
        return type != null && type.isEnum();
    }

    /**
     * For List<String> this returns List.class; plain classes, wildcards, type variables and
     * generic array types are returned unchanged.
     */
    public static Type getNonGenericOrRawType(final Type type) {
        return isGenericType(type) ? ((ParameterizedType) type).getRawType() : type;
    }

    /**
     * Unwraps a single type argument, so List<String> gives String.class and List<Set<Integer>>
     * gives Set.class; a type with two arguments, such as Map<String, Integer>, and any
     * non-parameterized type are returned unchanged.
     */
    public static Type getGenericArgumentOrRawType(final Type objectType) {
        Type resultType = objectType;
        if (isGenericType(objectType)) {
            final Type[] actualParams = ((ParameterizedType) objectType).getActualTypeArguments();
            if (actualParams.length == 1)
                resultType = getNonGenericOrRawType(actualParams[0]);
        }
        return resultType;
    }

    /**
     * Provides method parameter index and its annotation instance of specified annotation type {@code A} (if the annotation
     * exists).<br />
     * <strong>Note:</strong> only first parameter and its annotation instance match the requirements is returned
     */
    public static <A extends Annotation> Pair<Integer, A> getFirstAnnotatedParameter(final Method method, final Class<A> requestedAnnotation, Class<?> parameterType) {
        final Class<?>[] parameterTypes = method.getParameterTypes();
        final Annotation[][] parametersAnnotations = method.getParameterAnnotations();
        final int parameterAnnotationsLength = parametersAnnotations.length;
        for (int i = 0; i < parameterAnnotationsLength; i++) {
            for (final Annotation annotation : parametersAnnotations[i]) {
                if (requestedAnnotation.equals(annotation.annotationType()) &&
                        parameterTypes[i].equals(parameterType)) {
                    return Pair.pair(i, requestedAnnotation.cast(annotation));
                }
            }
        }
        return Pair.pair(null, null);
    }

    /**
     * Uses the same matching as the single-result variant but collects every match in parameter
     * order; an empty list means no parameter matched.
     */
    public static <A extends Annotation> List<Pair<Integer, A>> getAnnotatedParameters(
            final Method method,
            final Class<A> requestedAnnotation, Class<?> parameterType
    ) {
        final Class<?>[] parameterTypes = method.getParameterTypes();
        final Annotation[][] parametersAnnotations = method.getParameterAnnotations();
        final List<Pair<Integer, A>> annotatedParameters = new ArrayList<Pair<Integer, A>>();
        final int parameterAnnotationsLength = parametersAnnotations.length;
        for (int i = 0; i < parameterAnnotationsLength; i++) {
            for (final Annotation annotation : parametersAnnotations[i]) {
                if (requestedAnnotation.equals(annotation.annotationType()) &&
                        parameterTypes[i].equals(parameterType)) {
                    annotatedParameters.add(Pair.pair(i, requestedAnnotation.cast(annotation)));
                }
            }
        }
        return annotatedParameters;
    }

    /**
     * Provides first parameter with annotation of specified type. If there is no one, then {@code null} will be
     * returned
     */
    public static Object getFirstAnnotatedParameter(final Method method, final Class<? extends Annotation> requestedAnnotation, final Object[] arguments) {
        final Annotation[][] allAnnotations = method.getParameterAnnotations();
        final int allAnnotationsCount = allAnnotations.length;
        for (int i = 0; i < allAnnotationsCount; i++) {
            final Annotation[] annotations = allAnnotations[i];
            for (final Annotation annotation : annotations)
                if (requestedAnnotation.equals(annotation.annotationType()))
                    return arguments[i];
        }
        return null;
    }

    /**
     * Provides first parameter of specified type. If there is no one, then {@code null} will be
     * returned
     */
    public static <T> ArgumentInfo<T> getFirstParameterByType(final Method method, final Class<T> parameterType, final Object[] arguments) {
        // Compares declared classes by identity, so a parameter declared as Object does not match
        // String.class. Returns the first matching index with its argument, or null when nothing
        // matches; arguments must be at least as long as the parameter list.
        final Class<?>[] allParameterTypes = method.getParameterTypes();
        final int allParametersCount = allParameterTypes.length;
        for (int i = 0; i < allParametersCount; i++) {
            final Class<?> type = allParameterTypes[i];
            if (type == parameterType)
                return new ArgumentInfo<T>(i, (T) arguments[i]);
        }
        return null;
    }

    /**
     * Provides first parameter of specified generic type. If there is no one, then {@code null} will be
     * returned
     */
    public static <T> ArgumentInfo<T> getFirstParameterByParameterizedType(final Method method, final Type parameterType, final Object[] arguments) {
        // Compares generic parameter types with equals, so List<String> matches only a parameter
        // declared exactly as List<String>, not raw List or List<Object>; for non-generic
        // parameters this compares Class objects.
        final Type[] allParameterTypes = method.getGenericParameterTypes();
        final int allParametersCount = allParameterTypes.length;
        for (int i = 0; i < allParametersCount; i++) {
            final Type type = allParameterTypes[i];
            if (type.equals(parameterType)) {
                return new ArgumentInfo<T>(i, (T) arguments[i]);
            }
        }
        return null;
    }

    /**
     * Strips one array level per pass until a non-array class remains: a String[][] instance gives
     * component String with 2 dimensions, and a non-array object gives its own class with 0.
     * Unlike the Class overload, null input returns null instead of throwing.
     */
    public static ArrayInfo getArrayInfo(final Object array) {
        ArrayInfo result = null;
        if (array != null) {
            final Class<?> arrayClass = array.getClass();
            Class<?> current = arrayClass;
            int dimensions = 0;
            while (true) {
                if (!current.isArray())
                    break;
                current = current.getComponentType();
                if (current == null)
                    break;
                else
                    dimensions++;
            }
            result = new ArrayInfo(current, dimensions);
        }
        return result;
    }

    /**
     * Same walk applied to a class, so int[].class gives int with 1 dimension; a null class throws
     * NullPointerException from checkNotNull.
     */
    public static ArrayInfo getArrayInfo(final Class<?> arrayClass) {
        Preconditions.checkNotNull(arrayClass, "type");
        Class<?> current = arrayClass;
        int dimensions = 0;
        while (true) {
            if (!current.isArray())
                break;
            current = current.getComponentType();
            if (current == null)
                break;
            else
                dimensions++;
        }
        return new ArrayInfo(current, dimensions);
    }

    /**
     * Visits classes in the iterable's order and appends what Sequences.where returns for each
     * class's declared fields and the predicate, so the caller's class order decides the order of
     * the result.
     */
    private static List<Field> getFields(final Iterable<Class<?>> types, final IPredicate<Field> fieldPredicate) {
        final List<Field> fields = new ArrayList<Field>();
        for (final Class<?> type : types) {
            fields.addAll(Sequences.where(Arrays.asList(type.getDeclaredFields()), fieldPredicate));
        }
        return fields;
    }

    private static boolean isGenericType(final Type type) {
        return type instanceof ParameterizedType;
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        final List<Class<?>> interfacesFound;
        if (cls == null) {
            interfacesFound = null;
        } else {
            interfacesFound = new ArrayList<Class<?>>();
            while (cls != null) {
                final Class<?>[] interfaces = cls.getInterfaces();
                for (final Class<?> anInterface : interfaces) {
                    if (!interfacesFound.contains(anInterface))
                        interfacesFound.add(anInterface);
                    for (final Class<?> superInterface : getAllInterfaces(anInterface))
                        if (!interfacesFound.contains(superInterface))
                            interfacesFound.add(superInterface);
                }
                cls = cls.getSuperclass();
            }
        }
        return interfacesFound;
    }

}
