/*
 * Holds one tenant's data in final fields set once by the constructor, which checks none of the
 * values. toString and getName both return name, so either gives the tenant's name; changed is a
 * java.util.Date stored as passed, so the caller's object is shared rather than copied.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import java.util.Date;

public class Tenant implements IDomainObject {

  public final int tenantId;
  public final String name;
  public final String tenantShort;
  public final String tenantLong;
  public final String tenantDescription;
  public final int idUserChange;
  public final Date changed;
  public final String userLogin;

  public Tenant(int tenantId, String name, String tenantShort, String tenantLong, String tenantDescription, int idUserChange, Date changed,
                String userLogin) {
    this.tenantId = tenantId;
    this.name = name;
    this.tenantShort = tenantShort;
    this.tenantLong = tenantLong;
    this.tenantDescription = tenantDescription;
    this.idUserChange = idUserChange;
    this.changed = changed;
    this.userLogin = userLogin;
  }

  @Override
  public String toString() {
    return name;
  }

  @Override
  public String getName() {
    return name;
  }
}
