/*
 * Binds three endpoint constants to fixed path strings, for example AUTHENTICATED_END_POINT to
 * "/api", which getName returns unchanged.
 */
package com.syrilia.w2mo.connectivity.meta;

public enum EndPoint implements IEndPoint {
  ANONYMOUS_END_POINT("/anonymous"),
  AUTHENTICATED_END_POINT("/api"),
  LOGOUT_END_POINT("/j_spring_security_logout");

  private final String name;

  EndPoint(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }
}
