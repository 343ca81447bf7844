/*
 * Parses comma-separated foreign key column specs into an ordered map of column pairs, and
 * resolves a parent table's decorated name. Each entry is either a single column name, used on
 * both sides, or a child=parent pair. The last entry is special: it must be a single name, and it
 * is mapped from the given child key name.
 */
package com.syrilia.w2mo.core.shared.dbe.utils;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.syrilia.w2mo.core.shared.dbe.entities.DbeTable;
import com.syrilia.w2mo.core.shared.providers.WarehouseIdProvider;

import java.util.LinkedHashMap;
import java.util.List;

public final class ForeignKeyHelper {
  private static final String COMMA_SEPARATOR = ",";
  private static final String EQUALS_SEPARATOR = "=";

  private ForeignKeyHelper() {
  }

  public static LinkedHashMap<String, String> parseJoinedKeyColumnNamesString(final String tableName, final String childKeyName, final CharSequence parentKeyColumnNamesString) {
    final List<String> joinedColumnNamesList = parseJoinedKeyColumnNamesString(parentKeyColumnNamesString);
    final LinkedHashMap<String, String> joinedColumnNamesMap;
    // Null or empty input yields a null map rather than an empty one.
    if (joinedColumnNamesList == null) {
      joinedColumnNamesMap = null;
    }
    else {
      joinedColumnNamesMap = Maps.newLinkedHashMap();
      for (int i = 0; i < joinedColumnNamesList.size(); i++) {
        final List<String> columnNames = Splitter.on(EQUALS_SEPARATOR).trimResults().splitToList(joinedColumnNamesList.get(i));
        final String key = columnNames.get(0);
        // Example: "a, b=c, d" with child key k gives {a=a, b=c, k=d}, keeping the order of entry.
        if (i == joinedColumnNamesList.size() - 1) {
          if (columnNames.size() == 2) {
            throw new IllegalArgumentException(String.format("Foreign key wrong configuration. Source column cannot be declared as equality (%s)", tableName));
          }
          joinedColumnNamesMap.put(childKeyName, key);
        }
        else {
          if (columnNames.size() == 2) {
            // An entry like x=x is rejected; equal names must be written as the single name x.
            Preconditions.checkArgument(!key.equals(columnNames.get(1)),
                          "Foreign key wrong configuration. Columns with the same name (%s) should be defined as single column name (%s)", key, tableName);
            joinedColumnNamesMap.put(key, columnNames.get(1));
          }
          else {
            joinedColumnNamesMap.put(key, key);
          }
        }
      }
    }
    return joinedColumnNamesMap;
  }

  /**
   * Each piece is trimmed, but empty pieces from doubled commas are kept.
   */
  private static List<String> parseJoinedKeyColumnNamesString(final CharSequence parentKeyColumnNamesString) {
    return parentKeyColumnNamesString != null && !parentKeyColumnNamesString.toString().isEmpty()
           ? Lists.newArrayList(Splitter.on(COMMA_SEPARATOR).trimResults().split(parentKeyColumnNamesString))
           : null;
  }

  /**
   * A null table yields null; otherwise DecoratedTableInfo builds the suffixed name.
   */
  public static String getDecoratedParentTableName(final DbeTable table, final WarehouseIdProvider warehouseIdProvider, final Integer campaignId) {
    final String decoratedTableName;
    if (table != null) {
      final DecoratedTableInfo decoratedTableInfo = DecoratedTableInfo.decorateTableInfo(table, warehouseIdProvider, campaignId);
      decoratedTableName = decoratedTableInfo.getDecoratedTableName();
    }
    else {
      decoratedTableName = null;
    }
    return decoratedTableName;
  }
}
