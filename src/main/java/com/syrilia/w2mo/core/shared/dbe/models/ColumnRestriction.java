/*
 * Holds a column's value bounds as strings: hard minimum and maximum limits, optional minimum and
 * maximum thresholds, and an unsigned flag. The fields are not changed after construction.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import java.io.Serializable;

public class ColumnRestriction implements Serializable {

    private String minValue;
    private String maxValue;
    private String minThreshold;
    private String maxThreshold;
    private boolean unsigned;

    /**
     * Leaves every field null and unsigned false; it can only be reached through reflection.
     */
    @SuppressWarnings("unused")
    private ColumnRestriction() {
    }

    /**
     * With this constructor, both thresholds stay null and unsigned stays false.
     */
    public ColumnRestriction(final String minValue, final String maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * The acceptable-value arguments are stored as the minimum and maximum thresholds.
     */
    public ColumnRestriction(final String minValue, final String maxValue, final String minAcceptableValue,
                             final String maxAcceptableValue, final boolean unsigned) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.minThreshold = minAcceptableValue;
        this.maxThreshold = maxAcceptableValue;
        this.unsigned = unsigned;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinThreshold() {
        return minThreshold;
    }

    public String getMaxThreshold() {
        return maxThreshold;
    }

    public boolean isUnsigned() {
        return unsigned;
    }
}
