/*
 * Carries one paged data request: page offset and size, column ordering, an optional list of
 * columns to fetch and an optional filter group. Ordering maps each column name to a direction.
 * The shortest constructor supplies an empty LinkedHashMap, so entries keep the order in which
 * they were added.
 */
package com.syrilia.w2mo.core.shared.dbe.models;

import com.syrilia.w2mo.core.shared.dbe.filters.FilterGroup;
import com.syrilia.w2mo.core.shared.sql.OrderingType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class QuerySpecifier implements Serializable {

    private int pageOffset;
    private int pageSize;
    private Map<String, OrderingType> orderBy;
    /**
     * Null means no column list was given.
     */
    @Nullable
    private List<String> columnNames;
    @Nullable
    private FilterGroup filter;

    public QuerySpecifier(final int pageOffset, final int pageSize, final FilterGroup filter) {
        // Starts with an empty, mutable ordering map and no column list.
        this(pageOffset, pageSize, new LinkedHashMap<>(), null, filter);
    }

    public QuerySpecifier(final int pageOffset, final int pageSize, final Map<String, OrderingType> orderBy,
                          @Nullable final FilterGroup filter) {
        this(pageOffset, pageSize, orderBy, null, filter);
    }

    public QuerySpecifier(final int pageOffset, final int pageSize, final Map<String, OrderingType> orderBy,
                          @Nullable final List<String> columnNames,
                          @Nullable final FilterGroup filter) {
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.columnNames = columnNames;
        this.filter = filter;
    }

    @SuppressWarnings("unused")
    public QuerySpecifier() {
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Adding a column again replaces its direction. In a LinkedHashMap the column keeps its
     * original position.
     */
    public void addOrderBy(final String column, final OrderingType orderingType) {
        orderBy.put(column, orderingType);
    }

    /**
     * Clears and refills the current map instead of replacing it, so the map object and its
     * ordering behaviour are kept.
     */
    public void setOrderBy(final Map<String, OrderingType> orderBy) {
        this.orderBy.clear();
        for (final Map.Entry<String, OrderingType> entry : orderBy.entrySet()) {
            addOrderBy(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, OrderingType> getOrderBy() {
        return orderBy;
    }

    @Nullable
    public List<String> getColumnNames() {
        return columnNames;
    }

    @Nullable
    public FilterGroup getFilter() {
        return filter;
    }

}
