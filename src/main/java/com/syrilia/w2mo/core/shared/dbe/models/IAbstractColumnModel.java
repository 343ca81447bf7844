/*
 * Common contract shared by ColumnModel for table columns and InputParameterModel for action
 * parameters, so code can read the name, type, unit data, restrictions and view settings from
 * either one.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.entities.enums.Unit;
import com.syrilia.w2mo.core.shared.entities.measurements.parameters.AbstractParameters;
import com.syrilia.w2mo.util.mysql.MySqlColumnType;

import javax.annotation.Nullable;

public interface IAbstractColumnModel {

    String getName();

    boolean isRequired();

    /**
     * The Safe getters return null when no unit is configured.
     */
    @Nullable
    String getMeasurementAcronymSafe();

    @Nullable
    Unit getUnitSafe();

    @Nullable
    AbstractParameters<? extends AbstractParameters<?>> getAbstractParametersSafe();

    IAbstractModelView getModelView();

    MySqlColumnType getColumnType();

    String getFormat();

    ForeignKeyInfo getForeignKeyInfo();

    ColumnRestriction getColumnRestriction();

    Object getDefaultValue();

}
