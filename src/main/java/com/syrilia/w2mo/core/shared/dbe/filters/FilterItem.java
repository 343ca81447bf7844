package com.syrilia.w2mo.core.shared.dbe.filters;

import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.annotations.SerializedName;
import com.syrilia.w2mo.core.shared.dbe.utils.Strings;
import com.syrilia.w2mo.util.enums.EnumLookup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Instances of this class represent a single search criterion for a single field
 */
public final class FilterItem implements Serializable
{
  /**
   * The alternate names accept both long and one-letter JSON keys.
   */
  @SerializedName(value = "column", alternate = {"columnName", "c"})
  private String columnName;

  @SerializedName(value = "operator", alternate = "o")
  private SqlOperator operator;

  @SerializedName(value = "values", alternate = "v")
  private List<String> values;

  @SerializedName("interactive")
  private boolean interactive;
  /**
   * <code>true</code> if filter item is based on grid column,
   * otherwise <code>false</code>.
   */
  private transient boolean usesNameResolvingStrategy;

  @Nullable
  @SerializedName("searchStrategy")
  private SearchPattern searchStrategy;

  /**
   * Checks if filter item is not built upon the data and depends on some other factor e.g. current date-time.
   */
  private transient Boolean isAlwaysTrue;

  private FilterItem()
  {
  }

  private FilterItem(String columnName, SqlOperator operator, List<String> values, boolean interactive,
                     boolean usesNameResolvingStrategy, Boolean isAlwaysTrue)
  {
    this.columnName = columnName;
    this.operator = operator;
    this.values = values;
    this.interactive = interactive;
    this.usesNameResolvingStrategy = usesNameResolvingStrategy;
    this.isAlwaysTrue = isAlwaysTrue;
  }

  /**
   * Creates a new <code>{@link FilterItem}</code> having one as count of arguments.
   *
   * @param columnName column name
   * @param operator operator
   * @param value value
   * @return a new <code>{@link FilterItem}</code>
   */
  public static FilterItem createOneArgumentFilterItem(@Nullable String columnName, @Nullable SqlOperator operator, @Nullable String value,
                                                       boolean interactive)
  {
    // Lists.newArrayList keeps a null value as a one-element list.
    return new FilterItem(columnName, operator, Lists.newArrayList(value), interactive, true, null);
  }

  /**
   * Creates a new <code>{@link FilterItem}</code> having a colleciton of values as count of arguments.
   *
   * @param columnName column name
   * @param operator operator
   * @param values collection of values
   * @return a new <code>{@link FilterItem}</code>
   */
  public static FilterItem createManyArgumentsFilterItem(@Nullable String columnName, @Nullable SqlOperator operator,
                                                         Iterable<String> values, boolean interactive)
  {
    // Duplicates are removed; for example [a, b, a] becomes [a, b] in no set order.
    return new FilterItem(columnName, operator, getUniqueValues(values), interactive, true, null);
  }

  /**
   * Creates a new <code>{@link FilterItem}</code> having no arguments.
   *
   * @param isTrue specifies truthiness of filter item
   * @return a new <code>{@link FilterItem}</code>
   */
  public static FilterItem createEmptyFilterItem(boolean isTrue)
  {
    // No column or operator; its truth comes only from isTrue.
    return new FilterItem(null, null, new ArrayList<>(), false, false, isTrue);
  }

  /**
   * Creates the {@link FilterItem} instances from the given JSON map.
   *
   * @param jsonExpressionMap JSON as a Map of lists with values
   * @return the list of {@link FilterItem} instances
   */
  public static List<FilterItem> createFilterItemFromJson(Map<String, List<Object>> jsonExpressionMap)
  {
    List<FilterItem> filterItems = Lists.newArrayList();

    for (Map.Entry<String, List<Object>> entry : jsonExpressionMap.entrySet())
    {
      String columnName = entry.getKey();

      // The first list element is the operator string; an unknown string gives a null operator,
      // and an empty list throws.
      SqlOperator conditionOperator = EnumLookup.lookupEnumOrNull(SqlOperator.class, entry.getValue().get(0).toString());

      // The first value is the operator, the rest of the list are the actual
      // values
      Iterable<String> actualValues = Iterables.transform(Iterables.skip(entry.getValue(), 1), Strings.OBJECT_TO_STRING_FUNCTION);
      filterItems.add(createManyArgumentsFilterItem(columnName, conditionOperator, actualValues, false));
    }

    return filterItems;
  }

  /**
   * Gets the column name.
   *
   * @return the column name
   */
  public String getColumnName()
  {
    return columnName;
  }

  /**
   * Gets the operator. See also {@link SqlOperator}
   *
   * @return the operator
   */
  public SqlOperator getOperator()
  {
    return operator;
  }

  /**
   * Gets the values to compare.
   *
   * @return the values
   */
  public List<String> getValues()
  {
    return values;
  }

  public void setValues(List<String> values)
  {
    this.values = values;
  }

  public boolean isInteractive()
  {
    return interactive;
  }

  /**
   * @return <code>true</code> if filter item is based on grid column,
   * otherwise <code>false</code>.
   */
  public boolean isUsesNameResolvingStrategy()
  {
    return usesNameResolvingStrategy;
  }

  /**
   * Checks if filter item built on some other item criteria. E.g. current time
   *
   * @return The status based on filter item criteria
   */
  public Boolean isAlwaysTrue()
  {
    // May be null, so unboxing without a check can throw NullPointerException.
    return isAlwaysTrue;
  }

  /**
   * Gets unique values.
   *
   * @param objects the values from which to build unique collection of values
   * @return unique list of values
   */
  private static List<String> getUniqueValues(Iterable<String> objects)
  {
    return Lists.newArrayList(Sets.newHashSet(objects));
  }

  /**
   * Unlike hashCode, this uses interactive and ignores values.
   */
  public int equalityHashCode()
  {
    return Objects.hashCode(columnName, operator, interactive);
  }

  @Override
  public int hashCode()
  {
    // Must agree with equals: both use the column, the values and the operator, but not
    // interactive or the search strategy.
    return Objects.hashCode(columnName, values, operator);
  }

  @Override
  public boolean equals(Object o)
  {
    boolean equals = false;
    if(o != null && getClass() == o.getClass())
    {
      FilterItem that = (FilterItem) o;
      // The value lists are compared by order, so the same values in another order make items
      // unequal.
      equals =  Objects.equal(values, that.values) &&
                Objects.equal(columnName, that.columnName) &&
                Objects.equal(this.operator, that.operator);
    }

    return equals;
  }
}
