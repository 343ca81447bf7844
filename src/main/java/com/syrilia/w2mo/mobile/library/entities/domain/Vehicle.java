/*
 * Mutable vehicle record with no explicit constructor, so the numeric fields start at 0 and name,
 * changed and barcode start at null; getName returns name, null until set.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import org.joda.time.DateTime;

public class Vehicle implements IDomainObject {
  /**
   * Vehicle id.
   */
  public int vehicleId;
  /**
   * References a Transporter instance.
   */
  public int transporterId;

  public int warehouseId;

  public String name;

  public DateTime changed;

  public String barcode;

  public long internalOrderId;

  @Override
  public String getName() {
    return name;
  }
}
