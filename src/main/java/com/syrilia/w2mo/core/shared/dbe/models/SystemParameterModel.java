package com.syrilia.w2mo.core.shared.dbe.models;

import javax.annotation.Nullable;

/**
 * Immutable holder of the scope a table parameter applies to. Warehouse, campaign and user may
 * each be null when the table is not scoped by them; the table id is always present.
 */
public class SystemParameterModel {

    private final @Nullable Integer warehouseId;
    private final @Nullable Integer campaignId;
    private final int tableId;
    private final @Nullable Integer userId;

    /**
     * Constructs Parameter for the table
     *  @param warehouseId the warehouse to which this {@link SystemTableModel} instance is related to,
     *              if not appliable just pass <code>null</code>
     * @param campaignId the campaign to which this {@link SystemTableModel} instance is related to,
     *              if not appliable just pass <code>null</code>
     * @param tableId table id
     * @param userId user id
     */
    public SystemParameterModel(@Nullable Integer warehouseId, @Nullable Integer campaignId, int tableId, @Nullable Integer userId) {
        this.warehouseId = warehouseId;
        this.campaignId = campaignId;
        this.tableId = tableId;
        this.userId = userId;
    }

    public @Nullable Integer getWarehouseId() {
        return warehouseId;
    }

    public @Nullable Integer getCampaignId() {
        return campaignId;
    }

    public int getTableId() {
        return tableId;
    }

    public @Nullable Integer getUserId() {
        return userId;
    }
}
