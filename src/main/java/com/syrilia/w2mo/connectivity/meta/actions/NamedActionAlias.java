/*
 * Wraps any alias string passed to the constructor and returns it as given, including null.
 */
package com.syrilia.w2mo.connectivity.meta.actions;

public class NamedActionAlias implements IActionAlias {
  private String alias;

  public NamedActionAlias(String alias) {
    this.alias = alias;
  }

  @Override
  public String getAlias() {
    return alias;
  }
}
