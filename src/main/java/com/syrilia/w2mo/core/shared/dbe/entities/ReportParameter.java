/*
 * Holds one report parameter definition as a mutable bean whose setters return this for chaining.
 * It implements IInputParameter, so code that needs only the parameter name, the display name and
 * the two foreign-key strings can handle it the same way as TableActionParameter. Every other
 * field (type, default, format, foreign-key table, unit, ids) is reachable only through the
 * concrete type. There is no equals or hashCode, so two instances with the same ids are still
 * distinct.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

/**
 * Four of the getters below satisfy IInputParameter; the rest belong to this class alone.
 */
public class ReportParameter implements IInputParameter {
    private int parameterId;
    private String parameterName;
    private String name;
    /**
     * The getter for this flag is isNamedPinned and its setter is setIsNamedPinned, which differs
     * from setNamePinned in TableAction and TableGroup.
     */
    private boolean isNamedPinned;
    /**
     * Type, default value and format are kept as raw strings, and nothing here parses or checks
     * them against each other.
     */
    private String type;
    private String defaultValue;
    private String format;
    private String foreignKeyTable;
    /**
     * The foreign-key column names are held as one string and never split here; any splitting is
     * left to whoever reads it.
     */
    private String foreignKeyColumnNamesString;
    private String foreignKeyColumnText;
    private String unitOfMeasurement;
    /**
     * The table id is an int, so it reads 0 until setTableId is called.
     */
    private int tableId;

    public int getTableId() {
        return tableId;
    }

    /**
     * Each setter returns this, so a parameter can be built in one expression, for example new
     * ReportParameter().setTableId(3).setParameterId(7).setName("from").
     */
    public ReportParameter setTableId(int tableId) {
        this.tableId = tableId;
        return this;
    }

    public int getParameterId() {
        return parameterId;
    }

    public ReportParameter setParameterId(int parameterId) {
        this.parameterId = parameterId;
        return this;
    }

    @Override
    public String getParameterName() {
        return parameterName;
    }

    public ReportParameter setParameterName(String parameterName) {
        this.parameterName = parameterName;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    public ReportParameter setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isNamedPinned() {
        return isNamedPinned;
    }

    public ReportParameter setIsNamedPinned(boolean namedPinned) {
        isNamedPinned = namedPinned;
        return this;
    }

    public String getType() {
        return type;
    }

    public ReportParameter setType(String type) {
        this.type = type;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ReportParameter setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public ReportParameter setFormat(String format) {
        this.format = format;
        return this;
    }

    public String getForeignKeyTable() {
        return foreignKeyTable;
    }

    public ReportParameter setForeignKeyTable(String foreignKeyTable) {
        this.foreignKeyTable = foreignKeyTable;
        return this;
    }

    @Override
    public String getForeignKeyColumnNamesString() {
        return foreignKeyColumnNamesString;
    }

    public ReportParameter setForeignKeyColumnNamesString(String foreignKeyColumnNamesString) {
        this.foreignKeyColumnNamesString = foreignKeyColumnNamesString;
        return this;
    }

    @Override
    public String getForeignKeyColumnText() {
        return foreignKeyColumnText;
    }

    public ReportParameter setForeignKeyColumnText(String foreignKeyColumnText) {
        this.foreignKeyColumnText = foreignKeyColumnText;
        return this;
    }

    public String getUnitOfMeasurement() {
        return unitOfMeasurement;
    }

    public ReportParameter setUnitOfMeasurement(String unitOfMeasurement) {
        this.unitOfMeasurement = unitOfMeasurement;
        return this;
    }
}
