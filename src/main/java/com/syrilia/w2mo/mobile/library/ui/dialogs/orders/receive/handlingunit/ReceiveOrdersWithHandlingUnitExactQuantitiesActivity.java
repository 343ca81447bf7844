/*
 * Same three-step flow as the plain handling-unit receive activity, with checkReturnOrder true. It
 * differs only in the selection fragment's second flag, set to true here, and in its title.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class ReceiveOrdersWithHandlingUnitExactQuantitiesActivity extends NavigationBaseHolder {
  private ReceiveOrdersData data;

  @Override
  protected NavigationBaseFragment<?>[] createFragments() {
    // Builds new fragments over the current data field, so createNewData must have run before
    // this.
    return new NavigationBaseFragment<?>[] {
        new ChooseOrderFragment(data),
        new SelectOrderlinesWithDamagedFragment(data, true, true, false),
        new ProcessOrderlinesWithDamagedFragment(data, true)
    };
  }

  @Override
  protected String setTitle() {
    return getString(R.string.receive_orders_with_handling_unit_exact_quantities);
  }

  @Override
  protected void createNewData() {
    data = new ReceiveOrdersData();
  }
}
