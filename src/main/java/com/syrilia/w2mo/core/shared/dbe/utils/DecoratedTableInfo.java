/*
 * Immutable pairing of a table's metadata with its physical name after suffix decoration, created
 * only through decorateTableInfo. That factory asks the table's TableSuffix to build the name from
 * the base name, the provider's nullable warehouse id and the campaign id. It also records whether
 * any suffix applies and whether that suffix is specifically the warehouse-id one.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

import com.syrilia.w2mo.core.shared.dbe.entities.DbeTable;
import com.syrilia.w2mo.core.shared.dbe.models.TableSuffix;
import com.syrilia.w2mo.core.shared.providers.WarehouseIdProvider;

public final class DecoratedTableInfo implements IDecoratedTableInfo {
  private final String decoratedTableName;
  private final DbeTable table;
  private final boolean hasSuffix;
  private final boolean hasWarehouseIdSuffix;

  private DecoratedTableInfo(String decoratedTableName, DbeTable table, boolean hasSuffix, boolean hasWarehouseIdSuffix) {
    this.decoratedTableName = decoratedTableName;
    this.table = table;
    this.hasSuffix = hasSuffix;
    this.hasWarehouseIdSuffix = hasWarehouseIdSuffix;
  }

  @Override
  public boolean hasSuffix() {
    return hasSuffix;
  }

  @Override
  public boolean isHasWarehouseIdSuffix() {
    return hasWarehouseIdSuffix;
  }

  @Override
  public String getDecoratedTableName() {
    return decoratedTableName;
  }

  public DbeTable getTable() {
    return table;
  }

  public int getTableId(){
    return table.getTableId();
  }

  public static DecoratedTableInfo decorateTableInfo(final DbeTable metadata, final WarehouseIdProvider warehouseIdProvider, final Integer campaignId) {
    final TableSuffix tableSuffix = metadata.getTableSuffix();
    // Both flags need the provider to report a warehouse id, so without one they stay false even
    // when the table's suffix type declares a suffix. The name is still built by the suffix type,
    // with whatever getWarehouseIdNullable returns.
    final boolean hasSuffix = warehouseIdProvider.hasWarehouseId() && tableSuffix.hasSuffix();
    final boolean hasWarehouseIdSuffix = warehouseIdProvider.hasWarehouseId() && tableSuffix == TableSuffix.WAREHOUSE_ID_SUFFIX;
    final String decoratedTableName = tableSuffix.getTableName(metadata.getTableName(), warehouseIdProvider.getWarehouseIdNullable(), campaignId);
    return new DecoratedTableInfo(decoratedTableName, metadata, hasSuffix, hasWarehouseIdSuffix);
  }
}
