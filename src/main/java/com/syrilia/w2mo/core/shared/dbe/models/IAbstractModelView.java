/*
 * Display settings shared by column and parameter view models: editability, cell type, format,
 * width, unit and a header annotated with the unit.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.CellType;

public interface IAbstractModelView {

    boolean isEditable();

    CellType getCellType();

    String getFormat();

    int getWidth();

    ParameterizedUnit getParameterizedUnit();

    String getHeaderWithMeasurementAcronym(final boolean forExport);

}
