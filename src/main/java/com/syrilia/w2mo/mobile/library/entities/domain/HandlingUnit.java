package com.syrilia.w2mo.mobile.library.entities.domain;

/**
 * A handling unit (a pallet or box of goods) of an internal order, as the server sends it.
 */
public class HandlingUnit implements IDomainObject {

  public int handlingUnitId;
  public int internalOrderId;
  public String name;

  @Override
  public String getName() {
    return name;
  }
}
