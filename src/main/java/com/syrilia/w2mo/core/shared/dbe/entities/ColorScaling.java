/*
 * Entity mapped to the lv_dbe_color_scale table, holding the colour-scale settings for one column
 * of a table. Each field binds to a database column through the @Column annotation, and the four
 * colour thresholds plus an upper bound are held as BigDecimal. getActiveValueColumnName picks
 * which column's values drive the scale.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column;
import com.syrilia.w2mo.core.shared.entities.configuration.annotation.Entity;

import java.io.Serializable;
import java.math.BigDecimal;

@Entity("lv_dbe_color_scale")
public class ColorScaling implements Serializable {
    /**
     * Column here means the imported annotation, not the Column class of this package, because a
     * single-type import shadows a type of the same package.
     */
    @Column("ID_table")
    private int tableId;
    @Column("column_name")
    private String columnName;
    @Column("value_column_name")
    private String valueColumnName;
    @Column("green")
    private BigDecimal greenThreshold;
    @Column("yellow")
    private BigDecimal yellowThreshold;
    @Column("red")
    private BigDecimal redThreshold;
    @Column("blue")
    private BigDecimal blueThreshold;
    @Column("max_value")
    private BigDecimal maxValue;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getValueColumnName() {
        return valueColumnName;
    }

    public void setValueColumnName(String valueColumnName) {
        this.valueColumnName = valueColumnName;
    }

    public BigDecimal getGreenThreshold() {
        return greenThreshold;
    }

    public void setGreenThreshold(BigDecimal greenThreshold) {
        this.greenThreshold = greenThreshold;
    }

    public BigDecimal getYellowThreshold() {
        return yellowThreshold;
    }

    public void setYellowThreshold(BigDecimal yellowThreshold) {
        this.yellowThreshold = yellowThreshold;
    }

    public BigDecimal getRedThreshold() {
        return redThreshold;
    }

    public void setRedThreshold(BigDecimal redThreshold) {
        this.redThreshold = redThreshold;
    }

    public BigDecimal getBlueThreshold() {
        return blueThreshold;
    }

    public void setBlueThreshold(BigDecimal blueThreshold) {
        this.blueThreshold = blueThreshold;
    }

    public BigDecimal getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(BigDecimal maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Falls back to columnName when no separate value column is set; with columnName "qty" and
     * valueColumnName null it returns "qty", and with valueColumnName "qty_pct" it returns
     * "qty_pct".
     */
    public String getActiveValueColumnName() {
        return valueColumnName == null ? columnName : valueColumnName;
    }

}
