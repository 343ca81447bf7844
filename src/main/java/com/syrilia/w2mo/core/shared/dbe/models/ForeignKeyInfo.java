/*
 * Describes how a column refers to a parent table. It holds the parent table name and its
 * decorated name, an ordered map of joined key columns, the parent column that supplies display
 * text, and flags for visibility, combining text with id, and treating zero as any. Instances are
 * built in code only through createForeignKeyInfo. That method returns null instead of an object
 * when the decorated name or the key map is missing, so callers must null-check the result.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.LinkedHashMap;

import javax.annotation.Nullable;

public final class ForeignKeyInfo implements Serializable {

    public static final String ANY_TEXT = "ANY";

    private String parentTable;
    private String decoratedParentTable;
    /**
     * LinkedHashMap keeps the key column pairs in insertion order, so iteration yields them in the
     * order they were added.
     */
    private LinkedHashMap<String, String> joinedKeyColumnNames;
    private String parentKeyColumnText;
    private boolean parentTableVisible;
    private boolean combineTextAndId;
    private boolean zeroAsAny;

    /**
     * Leaves every field null or false; it can only be reached through reflection.
     */
    @SuppressWarnings("unused")
    private ForeignKeyInfo() {
    }

    /**
     * Because it is private, every instance built in code passes through the null check in
     * getInstanceSafely.
     */
    private ForeignKeyInfo(final String parentTable, final String decoratedParentTable,
                           final LinkedHashMap<String, String> joinedKeyColumnNames,
                           final String parentKeyColumnText, final boolean parentTableVisible,
                           final boolean combineTextAndId, final boolean zeroAsAny) {
        this.parentTable = parentTable;
        this.decoratedParentTable = decoratedParentTable;
        this.joinedKeyColumnNames = joinedKeyColumnNames;
        this.parentKeyColumnText = parentKeyColumnText;
        this.parentTableVisible = parentTableVisible;
        this.combineTextAndId = combineTextAndId;
        this.zeroAsAny = zeroAsAny;
    }

    /**
     * For example, a null joinedKeyColumnNames yields null. A null parentTable or
     * parentKeyColumnText still yields an instance.
     */
    @Nullable
    public static ForeignKeyInfo createForeignKeyInfo(final String parentTable, final String decoratedParentTable,
                                                      final LinkedHashMap<String, String> joinedKeyColumnNames,
                                                      final String parentKeyColumnText, final boolean isParentTableVisible,
                                                      final boolean combineTextAndId, final boolean zeroAsAny) {
        return new ForeignKeyInfo(parentTable, decoratedParentTable, joinedKeyColumnNames,
                parentKeyColumnText, isParentTableVisible, combineTextAndId, zeroAsAny).getInstanceSafely();
    }

    public String getDecoratedParentTable() {
        return decoratedParentTable;
    }

    public LinkedHashMap<String, String> getJoinedKeyColumnNames() {
        return joinedKeyColumnNames;
    }

    public String getParentKeyColumnText() {
        return parentKeyColumnText;
    }

    public boolean isParentTableVisible() {
        return parentTableVisible;
    }

    /**
     * Prints only the key map, the parent key text and the decorated table; the plain table name
     * and the flags are left out.
     */
    @SuppressWarnings("all")
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("joinedKeyColumnNames", joinedKeyColumnNames)
                .add("parentKeyColumnText", parentKeyColumnText)
                .add("decoratedParentTable", decoratedParentTable)
                .toString();
    }

    private ForeignKeyInfo getInstanceSafely() {
        // Returns this when both required fields are non-null, and null otherwise.
        return decoratedParentTable == null || joinedKeyColumnNames == null ? null : this;
    }

    public String getParentTable() {
        return parentTable;
    }

    public boolean isCombineTextAndId() {
        return combineTextAndId;
    }

    public boolean isZeroAsAny() {
        return zeroAsAny;
    }

}
