package com.syrilia.w2mo.mobile.library.entities.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A handling unit (a pallet or box of goods) of an internal order, as the server sends it.
 */
public class HandlingUnit implements IDomainObject {

  public int handlingUnitId;
  public int internalOrderId;
  public String name;
  public String barcode;
  /**
   * The index key of its HandlingUnitStatus.
   */
  public int status;

  @Override
  public String getName() {
    return name;
  }

  /**
   * @return the ids of the handling units, in their order
   */
  public static Collection<Integer> selectHandlingUnitIds(List<HandlingUnit> handlingUnits) {
    // Sized to the input, so the list does not grow while it is filled. An empty list gives an
    // empty collection, and a null list throws.
    final List<Integer> ids = new ArrayList<>(handlingUnits.size());
    for (HandlingUnit handlingUnit : handlingUnits) {
      ids.add(handlingUnit.handlingUnitId);
    }
    return ids;
  }
}
