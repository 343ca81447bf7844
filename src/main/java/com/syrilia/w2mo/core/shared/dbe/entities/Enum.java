/*
 * Holds one keyed list entry that serves as an enum-like value, with a separate field for each of
 * its roles. Equality, hashing and getIndexKey use only the Integer key, compareTo uses only the
 * alias, and toString uses only the translated alias. Because of this, two entries with different
 * keys but the same alias compare as 0 while still being unequal. The setters return this for
 * chaining, except setTranslatedAlias.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Enum implements Comparable<Enum>, Serializable, IIndexable<Integer> {
    /**
     * Returns the key of the given entry, which may be null. Passing a null entry throws
     * NullPointerException, because the field is read directly.
     */
    public final static transient IFunction<Integer, Enum> DBE_ENUM_TO_KEY = new IFunction<Integer, Enum>() {
        @Override
        public Integer apply(Enum dbeEnum) {
            return dbeEnum.key;
        }
    };

    /**
     * The no-argument constructor starts the key at 0, but the constructors and setKey accept
     * null. A null key hashes to 0, the same hash as key 0, yet the two still differ under equals.
     */
    @Nullable
    private Integer key = 0;

    private String name;

    private String alias;

    private String translatedAlias;

    private boolean namePinned;

    public Enum() {
    }

    /**
     * The four-argument form below passes null for translatedAlias, so such an entry prints as "-"
     * until setTranslatedAlias is called.
     */
    public Enum(String name, @Nullable Integer key, String alias, String translatedAlias, boolean namePinned) {
        this.name = name;
        this.key = key;
        this.alias = alias;
        this.translatedAlias = translatedAlias;
        this.namePinned = namePinned;
    }

    public Enum(String name, Integer key, String alias, boolean namePinned) {
        this(name, key, alias, null, namePinned);
    }

    public String getName() {
        return name;
    }

    public Enum setName(String name) {
        this.name = name;
        return this;
    }

    @Nullable
    public Integer getKey() {
        return key;
    }

    public Enum setKey(@Nullable Integer key) {
        this.key = key;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public Enum setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public boolean isNamePinned() {
        return namePinned;
    }

    /**
     * The parameter is a boxed Boolean assigned to a primitive, so passing null throws
     * NullPointerException during unboxing.
     */
    public Enum setIsNamePinned(Boolean namePinned) {
        this.namePinned = namePinned;
        return this;
    }

    @Override
    public String toString() {
        return translatedAlias != null ? translatedAlias : "-";
    }

    /**
     * Uses the same key as equals and hashCode, so an index built on it treats equal entries as
     * one.
     */
    @Override
    public Integer getIndexKey() {
        return key;
    }

    public String getTranslatedAlias() {
        return translatedAlias;
    }

    public void setTranslatedAlias(String translatedAlias) {
        this.translatedAlias = translatedAlias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Enum dbeEnum = (Enum) o;

        // Compares keys null-safely: two null keys count as equal, and a null key never equals a
        // non-null one.
        if (key != null ? !key.equals(dbeEnum.key) : dbeEnum.key != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    /**
     * Replaces a null alias with "-" so compareTo never dereferences null. "-" sorts before digits
     * and letters under String.compareTo, which puts entries without an alias first.
     */
    private String getSafeAlias() {
        return alias != null ? alias : "-";
    }

    @Override
    public int compareTo(@Nonnull Enum o) {
        return getSafeAlias().compareTo(o.getSafeAlias());
    }
}
