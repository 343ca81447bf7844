/*
 * Read-only view of a decorated table name and which suffix flags apply.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

public interface IDecoratedTableInfo {
  boolean hasSuffix();

  boolean isHasWarehouseIdSuffix();

  String getDecoratedTableName();
}
