/*
 * Hosts the three-step handling-unit receive flow: choose an order, select orderlines, then
 * process them. All three fragments share one ReceiveOrdersData. The process step gets
 * checkReturnOrder true, which FinalProcessingLogic acts on only together with unique products.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class ReceiveOrdersWithHandlingUnitActivity extends NavigationBaseHolder {
  private ReceiveOrdersData data;

  @Override
  protected NavigationBaseFragment<?>[] createFragments() {
    // Reads the data field, so createNewData must have run first or every fragment receives null.
    return new NavigationBaseFragment<?>[] { new ChooseOrderFragment(data), new SelectOrderlinesWithDamagedFragment(data, true, false, false), new ProcessOrderlinesWithDamagedFragment(
        data,
        true) };
  }

  @Override
  protected String setTitle() {
    return getString(R.string.receive_orders_with_handling_unit);
  }

  @Override
  protected void createNewData() {
    data = new ReceiveOrdersData();
  }
}
