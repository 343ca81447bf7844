/*
 * Variant of the handling-unit receive flow whose selection fragment gets all three flags true,
 * while the process step gets checkReturnOrder false. As in the other variants, the fragments
 * share one ReceiveOrdersData, and createNewData must create it before createFragments runs.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

public class ReceiveOrdersWithHandlingUnitUniqueProductsActivity extends NavigationBaseHolder {
  private ReceiveOrdersData data;

  @Override
  protected NavigationBaseFragment<?>[] createFragments() {
    // The false passed to the process fragment becomes FinalProcessingLogic's checkReturnOrder.
    return new NavigationBaseFragment<?>[] { new ChooseOrderFragment(data), new SelectOrderlinesWithDamagedFragment(data, true, true, true), new ProcessOrderlinesWithDamagedFragment(
        data,
        false) };
  }

  @Override
  protected String setTitle() {
    return getString(R.string.receive_orders_with_handling_unit_unique_products);
  }

  @Override
  protected void createNewData() {
    data = new ReceiveOrdersData();
  }
}
