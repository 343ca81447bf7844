/*
 * Defines one input parameter of a table action as a final mutable bean whose setters return this.
 * It is identified by tableId, actionId and parameterId. It implements IInputParameter, so code
 * that needs only the parameter name, the display name and the two foreign-key strings can treat
 * it like ReportParameter. Beyond that interface it adds bounds, a mandatory flag and a
 * save-last-input flag. Type, bounds, default and format are all kept as strings, and nothing here
 * parses or validates them. There is no equals or hashCode, so each instance is distinct.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

public final class TableActionParameter implements IInputParameter {
    /**
     * All three ids are ints and read 0 until set; this class links them to nothing.
     */
    private int tableId;
    private int actionId;
    private int parameterId;
    private String parameterName;
    private String name;
    private boolean isNamedPinned;
    private String type;
    /**
     * The bounds are strings that are never compared here, so a maxValue below minValue, or an
     * empty bound, is stored unchanged.
     */
    private String minValue;
    private String maxValue;
    /**
     * The default is not checked against the bounds or the type, so any string is accepted.
     */
    private String defaultValue;
    /**
     * Defaults to false, so a parameter is optional unless setMandatory(true) is called.
     */
    private boolean isMandatory;
    /**
     * Defaults to false; the flag is only stored here, and nothing in this class keeps a last
     * input.
     */
    private boolean isSaveLastInput;
    private String foreignKeyTable;
    private String foreignKeyColumnNamesString;
    private String foreignKeyColumnText;
    private String format;
    private String unitOfMeasurement;

    public int getTableId() {
        return tableId;
    }

    public TableActionParameter setTableId(int tableId) {
        this.tableId = tableId;
        return this;
    }

    public int getActionId() {
        return actionId;
    }

    public TableActionParameter setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    public int getParameterId() {
        return parameterId;
    }

    public TableActionParameter setParameterId(int parameterId) {
        this.parameterId = parameterId;
        return this;
    }

    @Override
    public String getParameterName() {
        return parameterName;
    }

    public TableActionParameter setParameterName(String parameterName) {
        this.parameterName = parameterName;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    public TableActionParameter setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isNamedPinned() {
        return isNamedPinned;
    }

    /**
     * The getter for this flag is isNamedPinned and its setter is setIsNamedPinned, the same pair
     * ReportParameter uses, while setMandatory and setSaveLastInput drop the "Is".
     */
    public TableActionParameter setIsNamedPinned(boolean namedPinned) {
        isNamedPinned = namedPinned;
        return this;
    }

    public String getType() {
        return type;
    }

    public TableActionParameter setType(String type) {
        this.type = type;
        return this;
    }

    public String getMinValue() {
        return minValue;
    }

    public TableActionParameter setMinValue(String minValue) {
        this.minValue = minValue;
        return this;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public TableActionParameter setMaxValue(String maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public TableActionParameter setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public TableActionParameter setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        return this;
    }

    public boolean isSaveLastInput() {
        return isSaveLastInput;
    }

    public TableActionParameter setSaveLastInput(boolean saveLastInput) {
        isSaveLastInput = saveLastInput;
        return this;
    }

    public String getForeignKeyTable() {
        return foreignKeyTable;
    }

    public TableActionParameter setForeignKeyTable(String foreignKeyTable) {
        this.foreignKeyTable = foreignKeyTable;
        return this;
    }

    @Override
    public String getForeignKeyColumnNamesString() {
        return foreignKeyColumnNamesString;
    }

    public TableActionParameter setForeignKeyColumnNamesString(String foreignKeyColumnNamesString) {
        this.foreignKeyColumnNamesString = foreignKeyColumnNamesString;
        return this;
    }

    @Override
    public String getForeignKeyColumnText() {
        return foreignKeyColumnText;
    }

    public TableActionParameter setForeignKeyColumnText(String foreignKeyColumnText) {
        this.foreignKeyColumnText = foreignKeyColumnText;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public TableActionParameter setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * Here the setter comes before its getter, unlike the other fields; the order has no effect on
     * behaviour.
     */
    public TableActionParameter setUnitOfMeasurement(String unitOfMeasurement) {
        this.unitOfMeasurement = unitOfMeasurement;
        return this;
    }

    public String getUnitOfMeasurement() {
        return unitOfMeasurement;
    }
}
