/*
 * Holds the placement of one table column within a layout as a serializable bean with chaining
 * setters. It records the grid row and column index, a maximum width, a row span, an optional row
 * limit and an optional group. There is no equals or hashCode, so each instance is distinct.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import java.io.Serializable;

public class SrsElement implements Serializable {
    private int tableId;
    private String columnName;
    private int columnIndex;
    private int rowIndex;
    private int maxWidth;
    private int configurationId;
    /**
     * These two are boxed Integers, so null can mean "not set", while the int fields beside them
     * read 0 when unset.
     */
    private Integer maxRows;
    private Integer groupId;
    private int rowSpan;

    public SrsElement() {
    }

    public int getTableId() {
        return tableId;
    }

    public SrsElement setTableId(int tableId) {
        this.tableId = tableId;
        return this;
    }

    public String getColumnName() {
        return columnName;
    }

    public SrsElement setColumnName(String columnName) {
        this.columnName = columnName;
        return this;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public SrsElement setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
        return this;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public SrsElement setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
        return this;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public SrsElement setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public SrsElement setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
        return this;
    }

    public Integer getMaxRows() {
        return maxRows;
    }

    public SrsElement setMaxRows(Integer maxRows) {
        this.maxRows = maxRows;
        return this;
    }

    public Integer getGroupId() {
        return groupId;
    }

    /**
     * This setter takes a primitive int, so through it groupId can be set but never cleared back
     * to null, unlike setMaxRows, which accepts null.
     */
    public SrsElement setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    /**
     * The row span is an int with no lower bound checked here, so 0 or a negative value is stored
     * as given.
     */
    public SrsElement setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
        return this;
    }
}
