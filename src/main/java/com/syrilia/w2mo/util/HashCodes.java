package com.syrilia.w2mo.util;

import javax.annotation.Nullable;

@SuppressWarnings("Duplicates")
public final class HashCodes {
    private final static int MULTIPLIER_1 = 31;
    /**
     * These products overflow int from 31^7 on; 31^5 = 28629151 still fits, and in hash arithmetic
     * wrap-around is harmless anyway.
     */
    private final static int MULTIPLIER_2 = MULTIPLIER_1 * MULTIPLIER_1;                //31^2
    private final static int MULTIPLIER_3 = MULTIPLIER_2 * MULTIPLIER_1;              //31^3
    private final static int MULTIPLIER_4 = MULTIPLIER_3 * MULTIPLIER_1;              //31^4
    private final static int MULTIPLIER_5 = MULTIPLIER_3 * MULTIPLIER_2;          //31^5

    private HashCodes() {
        /* nothing */
    }

    public static int getHashCodeByInt(int value1, int value2) {
        // Same scheme as List.hashCode without its seed: (1, 2) gives 1*31 + 2 = 33.
        return value1 * MULTIPLIER_1 + value2;
    }

    public static int getHashCodeByInt(int value1, int value2, int value3) {
        return value1 * MULTIPLIER_2 + value2 * MULTIPLIER_1 + value3;
    }

    public static int getHashCodeByInt(int value1, int value2, int value3, int value4) {
        return value1 * MULTIPLIER_3 + value2 * MULTIPLIER_2 + value3 * MULTIPLIER_1 + value4;
    }

    public static int getHashCodeByInt(int value1, int value2, int value3, int value4, int value5, int value6) {
        // There is no five-argument overload; the six values are weighted 31^5 down to 1.
        return value1 * MULTIPLIER_5 + value2 * MULTIPLIER_4 + value3 * MULTIPLIER_3 + value4 * MULTIPLIER_2 + value5 * MULTIPLIER_1 + value6;
    }

    public static int getObjectHashCode(final @Nullable Object object) {
        return object != null ? object.hashCode() : 0;
    }

    /**
     * Pair hash code calculation used an be used by implementations of hashCode() in place of objects of unsupported types, such as enum
     * @param o1 first obkect
     * @param o2 second object
     * @return hash code of input object pair
     */
    public static int getObjectsHashCode(final @Nullable Object o1, final @Nullable Object o2) {
        // Null counts as 0, so (null, x) and (0-hash, x) collide.
        return getHashCodeByInt(getObjectHashCode(o1) , getObjectHashCode(o2));
    }

    /**
     * Triple hash code calculation
     * @see {@HashCodes#getObjectsHashCode()}
     * @param o1 first obkect
     * @param o2 second object
     * @param o3 third object
     * @return hash code of input object triple
     */
    public static int getObjectsHashCode(final @Nullable Object o1, final @Nullable Object o2, final @Nullable Object o3) {
        return getHashCodeByInt(getObjectHashCode(o1) , getObjectHashCode(o2), getObjectHashCode(o3));
    }

}
