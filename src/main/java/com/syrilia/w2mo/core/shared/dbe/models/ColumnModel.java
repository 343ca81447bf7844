/*
 * Describes one database table column for a data grid: its name, SQL type, key positions, required
 * flag, foreign-key link, value restriction, validators and a ColumnViewModel that holds the
 * display settings. Format, unit, measurement acronym and parameters are all read through that
 * view model, so those accessors expect it to be set. Only toString and getDefaultValue fall back
 * when the view model is null. Equality and hashing use the column name alone, so two models with
 * the same name count as the same column in sets and maps.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.Unit;
import com.syrilia.w2mo.core.shared.dbe.validators.CustomValidator;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.AbstractParameters;
import com.syrilia.w2mo.util.HashCodes;
import com.syrilia.w2mo.util.mysql.MySqlColumnType;
import com.syrilia.w2mo.util.mysql.SqlDateTimeFormat;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class ColumnModel implements IAbstractColumnModel, Serializable {

    private String columnName;
    private MySqlColumnType columnType;
    /**
     * Null when the column is not part of the primary key; otherwise its position within that key.
     */
    @Nullable
    private Integer primaryKeyOrdinalPosition;
    /**
     * Likewise null unless the column belongs to the unique key.
     */
    @Nullable
    private Integer uniqueKeyOrdinalPosition;
    private boolean isRequired;
    private ForeignKeyInfo foreignKeyInfo;
    private ColumnViewModel columnViewModel;
    private ColumnRestriction columnRestriction;
    private String spName;
    private List<CustomValidator> validators;

    /**
     * Leaves every reference field null and isRequired false, so the view-dependent getters below
     * throw a NullPointerException until a view model is set.
     */
    @SuppressWarnings("unused")
    public ColumnModel() {
    }

    public ColumnModel(final String columnName, final MySqlColumnType columnType,
                       @Nullable final Integer primaryKeyOrdinalPosition, @Nullable final Integer uniqueKeyOrdinalPosition,
                       final boolean isRequired, final ForeignKeyInfo foreignKeyInfo, final ColumnViewModel columnViewModel,
                       final ColumnRestriction columnRestriction, final String spName, final List<CustomValidator> validators) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.primaryKeyOrdinalPosition = primaryKeyOrdinalPosition;
        this.uniqueKeyOrdinalPosition = uniqueKeyOrdinalPosition;
        this.isRequired = isRequired;
        this.foreignKeyInfo = foreignKeyInfo;
        this.columnViewModel = columnViewModel;
        this.columnRestriction = columnRestriction;
        this.spName = spName;
        this.validators = validators;
    }

    @Override
    public String getName() {
        return columnName;
    }

    /**
     * Returns this so setters can chain, e.g. new
     * ColumnModel().setColumnName("x").setColumnType(t). Changing the name also changes equals and
     * hashCode, so renaming a model already held in a HashSet or used as a HashMap key leaves it
     * in the wrong bucket.
     */
    public ColumnModel setColumnName(final String columnName) {
        this.columnName = columnName;
        return this;
    }

    @Nullable
    public Integer getPrimaryKeyOrdinalPosition() {
        return primaryKeyOrdinalPosition;
    }

    @Nullable
    public Integer getUniqueKeyOrdinalPosition() {
        return uniqueKeyOrdinalPosition;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public ForeignKeyInfo getForeignKeyInfo() {
        return foreignKeyInfo;
    }

    public ColumnViewModel getColumnViewModel() {
        return columnViewModel;
    }

    public ColumnModel setColumnViewModel(final ColumnViewModel columnViewModel) {
        this.columnViewModel = columnViewModel;
        return this;
    }

    @Override
    public ColumnRestriction getColumnRestriction() {
        return columnRestriction;
    }

    /**
     * The view model decides the result: it uses its unit's format pattern when there is one,
     * otherwise its own format string.
     */
    @Override
    public String getFormat() {
        return columnViewModel.getFormat();
    }

    public String getSpName() {
        return spName;
    }

    @Override
    public IAbstractModelView getModelView() {
        return columnViewModel;
    }

    /**
     * Derives a date/time pattern from the SQL type name through SqlDateTimeFormat, so it may be
     * null. The columnType field must be non-null.
     */
    @Nullable
    public String getFormatPattern() {
        return SqlDateTimeFormat.resolveSqlDataTypeFormat(columnType.getType());
    }

    /**
     * True only when the view model's unit is Unit.BOOL. A missing unit yields null, which
     * compares false.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean hasBooleanUnit() {
        final Unit unit = getUnitSafe();
        return unit == Unit.BOOL;
    }

    @Override
    public MySqlColumnType getColumnType() {
        return columnType;
    }

    public ColumnModel setColumnType(final MySqlColumnType columnType) {
        this.columnType = columnType;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void and cannot be chained.
     */
    public void setForeignKeyInfo(final ForeignKeyInfo foreignKeyInfo) {
        this.foreignKeyInfo = foreignKeyInfo;
    }

    @Override
    @Nullable
    public String getMeasurementAcronymSafe() {
        // Each of the three Safe getters returns null instead of failing when the view model has
        // no parameterized unit. The columnViewModel itself must still be non-null.
        final ParameterizedUnit parameterizedUnit = columnViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getMeasurementAcronym() : null;
    }

    @Override
    @Nullable
    public Unit getUnitSafe() {
        final ParameterizedUnit parameterizedUnit = columnViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getUnit() : null;
    }

    @Override
    @Nullable
    public AbstractParameters<? extends AbstractParameters<?>> getAbstractParametersSafe() {
        final ParameterizedUnit parameterizedUnit = columnViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getAbstractParameters() : null;
    }

    /**
     * Shows the view's header for display and falls back to the raw column name when no view model
     * is set.
     */
    @Override
    public String toString() {
        return columnViewModel != null ? columnViewModel.getHeader() : columnName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because of the getClass check, an instance of a subclass never equals a plain
        // ColumnModel.
        if (o == null || getClass() != o.getClass()) return false;

        final ColumnModel that = (ColumnModel) o;

        // Null-safe comparison of names: two null names are equal, and a null name never equals a
        // non-null one.
        return !(columnName != null ? !columnName.equals(that.columnName) : that.columnName != null);

    }

    @Override
    public int hashCode() {
        // Derives the hash from columnName alone, so it agrees with equals.
        return HashCodes.getObjectHashCode(columnName);
    }

    @Override
    public Object getDefaultValue() {
        // Null when the view model is absent; otherwise the view's default string, returned as an
        // Object.
        return columnViewModel == null ? null : columnViewModel.getDefaultValue();
    }

    public List<CustomValidator> getValidators() {
        return validators;
    }

}
