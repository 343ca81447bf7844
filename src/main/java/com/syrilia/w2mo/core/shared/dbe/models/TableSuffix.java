package com.syrilia.w2mo.core.shared.dbe.models;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * <p>
 * This enum contains all supported suffix types for the tables
 * </p>
 */
public enum TableSuffix implements IIndexable<Integer> {
    /**
     * No suffix is needed for the table
     */
    NO_SUFFIX(0, "No Suffix") {
        @Override
        public String getTableName(String originalTableName, Integer warehouseId, Integer campaignId) {
            // The ids are ignored here and may be null.
            return originalTableName;
        }
    },
    /**
     * Warehouse id suffix is needed for the table
     */
    WAREHOUSE_ID_SUFFIX(1, "Warehouse ID Suffix") {
        @Override
        public String getTableName(String originalTableName, Integer warehouseId, Integer campaignId) {
            // Fails with a NullPointerException naming the table when no warehouse id is given.
            // For example "orders" with warehouse 5 becomes "orders_5".
            Preconditions.checkNotNull(warehouseId, "Warehouse ID suffix is required for table '" + originalTableName + "'");
            return originalTableName + "_" + warehouseId;
        }
    },
    /**
     * Warehouse id and Campaign id suffix is needed for the table
     */
    WAREHOUSE_AND_CAMPAIGN_ID_SUFFIX(2, "Warehouse and Campaign Suffix") {
        @Override
        public String getTableName(String originalTableName, Integer warehouseId, Integer campaignId) {
            // Both ids are required, warehouse first. For example "orders" with warehouse 5 and
            // campaign 7 becomes "orders_5_7".
            Preconditions.checkNotNull(warehouseId, "Warehouse ID suffix is required for table '" + originalTableName + "'");
            Preconditions.checkNotNull(campaignId, "Campaign ID suffix is required for table '" + originalTableName + "'");
            return originalTableName + "_" + warehouseId + "_" + campaignId;
        }
    };

    private final int indexKey;
    private final String description;

    TableSuffix(int indexKey, String description) {
        this.indexKey = indexKey;
        this.description = description;
    }

    /**
     * The index key is the persisted numeric code, so existing keys must not be renumbered.
     */
    @Override
    public Integer getIndexKey() {
        return indexKey;
    }

    public String getDescription() {
        return description;
    }

    /**
     * True for every constant except NO_SUFFIX. A new constant that adds a suffix must be added to
     * this check too.
     */
    public boolean hasSuffix() {
        return indexKey == WAREHOUSE_ID_SUFFIX.indexKey || indexKey == WAREHOUSE_AND_CAMPAIGN_ID_SUFFIX.indexKey;
    }

    /**
     * Returns the table name from {@link SystemTableModel} with the suffix
     *
     * @param originalTableName table name from {@link SystemTableModel}
     * @param warehouseId       the warehouse id to which this current table is related to
     * @param campaignId        the campaign id to which this current table is related to
     * @return Returns the table name from {@link SystemTableModel} with the suffix
     */
    public abstract String getTableName(String originalTableName, Integer warehouseId, Integer campaignId);
}
