/*
 * Entity mapped to the lv_dbe_tables table, describing one configurable table: its database name
 * and suffix, group, display name, visibility and edit permissions, sort order, procedure name, id
 * strategy, unique fields, default SRS, logging and view mode. Each field is bound to a database
 * column by the @Column annotation, and fields with richer types name a FieldConverter that maps
 * the stored column value to a TableSuffix, ViewMode or list. The tableId is marked as a
 * single-column auto-increment key and is also the index key reported through IHasIndex.
 */
package com.syrilia.w2mo.core.shared.dbe.entities;

import com.syrilia.w2mo.core.shared.dbe.models.TableSuffix;
import com.syrilia.w2mo.core.shared.dbe.models.ViewMode;
import com.syrilia.w2mo.core.shared.entities.configuration.FieldConverter;
import com.syrilia.w2mo.core.shared.entities.configuration.GenerationStrategy;
import com.syrilia.w2mo.core.shared.entities.configuration.annotation.Column;
import com.syrilia.w2mo.core.shared.entities.configuration.annotation.Entity;
import com.syrilia.w2mo.core.shared.entities.configuration.annotation.GeneratedValue;
import com.syrilia.w2mo.core.shared.sql.SortingData;
import com.syrilia.w2mo.util.collections.indices.IHasIndex;

import java.io.Serializable;
import java.util.List;

@Entity("lv_dbe_tables")
public final class DbeTable implements Serializable, IHasIndex<Integer> {

    /**
     * Column here is the imported annotation, which shadows the Column class of this same package.
     */
    @Column("ID_table")
    @GeneratedValue(value = GenerationStrategy.SINGLE_COLUMN_AUTO_INCREMENT)
    private int tableId;
    @Column("table_name")
    private String tableName;
    /**
     * The DBE_TABLE_SUFFIX converter supplies the mapping between the table_suffix value and a
     * TableSuffix.
     */
    @Column(value = "table_suffix", converter = FieldConverter.DBE_TABLE_SUFFIX)
    private TableSuffix tableSuffix;
    @Column("ID_table_group")
    private int tableGroupId;
    @Column("name")
    private String name;
    @Column("pin_name")
    private boolean namePinned;
    @Column("selection_column")
    private String selectionColumn;
    @Column("link")
    private String link;
    /**
     * Primitive boolean flags start false, so a new DbeTable on which no setter has been called
     * reports visible, editable, deletable and addable all false.
     */
    @Column("visible")
    private boolean visible;
    @Column("editable")
    private boolean editable;
    @Column("concurrent")
    private boolean concurrent;
    @Column("deletable")
    private boolean deletable;
    @Column("addable")
    private boolean addable;
    /**
     * One column exposed as a list of SortingData; the DBE_TABLE_SORT_ORDER converter supplies the
     * mapping between the column value and the list.
     */
    @Column(value = "sort_by", converter = FieldConverter.DBE_TABLE_SORT_ORDER)
    private List<SortingData> sortingData;
    @Column("proc_name")
    private String spName;
    /**
     * Like sort_by, get_id_strategy and unique_fields each hold a list in one column, each through
     * its own converter.
     */
    @Column(value = "get_id_strategy", converter = FieldConverter.DBE_TABLE_ID_STRATEGY)
    private List<String> idStrategy;
    /**
     * Unlike those, sys_param has no converter and is kept as the raw column string.
     */
    @Column("sys_param")
    private String systemParameters;
    @Column(value = "unique_fields", converter = FieldConverter.DBE_TABLE_UNIQUE_FIELDS)
    private List<String> parsedUniqueFields;
    /**
     * defaultSrs and layoutType are plain ints with no range check in this class; unset, they read
     * as 0.
     */
    @Column("default_srs")
    private int defaultSrs;
    @Column("enable_log")
    private boolean logsEnabled;
    @Column("layout_type")
    private int layoutType;
    @Column(value = "view_mode", converter = FieldConverter.DBE_TABLE_VIEW_MODE)
    private ViewMode viewMode;

    public int getTableId() {
        return tableId;
    }

    /**
     * Changing tableId also changes getIndex, since the index is read from this field on each
     * call.
     */
    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public TableSuffix getTableSuffix() {
        return tableSuffix;
    }

    public void setTableSuffix(TableSuffix tableSuffix) {
        this.tableSuffix = tableSuffix;
    }

    public int getTableGroupId() {
        return tableGroupId;
    }

    public void setTableGroupId(int tableGroupId) {
        this.tableGroupId = tableGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNamePinned() {
        return namePinned;
    }

    public void setNamePinned(boolean namePinned) {
        this.namePinned = namePinned;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isAddable() {
        return addable;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    public List<SortingData> getSortingData() {
        return sortingData;
    }

    /**
     * This setter and the other list setters store the reference rather than a copy, so the
     * caller's later changes show through the getters.
     */
    public void setSortingData(List<SortingData> sortingData) {
        this.sortingData = sortingData;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public List<String> getIdStrategy() {
        return idStrategy;
    }

    public void setIdStrategy(List<String> idStrategy) {
        this.idStrategy = idStrategy;
    }

    public String getSystemParameters() {
        return systemParameters;
    }

    public void setSystemParameters(String systemParameters) {
        this.systemParameters = systemParameters;
    }

    public List<String> getParsedUniqueFields() {
        return parsedUniqueFields;
    }

    public void setParsedUniqueFields(List<String> parsedUniqueFields) {
        this.parsedUniqueFields = parsedUniqueFields;
    }

    public String getSelectionColumn() {
        return selectionColumn;
    }

    public void setSelectionColumn(String selectionColumn) {
        this.selectionColumn = selectionColumn;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public void setConcurrent(boolean concurrent) {
        this.concurrent = concurrent;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public Integer getIndex() {
        return tableId;
    }

    public int getDefaultSrs() {
        return defaultSrs;
    }

    public void setDefaultSrs(int defaultSrs) {
        this.defaultSrs = defaultSrs;
    }

    public boolean isLogsEnabled() {
        return logsEnabled;
    }

    public void setLogsEnabled(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
