/*
 * Last step of the handling-unit receive flow. When not every orderline was checked, it shows a
 * warning with a continue-anyway button; when all were checked, it shows the process button.
 * Processing runs FinalProcessingLogic in non-dialog mode with non-unique products. The
 * continue-anyway listener is created once, while the views are looked up again on each
 * onActivityCreated.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

public class ProcessOrderlinesWithDamagedFragment extends NavigationBaseFragment<ReceiveOrdersData> {
  private Button continueAnywayButton;
  private TextView notAllCheckedWarning;
  private View.OnClickListener onCompleteAnywayClickListener;
  private Button processButton;
  private final boolean checkReturnOrder;

  public ProcessOrderlinesWithDamagedFragment(final ReceiveOrdersData data, final boolean checkReturnOrder) {
    super(data);
    this.checkReturnOrder = checkReturnOrder;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ro_process;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The listener survives recreation of the view, and setupUi attaches it to the freshly found
    // button.
    if (!isInitialized()) {
      setupAdapters();
    }
    setupUi();
    provideOrderlinesVisibility();
  }

  private void setupAdapters() {
    // Swaps the warning and its button for the process button without changing the data.
    onCompleteAnywayClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        continueAnywayButton.setVisibility(View.GONE);
        notAllCheckedWarning.setVisibility(View.GONE);
        processButton.setVisibility(View.VISIBLE);
      }
    };
  }

  private void setupUi() {
    final TextView textViewTitle = (TextView) getActivity().findViewById(R.id.title_process_orderline);
    FontUtils.resizeFontToScreenResolution(textViewTitle, true, getActivity());
    continueAnywayButton = (Button) getActivity().findViewById(R.id.ro_continue_anyway);
    notAllCheckedWarning = (TextView) getActivity().findViewById(R.id.ro_warning_not_all_items_checked);
    processButton = (Button) getActivity().findViewById(R.id.ro_process_orderlines);
    continueAnywayButton.setOnClickListener(onCompleteAnywayClickListener);
    // Enabled again on every setup because a click disables it below.
    processButton.setEnabled(true);
    processButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Disabled first so that another tap cannot start a second run while the first run's
        // requests are pending; nothing in this class enables it before the next setupUi.
        processButton.setEnabled(false);
        new FinalProcessingLogic(getActivity(), false, false, checkReturnOrder, data, appState, listener).processOrderlines();
      }
    });
  }

  public void provideOrderlinesVisibility() {
    // With null orderlines, the visibility is left as the layout set it.
    if (data.getOrderlines() != null) {
      if (data.isAllOrderlinesChecked()) {
        Utils.setVisibility(View.GONE, continueAnywayButton, notAllCheckedWarning);
        processButton.setVisibility(View.VISIBLE);
      } else {
        Utils.setVisibility(View.VISIBLE, continueAnywayButton, notAllCheckedWarning);
        processButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected boolean isAvailableNavigationForward() {
    // This is the last fragment in each hosting activity, so only backward navigation is offered.
    return false;
  }

  @Override
  protected boolean isAvailableNavigationBackward() {
    return true;
  }
}
