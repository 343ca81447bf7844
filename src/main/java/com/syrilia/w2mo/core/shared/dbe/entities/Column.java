/*
 * Plain in-memory description of one table column's display and editing settings, built fluently:
 * every setter returns this, so calls chain as in createDbeWarehouseIdColumn. Two static IFunction
 * constants pull out the column id or the column name, letting callers map a Column to either key.
 * The Boolean flags are wrapper objects with set defaults, except hideOnClone, which starts as
 * null. Unlike the annotated classes beside it, this class carries no database mapping
 * annotations.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.util.functions.IFunction;

public final class Column {

    /**
     * IFunction takes its result type first and its argument type second, as apply(Column)
     * returning Integer shows; the int columnId is autoboxed on return.
     */
    public final static IFunction<Integer, Column> DBE_COLUMN_TO_COLUMN_ID = new IFunction<Integer, Column >() {
        @Override
        public Integer apply(Column column) {
            return column.columnId;
        }
    };

    /**
     * Returns columnName, not the separate name field.
     */
    public final static IFunction<String, Column> DBE_COLUMN_TO_COLUMN_NAME = new IFunction<String, Column>() {
        @Override
        public String apply(Column column) {
            return column.columnName;
        }
    };

    /**
     * name and columnName are set and read independently, and the extractor functions above use
     * columnName.
     */
    private String name;
    private String spName;
    private String columnName;
    private String tableName;
    private String unitOfMeasurement;
    /**
     * Foreign-key settings are kept as raw strings; this class neither splits
     * foreignKeyColumnNamesString nor checks foreignKeyTable.
     */
    private String foreignKeyTable;
    private String foreignKeyColumnText;
    private String foreignKeyColumnNamesString;
    private String validators;
    private String footerAction;
    private String format;
    private String hint;
    private String color;
    /**
     * Validators, min and max values and thresholds are all plain strings; nothing in this class
     * parses or checks them, so any numeric reading happens in the caller.
     */
    private String minValue;
    private String maxValue;
    private String minThreshold;
    private String maxThreshold;
    /**
     * The int fields start at 0 until set, so a fresh Column has columnId 0, tableId 0, width 0
     * and layoutType 0.
     */
    private int layoutType;
    private int width;
    private int columnId;
    private int tableId;

    /**
     * Held as Object, so its runtime type is whatever the caller supplies.
     */
    private Object defaultValue;

    /**
     * Defaults for a freshly built Column: visible and nullable start true, and the other flags in
     * this group start false.
     */
    private Boolean isNamePinned = Boolean.FALSE;
    private Boolean isVisible = Boolean.TRUE;
    private Boolean isEditable = Boolean.FALSE;
    private Boolean isNullable = Boolean.TRUE;
    private Boolean clearOnClone = Boolean.FALSE;
    private Boolean isZeroAsAny = Boolean.FALSE;
    private Boolean hideIfEmpty = Boolean.FALSE;
    private Boolean isDynamicHeader = Boolean.FALSE;

    /**
     * No default, so hideOnClone() returns null until setHideOnClone is called, unlike
     * clearOnClone, which starts false.
     */
    private Boolean hideOnClone;
    /**
     * Primitive, so it starts false and can never be null, unlike the Boolean flags above.
     */
    private boolean foreignKeyCombineTextAndId;

    public int getTableId() {
        return tableId;
    }

    public Column setTableId(int tableId) {
        this.tableId = tableId;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public int getColumnId() {
        return columnId;
    }

    public Column setColumnId(int columnId) {
        this.columnId = columnId;
        return this;
    }

    public Column setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public String getColumnName() {
        return columnName;
    }

    public Column setColumnName(String columnName) {
        this.columnName = columnName;
        return this;
    }

    public String getName() {
        return name;
    }

    public Column setName(String name) {
        this.name = name;
        return this;
    }

    public Boolean isNamePinned() {
        return isNamePinned;
    }

    public Column setNamePinned(Boolean isNamePinned) {
        this.isNamePinned = isNamePinned;
        return this;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Column setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public Boolean isVisible() {
        return isVisible;
    }

    /**
     * The Boolean setters store the argument as given, including null, so the matching getter can
     * return null; unboxing that result into a boolean throws NullPointerException.
     */
    public Column setVisible(Boolean isVisible) {
        this.isVisible = isVisible;
        return this;
    }

    public Boolean isEditable() {
        return isEditable;
    }

    public Column setEditable(Boolean isEditable) {
        this.isEditable = isEditable;
        return this;
    }

    public Boolean clearOnClone() {
        return clearOnClone;
    }

    public Column setClearOnClone(Boolean clearOnClone) {
        this.clearOnClone = clearOnClone;
        return this;
    }

    public Column setHideOnClone(Boolean hideOnClone) {
        this.hideOnClone = hideOnClone;
        return this;
    }

    public Boolean hideOnClone() {
        return hideOnClone;
    }

    public Boolean isHideIfEmpty() {
        return hideIfEmpty;
    }

    public Column setHideIfEmpty(Boolean hideIfEmpty) {
        this.hideIfEmpty = hideIfEmpty;
        return this;
    }

    public Boolean isDynamicHeader() {
        return isDynamicHeader;
    }

    public Column setDynamicHeader(Boolean isDynamicHeader) {
        this.isDynamicHeader = isDynamicHeader;
        return this;
    }

    public Boolean isNullable() {
        return isNullable;
    }

    public Column setIsNullable(Boolean isNullable) {
        this.isNullable = isNullable;
        return this;
    }

    public String getFooterAction() {
        return footerAction;
    }

    public Column setFooterAction(String footerAction) {
        this.footerAction = footerAction;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public Column setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stored without any bounds check; a negative width is kept as is.
     */
    public Column setWidth(int width) {
        this.width = width;
        return this;
    }

    public String getValidators() {
        return validators;
    }

    public Column setValidators(String validators) {
        this.validators = validators;
        return this;
    }

    public String getMinValue() {
        return minValue;
    }

    public Column setMinValue(String minValue) {
        this.minValue = minValue;
        return this;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public Column setMaxValue(String maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public String getMinThreshold() {
        return minThreshold;
    }

    public Column setMinThreshold(String minThreshold) {
        this.minThreshold = minThreshold;
        return this;
    }

    public String getMaxThreshold() {
        return maxThreshold;
    }

    public Column setMaxThreshold(String maxThreshold) {
        this.maxThreshold = maxThreshold;
        return this;
    }

    public String getForeignKeyTable() {
        return foreignKeyTable;
    }

    public Column setForeignKeyTable(String foreignKeyTable) {
        this.foreignKeyTable = foreignKeyTable;
        return this;
    }

    public String getForeignKeyColumnNamesString() {
        return foreignKeyColumnNamesString;
    }

    public Column setForeignKeyColumnNamesString(String foreignKeyColumnNamesString) {
        this.foreignKeyColumnNamesString = foreignKeyColumnNamesString;
        return this;
    }

    public String getForeignKeyColumnText() {
        return foreignKeyColumnText;
    }

    public Column setForeignKeyColumnText(String foreignKeyColumnText) {
        this.foreignKeyColumnText = foreignKeyColumnText;
        return this;
    }

    public String getUnitOfMeasurement() {
        return unitOfMeasurement;
    }

    public Column setUnitOfMeasurement(String unitOfMeasurement) {
        this.unitOfMeasurement = unitOfMeasurement;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public Column setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getColor() {
        return color;
    }

    public Column setColor(String color) {
        this.color = color;
        return this;
    }

    public String getSpName() {
        return spName;
    }

    public Column setSpName(String spName) {
        this.spName = spName;
        return this;
    }

    public Boolean isZeroAsAny() {
        return isZeroAsAny;
    }

    public Column setIsZeroAsAny(Boolean isZeroAsAny) {
        this.isZeroAsAny = isZeroAsAny;
        return this;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Raw int with no range check in this class.
     */
    public Column setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    /**
     * Builds a Column with only columnName set to "ID_wh"; every other field keeps the defaults
     * above, for example columnId 0 and visible true.
     */
    public static Column createDbeWarehouseIdColumn() {
        return new Column().setColumnName("ID_wh");
    }

    public boolean isForeignKeyCombineTextAndId() {
        return foreignKeyCombineTextAndId;
    }

    /**
     * The only flag setter taking a primitive boolean, so null cannot be passed here.
     */
    public Column setForeignKeyCombineTextAndId(boolean foreignKeyCombineTextAndId) {
        this.foreignKeyCombineTextAndId = foreignKeyCombineTextAndId;
        return this;
    }
}
