/*
 * Pairs an internal order with a mutable background color. The internal-orders fragment starts
 * every item at -1 and sets light_green on scan, so the color stores the scan state.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.book;

import com.syrilia.w2mo.shared.orders.pack.InternalOrderReleased;

public class BookOutboundItem {
  private final InternalOrderReleased internalOrder;
  private int color;

  public BookOutboundItem(InternalOrderReleased internalOrder, int color) {
    this.internalOrder = internalOrder;
    this.color = color;
  }

  public InternalOrderReleased getInternalOrder() {
    return internalOrder;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }
}
