/*
 * Names the stored setting keys, each with a string used as its index key, and for some of them a
 * one-letter unit key. getByUnitKey maps a unit key back to its constant by scanning the values in
 * declaration order.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.Objects;

public enum SettingsKey implements IIndexable<String> {
    DBE_VIEW_MODE_SETTINGS("dbeViewMode"),
    DBE_FILTER_SETTING("dbeUserFilter", "F"),
    DBE_DEFAULT_FILTER_SETTING("dbeSelectedUserFilter"),
    DBE_HIDDEN_COLUMNS_FILTER_SETTING("dbeHiddenColumnsFilter", "H"),
    DBE_DEFAULT_HIDDEN_COLUMNS_FILTER_SETTING("dbeSelectedHiddenColumnsFilter"),
    DBE_TABLE_ACTION_PARAMETERS_SETTING("tableActionParameter"),
    DBE_SORT_ORDER_SETTING("dbeSortOrder", "S"),
    DBE_DEFAULT_SORT_ORDER_SETTING("dbeDefaultSortOrder"),
    DBE_IMPORT_DATE_FORMAT_PATTERN_SETTING("dbeImportDateFormatPattern");

    private final String key;
    private final String unitKey;

    /**
     * Constants built with this constructor have a null unit key, so getByUnitKey never reaches
     * them by letter.
     */
    SettingsKey(String key) {
        this(key, null);
    }

    SettingsKey(String key, String unitKey) {
        this.key = key;
        this.unitKey = unitKey;
    }

    @Override
    public String getIndexKey() {
        return key;
    }

    /**
     * Uses Objects.equals, so "S" returns DBE_SORT_ORDER_SETTING. A null argument returns the
     * first constant with no unit key, DBE_VIEW_MODE_SETTINGS. A letter with no match throws
     * IllegalArgumentException rather than returning null.
     */
    public static SettingsKey getByUnitKey(String unitKey) {
        for (SettingsKey key : values()) {
            if (Objects.equals(key.unitKey, unitKey)) {
                return key;
            }
        }
        throw new IllegalArgumentException("No setting found by unit key " + unitKey);
    }
}
