/*
 * Describes one input parameter of a table action under the same contract as a table column, so
 * shared code can treat it like a ColumnModel. The type, default value, mandatory flag,
 * save-last-input flag, foreign key and restriction are held directly. Format and unit data come
 * from the attached TableActionParameterViewModel. Unlike ColumnModel, it keeps its own CellType
 * and its default value can be changed. It does not override equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.CellType;
import com.syrilia.w2mo.core.shared.dbe.entities.enums.Unit;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.AbstractParameters;
import com.syrilia.w2mo.util.mysql.MySqlColumnType;
import com.syrilia.w2mo.util.mysql.SqlDateTimeFormat;

import java.io.Serializable;

import javax.annotation.Nullable;

public final class InputParameterModel implements IAbstractColumnModel, Serializable {

    private String parameterName;
    private MySqlColumnType columnType;
    private CellType cellType;
    private String defaultValue;
    private boolean isMandatory;
    private boolean isSaveLastInput;
    private ForeignKeyInfo foreignKeyInfo;
    private TableActionParameterViewModel tableActionParameterViewModel;
    private ColumnRestriction columnRestriction;

    /**
     * Leaves every reference field null and both flags false.
     */
    @SuppressWarnings("unused")
    public InputParameterModel() {
    }

    public InputParameterModel(final String parameterName, final MySqlColumnType columnType,
                               final CellType cellType, final String defaultValue, final boolean isMandatory,
                               final boolean isSaveLastInput, final ForeignKeyInfo foreignKeyInfo,
                               final TableActionParameterViewModel tableActionParameterViewModel,
                               final ColumnRestriction columnRestriction) {
        this.parameterName = parameterName;
        this.columnType = columnType;
        this.cellType = cellType;
        this.defaultValue = defaultValue;
        this.isMandatory = isMandatory;
        this.isSaveLastInput = isSaveLastInput;
        this.foreignKeyInfo = foreignKeyInfo;
        this.tableActionParameterViewModel = tableActionParameterViewModel;
        this.columnRestriction = columnRestriction;
    }

    @Override
    public String getName() {
        return parameterName;
    }

    /**
     * Works the same way as ColumnModel.getFormatPattern: the pattern comes from the SQL type name
     * and may be null. The columnType field must be non-null.
     */
    @Nullable
    public String getFormatPattern() {
        return SqlDateTimeFormat.resolveSqlDataTypeFormat(columnType.getType());
    }

    public CellType getCellType() {
        return cellType;
    }

    /**
     * Narrows the interface's Object return type to String.
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isSaveLastInput() {
        return isSaveLastInput;
    }

    /**
     * Returns the parameter view model, which acts as this parameter's IAbstractModelView.
     */
    @Override
    public IAbstractModelView getModelView() {
        return tableActionParameterViewModel;
    }

    @Override
    public ForeignKeyInfo getForeignKeyInfo() {
        return foreignKeyInfo;
    }

    @Override
    public MySqlColumnType getColumnType() {
        return columnType;
    }

    @Override
    public ColumnRestriction getColumnRestriction() {
        return columnRestriction;
    }

    @Override
    public String getFormat() {
        // Delegates to the parameter view model, so it requires that model to be non-null, unlike
        // toString.
        return tableActionParameterViewModel.getFormat();
    }

    @Override
    public boolean isRequired() {
        // The mandatory flag is what the interface calls required.
        return isMandatory;
    }

    @Override
    @Nullable
    public String getMeasurementAcronymSafe() {
        // Each of the three Safe getters returns null when the view model has no parameterized
        // unit. The view model itself must still be present.
        final ParameterizedUnit parameterizedUnit = tableActionParameterViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getMeasurementAcronym() : null;
    }

    @Override
    @Nullable
    public Unit getUnitSafe() {
        final ParameterizedUnit parameterizedUnit = tableActionParameterViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getUnit() : null;
    }

    @Override
    @Nullable
    public AbstractParameters<? extends AbstractParameters<?>> getAbstractParametersSafe() {
        final ParameterizedUnit parameterizedUnit = tableActionParameterViewModel.getParameterizedUnit();
        return parameterizedUnit != null ? parameterizedUnit.getAbstractParameters() : null;
    }

    @Override
    public String toString() {
        // Uses the view model's name for display and falls back to the raw parameter name when no
        // view model is set.
        return tableActionParameterViewModel != null ? tableActionParameterViewModel.getName() : parameterName;
    }

}
