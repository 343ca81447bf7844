package com.syrilia.w2mo.core.shared.dbe.filters;

import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIndexable;

import java.util.List;

/**
 * SQL operators used to build <code>{@link FilterItem}</code> instances.
 */
public enum SqlOperator implements IIndexable<String>
{
  EQUALS("=", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  NOT_EQUALS("<>", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  MORE_THAN(">", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  MORE_OR_EQUALS(">=", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  LESS_THAN("<", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  LESS_OR_EQUALS("<=", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, false),

  IN("IN", ConditionOperationArgumentCountEnum.MULTIPLE_IN_ARGUMENTS, false),

  NOT_IN("NOT IN", ConditionOperationArgumentCountEnum.MULTIPLE_IN_ARGUMENTS, false),

  LIKE("LIKE", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, true),

  NOT_LIKE("NOT LIKE", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, true),

  IS_NULL("IS NULL", ConditionOperationArgumentCountEnum.NO_ARGUMENTS, true),

  IS_NOT_NULL("IS NOT NULL", ConditionOperationArgumentCountEnum.NO_ARGUMENTS, true),

  SEARCH_TEXT_IN_FOREIGN_KEY("SEARCH IN TEXT", ConditionOperationArgumentCountEnum.ONE_ARGUMENT, true);

  private final String operator;
  private final ConditionOperationArgumentCountEnum conditionOperationArgumentCount;
  /**
   * LIKE, NOT LIKE, the null checks and text search are marked compatible; comparisons and IN are
   * not.
   */
  private final boolean isCompatibleWithFloat;

  /**
   * Inits the SQL operator.
   * @param operator the SQL operator
   * @param conditionOperationArgumentCount the size of arguments which should be supplied to operator
   * @param isCompatibleWithFloat the flag indicating if operator supports <code>Float</code> and <code>Double</code> types
   */
  SqlOperator(String operator, ConditionOperationArgumentCountEnum conditionOperationArgumentCount, boolean isCompatibleWithFloat)
  {
    this.operator = operator;
    this.conditionOperationArgumentCount = conditionOperationArgumentCount;
    this.isCompatibleWithFloat = isCompatibleWithFloat;
  }

  /**
   * Get string interpretation of SQL operator.
   */
  @Override
  public final String getIndexKey()
  {
    // This SQL text is also the key that EnumLookup matches against, so keys must stay distinct.
    return operator;
  }

  public final ConditionOperationArgumentCountEnum getArgumentCount()
  {
    return conditionOperationArgumentCount;
  }

  /**
   * Based on the parameters creates the SQL filter.
   *
   * @param columnName the column name
   * @param arguments the arguments
   * @param interactive <code>true</code> if the filter is interactive
   * @return
   *         the <code>{@link FilterItem}</code>
   */
  public final FilterItem createFilterItem(String columnName, List<String> arguments, boolean interactive)
  {
    // Looks this constant up again by its own key, which resolves to this operator as long as keys
    // are unique.
    return conditionOperationArgumentCount.createExpression(columnName, EnumLookup.lookupEnum(SqlOperator.class, operator), arguments, interactive);
  }

  /**
   * Checks if <code>{@link SqlOperator}</code> supports <code>Float</code> and <code>Double</code> types.
   *
   * @return true if <code>{@link SqlOperator}</code> supports <code>Float</code>
   * and <code>Double</code> types, otherwise false.
   */
  public boolean isCompatibleWithFloat()
  {
    return isCompatibleWithFloat;
  }
}
