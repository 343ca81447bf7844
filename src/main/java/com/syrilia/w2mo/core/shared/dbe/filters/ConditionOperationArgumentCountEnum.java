/*
 * Maps how many arguments a SQL operator takes to the FilterItem factory that builds its filter,
 * and exposes each constant's short key through getIndexKey. SqlOperator.createFilterItem
 * delegates here through its argument-count constant.
 */
package com.syrilia.w2mo.core.shared.dbe.filters;

import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.ArrayList;
import java.util.List;

public enum ConditionOperationArgumentCountEnum implements IIndexable<String>
{
  NO_ARGUMENTS("none")
  {
    @Override
    public FilterItem createExpression(String columnName, SqlOperator operator, List<String> arguments, boolean interactive)
    {
      // Ignores the supplied arguments and passes a fresh empty list, so IS NULL style filters
      // never carry values.
      return FilterItem.createManyArgumentsFilterItem(columnName, operator, new ArrayList<String>(), interactive);
    }
  },

  ONE_ARGUMENT("one")
  {
    @Override
    public FilterItem createExpression(String columnName, SqlOperator operator, List<String> arguments, boolean interactive)
    {
      // Uses only the first argument and drops any others; an empty list throws
      // IndexOutOfBoundsException.
      return FilterItem.createOneArgumentFilterItem(columnName, operator, arguments.get(0), interactive);
    }
  },

  MULTIPLE_IN_ARGUMENTS("many")
  {
    @Override
    public FilterItem createExpression(String columnName, SqlOperator operator, List<String> arguments, boolean interactive)
    {
      // The factory deduplicates through a HashSet, so ["a","b","a"] yields two values in no
      // guaranteed order.
      return FilterItem.createManyArgumentsFilterItem(columnName, operator, arguments, interactive);
    }
  };

  private final String argumentCount;

  /**
   * Instantiates a new condition operation.
   *
   * @param argumentCount the argument count
   */
  ConditionOperationArgumentCountEnum(String argumentCount)
  {
    this.argumentCount = argumentCount;
  }

  @Override
  public String getIndexKey()
  {
    return argumentCount;
  }

  public abstract FilterItem createExpression(String columnName, SqlOperator operator, List<String> arguments, boolean interactive);
}
