package com.syrilia.w2mo.core.shared.dbe.filters;

/**
 * The logical operator that joins the conditions of a {@link FilterGroup}.
 */
public enum SqlCondition
{
  /**
   * AND needs every condition of the group to hold; OR needs any one of them.
   */
  AND,
  OR
}
