package com.syrilia.w2mo.core.shared.dbe.filters;

import com.syrilia.w2mo.util.functions.IIndexable;

/**
 * Available search strategies to highlight search string.
 */
public enum SearchPattern implements IIndexable<String>
{
  /**
   * The null key means this constant has no string form to look up by.
   */
  NOT_ESCAPED(null),

  EXACT("exact"),

  STARTS_WITH("startsWith"),

  ENDS_WITH("endsWith"),

  IN_BETWEEN("inBetween");

  private final String indexKey;

  /**
   * Inits the {@link SearchPattern} enumeration.
   *
   * @param indexKey the index key
   */
  SearchPattern(String indexKey)
  {
    this.indexKey = indexKey;
  }

  @Override
  public final String getIndexKey()
  {
    return indexKey;
  }
}
