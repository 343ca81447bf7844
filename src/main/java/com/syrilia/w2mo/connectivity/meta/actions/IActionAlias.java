package com.syrilia.w2mo.connectivity.meta.actions;

/**
 * Contract implemented by the alias enums and NamedActionAlias, returning an action's alias
 * string.
 */
public interface IActionAlias {
  public String getAlias();
}
