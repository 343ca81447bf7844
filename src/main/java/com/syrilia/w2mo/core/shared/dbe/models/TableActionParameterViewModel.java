/*
 * Carries the display data of one table action parameter (name, pin flag, format, optional unit
 * and cell type) and exposes it through IAbstractModelView. Width and editability are fixed rather
 * than stored, and the header text is built from the name plus the unit's measurement acronym. No
 * setters exist, so values are set only through the all-args constructor.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.google.common.base.MoreObjects;
import com.syrilia.w2mo.core.shared.dbe.CellType;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * View model for a table action parameter
 */
public final class TableActionParameterViewModel implements IAbstractModelView, Serializable  {

    /**
     * action parameter width
     */
    private static final int DEFAULT_ACTION_PARAMETER_WIDTH = 100;
    /**
     * parameter name
     */
    private String name;
    /**
     * flag if the parameter must be pinned
     */
    private boolean isNamePinned;
    /**
     * parameter format
     */
    private String format;
    /**
     * parameterized unit
     */
    private ParameterizedUnit unit;
    /**
     * parameter cell type
     */
    private CellType cellType;

    /**
     * Leaves name, format, unit and cellType null and isNamePinned false; the class has no setters
     * to fill them in afterwards.
     */
    public TableActionParameterViewModel() {

    }

    /**
     * All-args constructor
     */
    public TableActionParameterViewModel(String name, boolean isNamePinned, String format,
                                         @Nullable ParameterizedUnit unit, CellType cellType) {
        this.name = name;
        this.isNamePinned = isNamePinned;
        this.format = format;
        this.unit = unit;
        this.cellType = cellType;
    }

    /**
     * Lists the pin flag, name, format and unit, but not cellType.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("isNamePinned", isNamePinned)
                .add("name", name)
                .add("format", format)
                .add("unit", unit)
                .toString();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public String getName() {
        return name;
    }

    @Override
    public ParameterizedUnit getParameterizedUnit() {
        return unit;
    }

    @Override
    public String getFormat() {
        return format;
    }

    /**
     * Every instance reports the same width of 100, whatever the name length.
     */
    @Override
    public int getWidth() {
        return DEFAULT_ACTION_PARAMETER_WIDTH;
    }

    @Override
    public CellType getCellType() {
        return cellType;
    }

    /**
     * forExport has no effect here; for example, name "Weight" with acronym "kg" gives
     * "Weight[kg]" with no space, while a null unit or null acronym gives just "Weight".
     */
    @Override
    public String getHeaderWithMeasurementAcronym(boolean forExport) {
        final String result;
        if (unit == null || unit.getMeasurementAcronym() == null) {
            result = name;
        } else {
            final String acronym = unit.getMeasurementAcronym();
            result = name + "[" + acronym + "]";
        }
        return result;
    }

}
