/*
 * Single-constant alias enum; PING_ACTION returns "ping", the same string as
 * AnonymousActionAlias.PING_ACTION.
 */
package com.syrilia.w2mo.connectivity.meta.actions;

public enum PublicApiActionAlias implements IActionAlias {
  PING_ACTION("ping");

  private final String alias;

  PublicApiActionAlias(String alias) {
    this.alias = alias;
  }

  @Override
  public String getAlias() {
    return alias;
  }
}
