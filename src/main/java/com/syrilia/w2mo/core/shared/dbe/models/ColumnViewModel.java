/*
 * Display settings for one grid column: header, hint, width, editing and clone flags, colour,
 * footer action, default value, cell type and an optional ParameterizedUnit. When a unit is set it
 * drives two derived values. getFormat prefers the unit's format pattern over the stored format,
 * and getHeaderWithMeasurementAcronym appends an acronym to the header. Setters return this so
 * calls can chain.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.CellType;

import java.io.Serializable;

import javax.annotation.Nullable;

public final class ColumnViewModel implements IAbstractModelView, Serializable {

    private String header;
    private String hint;
    private int width;
    private boolean isEditable;
    private boolean isClearOnClone;
    private boolean isHideOnCLone;
    private boolean isZeroAsAny;
    /**
     * Null for columns without a unit; getFormat and the header method check for null before using
     * it.
     */
    @Nullable
    private ParameterizedUnit unit;
    private String footerAction;
    private String format;
    private String color;
    private String defaultValue;
    private CellType cellType;

    /**
     * Leaves references null, width zero and all flags false.
     */
    @SuppressWarnings("unused")
    public ColumnViewModel() {
    }

    public ColumnViewModel(final String header, final String hint, final int width, final boolean isEditable,
                           final boolean isClearOnClone, final boolean isHideOnCLone, final boolean isZeroAsAny,
                           @Nullable final ParameterizedUnit unit, final String footerAction, final String format,
                           final String color, final String defaultValue, final CellType cellType) {
        this.header = header;
        this.hint = hint;
        this.width = width;
        this.isEditable = isEditable;
        this.isClearOnClone = isClearOnClone;
        this.isHideOnCLone = isHideOnCLone;
        this.isZeroAsAny = isZeroAsAny;
        this.unit = unit;
        this.footerAction = footerAction;
        this.format = format;
        this.color = color;
        this.defaultValue = defaultValue;
        this.cellType = cellType;
    }

    public boolean isClearOnClone() {
        return isClearOnClone;
    }

    public boolean isHideOnCLone() {
        return isHideOnCLone;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @SuppressWarnings("unused")
    public ColumnViewModel setEditable(final boolean editable) {
        isEditable = editable;
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public ColumnViewModel setWidth(final int width) {
        this.width = width;
        return this;
    }

    @SuppressWarnings("unused")
    @Override
    public ParameterizedUnit getParameterizedUnit() {
        return unit;
    }

    public ColumnViewModel setParameterizedUnit(final ParameterizedUnit unit) {
        this.unit = unit;
        return this;
    }

    @SuppressWarnings("unused")
    public String getColor() {
        return color;
    }

    @SuppressWarnings("unused")
    public String getFooterAction() {
        return footerAction;
    }

    @Override
    public String getFormat() {
        // The stored format is used only when there is no unit or the unit's pattern is null. A
        // non-null unit pattern always wins, even if format is set.
        final String formatPattern = unit != null ? unit.getUnit().getFormatPattern() : null;
        return formatPattern == null ? format : formatPattern;
    }

    public String getHeader() {
        return header;
    }

    public ColumnViewModel setHeader(final String header) {
        this.header = header;
        return this;
    }

    @Override
    public String getHeaderWithMeasurementAcronym(final boolean forExport) {
        String acronym = null;
        if (unit != null) {
            // LENGTH and DURATION take the real user acronym from the parameters, but only for
            // export. Every other case, including those two when not exporting, uses the stored
            // measurement acronym.
            switch (unit.getUnit()) {
                case LENGTH:
                case DURATION:
                    // The break sits inside the if, so when forExport is false control falls
                    // through into default.
                    if (forExport) {
                        acronym = unit.getAbstractParameters().getRealUserAcronym();
                        break;
                    }
                default:
                    acronym = unit.getMeasurementAcronym();
                    break;
            }
        }
        // For example, header "Depth" with acronym "m" gives "Depth[m]". A null acronym, whether
        // from a missing unit or a null source, returns the header unchanged.
        return acronym != null ? header + "[" + acronym + "]" : header;
    }

    public String getHint() {
        return hint;
    }

    /**
     * The value is stored as a String but returned as an Object; ColumnModel.getDefaultValue
     * passes it on unchanged.
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    @SuppressWarnings("unused")
    public boolean isZeroAsAny() {
        return isZeroAsAny;
    }

    @Override
    public CellType getCellType() {
        return cellType;
    }

    public ColumnViewModel setCellType(final CellType cellType) {
        this.cellType = cellType;
        return this;
    }

}
