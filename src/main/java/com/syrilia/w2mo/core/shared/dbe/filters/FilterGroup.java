package com.syrilia.w2mo.core.shared.dbe.filters;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.syrilia.w2mo.core.shared.entities.DataTransferObject;
import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The filter group can be used as object for grouping filter criteria.
 * It also allows to support subgroups of filter criteria.
 */
public final class FilterGroup implements Serializable, DataTransferObject
{
  /**
   * Used when no operator was set, including after JSON deserialization where the field stays
   * null.
   */
  private static final SqlCondition DEFAULT_OPERATOR = SqlCondition.AND;

  /**
   * The alternate names let JSON written with older or short keys still deserialize.
   */
  @SerializedName(value = "condition", alternate = {"operator", "con"})
  private SqlCondition operator;

  @SerializedName(value = "criteria", alternate = {"filterCriteria", "cr"})
  private List<FilterItem> filterCriteria = new ArrayList<>();

  @SerializedName(value = "sub", alternate = "filterGroups")
  private List<FilterGroup> filterGroups = new ArrayList<>();

  /**
   * Transient, so it is null after deserialization until set again.
   */
  private transient List<FilterItem> interactiveFilterCriteria;

  public FilterGroup()
  {
  }

  /**
   * The lists are stored as given, not copied, so later add calls modify the caller's list.
   */
  private FilterGroup(SqlCondition operator, List<FilterItem> filterCriteria, List<FilterGroup> filterGroups)
  {
    this.operator = operator;
    this.filterCriteria = filterCriteria;
    this.filterGroups = filterGroups;
  }

  /**
   * Create filter group.
   */
  public static FilterGroup createFilterGroup()
  {
    return new FilterGroup(DEFAULT_OPERATOR, new ArrayList<>(), new ArrayList<>());
  }

  /**
   * Create filter group.
   */
  public static FilterGroup createFilterGroup(List<FilterItem> filterCriteria)
  {
    return new FilterGroup(DEFAULT_OPERATOR, filterCriteria, new ArrayList<>());
  }

  /**
   * Create filter group.
   */
  public static FilterGroup createFilterGroup(SqlCondition condition)
  {
    return new FilterGroup(condition, new ArrayList<>(), new ArrayList<>());
  }

  /**
   * Create filter group.
   *
   * @param condition the condition
   * @param filterCriteria the filter criteria
   * @return the filter group
   */
  public static FilterGroup createFilterGroup(SqlCondition condition, List<FilterItem> filterCriteria)
  {
    return new FilterGroup(condition, filterCriteria, new ArrayList<>());
  }

  /**
   * Create filter group.
   *
   * @param operator the operator
   * @param filterCriteria the filterCriteria
   * @param filterGroups the filterGroups
   * @return the filter group
   */
  public static FilterGroup createFilterGroup(SqlCondition operator, List<FilterItem> filterCriteria, List<FilterGroup> filterGroups)
  {
    return new FilterGroup(operator, filterCriteria, filterGroups);
  }

  /**
   * Creates the filter group, which is always true.
   *
   * @return the filter group
   */
  public static FilterGroup createAlwaysTrueFilterGroup()
  {
    // The single criterion has no column and uses no name resolving strategy, so hasConditions
    // treats the group as having conditions.
    return createFilterGroup(Collections.singletonList(FilterItem.createEmptyFilterItem(true)));
  }

  /**
   * Creates the filter group.
   *
   * @param jsonExpressionMap the json object with filter items
   * @param condition the filter condition <code>SqlCondition</code>
   * @return the filter group, which build by filters criteria from jsonExpressionMap and operation condition
   */
  public static FilterGroup createFilterGroupFromJson(Map<String, List<Object>> jsonExpressionMap, SqlCondition condition)
  {
    // A null condition falls back to AND.
    return createFilterGroup(Optional.fromNullable(condition).or(SqlCondition.AND), FilterItem.createFilterItemFromJson(jsonExpressionMap));
  }

  /**
   * Adds the criteria.
   *
   * @param criteria the filter criteria
   */
  public void addCriteria(Collection<FilterItem> criteria)
  {
    // Fails if filterCriteria was built from an immutable list, such as the singleton list from
    // createAlwaysTrueFilterGroup.
    filterCriteria.addAll(criteria);
  }

  /**
   * Adds the criterion.
   *
   * @param criterion the filter criterion
   */
  public void addCriterion(FilterItem criterion)
  {
    filterCriteria.add(criterion);
  }

  /**
   * Adds the groups.
   *
   * @param groups the filter groups
   */
  public FilterGroup addGroups(Collection<FilterGroup> groups)
  {
    filterGroups.addAll(groups);
    return this;
  }

  /**
   * Adds the group.
   *
   * @param group the filter group
   */
  public void addGroup(FilterGroup group)
  {
    filterGroups.add(group);
  }

  /**
   * Gets the filter criteria.
   *
   * @return the filter criteria
   */
  public List<FilterItem> getFilterCriteria()
  {
    // Returns the live list, which may be null after deserialization.
    return filterCriteria;
  }

  /**
   * Gets the filter groups.
   *
   * @return the filter groups
   */
  public List<FilterGroup> getFilterGroups()
  {
    // Wraps the field through getConcreteOrEmptyList, while getFilterCriteria returns its field
    // directly.
    return Objects.getConcreteOrEmptyList(filterGroups);
  }

  /**
   * Gets the operator to connect the filter items in the filter group.
   *
   * @return the operator <code>AND</code> by default
   */
  public SqlCondition getOperator()
  {
    return Optional.fromNullable(operator).or(DEFAULT_OPERATOR);
  }

  /**
   * Gets the operator to connect the filter items in the filter group.
   *
   * @return the operator <code>null</code> if operator is not initialized
   */
  public SqlCondition getOperatorNullable()
  {
    return operator;
  }

  /**
   * @return interactive filter criteria
   */
  public List<FilterItem> getInteractiveFilterCriteria()
  {
    return interactiveFilterCriteria;
  }

  /**
   * Set interactive filter criteria
   */
  public void setInteractiveFilterCriteria(List<FilterItem> interactiveFilterCriteria)
  {
    this.interactiveFilterCriteria = interactiveFilterCriteria;
  }

  /**
   * Checks if filter group is built based on grid columns or on other entities while no resolving is done using server side strategy.
   *
   * @param strategy the strategy to resolve column name to grid column
   * @return {@code true} if at least one filter item is built based on grid column or false otherwise
   */
  public boolean hasConditions(IFunction<String, String> strategy)
  {
    // A null strategy, or a single criterion that skips name resolving, counts as having
    // conditions without any lookup.
    List<FilterItem> criteriaList = Objects.getConcreteOrEmptyList(filterCriteria);
    if (strategy == null || (criteriaList.size() == 1 && !criteriaList.get(0).isUsesNameResolvingStrategy()))
    {
      return true;
    }

    // A criterion counts when the strategy maps its column name to a non-null value; the search
    // then recurses into subgroups.
    for (FilterItem criteria : criteriaList)
    {
      if (strategy.apply(criteria.getColumnName()) != null)
      {
        return true;
      }
    }
    for (FilterGroup group : getFilterGroups())
    {
      if (group.hasConditions(strategy))
      {
        return true;
      }
    }
    // An empty group with a non-null strategy has no conditions.
    return false;
  }

  /**
   * @return groups have no filters.
   */
  public boolean isEmpty()
  {
    // The lists can be null when a deserialized payload omits or nulls them.
    boolean isFilterCriteriaEmpty = filterCriteria == null || filterCriteria.isEmpty();
    boolean isFilterGroupsEmpty = filterGroups == null || filterGroups.isEmpty();

    return isFilterCriteriaEmpty && isFilterGroupsEmpty;
  }

  @Override
  public boolean equals(Object o)
  {
    boolean equals = false;
    // The interactive criteria take part in equality even though they are transient and not
    // serialized.
    if(o != null && getClass() == o.getClass())
    {
      FilterGroup group = (FilterGroup) o;
      equals = com.google.common.base.Objects.equal(filterCriteria, group.filterCriteria) &&
               com.google.common.base.Objects.equal(filterGroups, group.filterGroups) &&
               com.google.common.base.Objects.equal(interactiveFilterCriteria, group.interactiveFilterCriteria) &&
               com.google.common.base.Objects.equal(operator, group.operator);
    }
    return equals;
  }

  @Override
  public int hashCode()
  {
    return com.google.common.base.Objects.hashCode(operator, filterCriteria, filterGroups, interactiveFilterCriteria);
  }
}
