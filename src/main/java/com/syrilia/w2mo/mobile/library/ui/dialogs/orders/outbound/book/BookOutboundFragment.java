/*
 * Lets the user pick one released pack order, either by typing into an auto-complete field or by
 * scanning the order's name, and hands that order's internal orders to the hosting activity. The
 * order list comes in through the constructor and backs the dropdown adapter. A scan that matches
 * an order name fills the field and opens the dropdown. Picking a dropdown entry asks the activity
 * to switch to the internal-orders step. The casts on getActivity() require a host that is both a
 * BarcodeScanActivity and a BookOutboundOrderActivity.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.shared.orders.pack.PackInternalOrderReleased;

import java.util.ArrayList;
import java.util.List;

public class BookOutboundFragment extends Fragment {
  /**
   * Kept by reference and passed to the ArrayAdapter as its backing list, so the dropdown and
   * handleBarcode work on the same orders.
   */
  private final List<PackInternalOrderReleased> orders;
  private AutoCompleteTextView autoCompleteTextView;
  private Button scanButton;

  /**
   * The framework recreates fragments through this constructor, which leaves the list empty: the
   * dropdown has no entries and every scan is reported invalid.
   */
  public BookOutboundFragment() {
    this(new ArrayList<PackInternalOrderReleased>());
  }

  public BookOutboundFragment(List<PackInternalOrderReleased> orders) {
    this.orders = orders;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the container's layout params are not applied to the root
    // view.
    View view = inflater.inflate(R.layout.fragment_choose_order, null);
    handleAutoCompleteTextView(view);
    return view;
  }

  private void handleAutoCompleteTextView(View view) {
    autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_order);
    // ArrayAdapter shows and filters entries by the orders' toString() text.
    final ArrayAdapter<PackInternalOrderReleased> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_layout, orders);

    // The field must be set before initScanButton, whose click listener reads it.
    scanButton = (Button) view.findViewById(R.id.scan_barcode_button);
    initScanButton();

    autoCompleteTextView.setAdapter(arrayAdapter);
    // The position refers to the adapter's current, possibly filtered entries, so
    // getItem(position) returns the entry that was actually tapped.
    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BookOutboundOrderActivity) getActivity()).initBookOutboundInternalOrdersFragment(arrayAdapter.getItem(position).internalOrders);
      }
    });
  }

  private void initScanButton() {
    scanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BarcodeScanActivity) getActivity()).scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
          @Override
          public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
            handleBarcode(barcode, barcodeConfirmation);
          }
        });
      }
    });
  }

  /**
   * Compares the barcode with each order name through String.equals, so only a String argument can
   * match. The first match wins. With orders "A1" and "B2", scanning "B2" puts "B2" in the field,
   * which filters the dropdown, and then shows it. A null barcode does nothing and reports
   * nothing.
   */
  public void handleBarcode(CharSequence barcode, IBarcodeConfirmation barcodeConfirmation) {
    if (barcode != null) {
      for (PackInternalOrderReleased packInternalOrder : orders) {
        if (packInternalOrder.name.equals(barcode)) {
          autoCompleteTextView.setText(barcode);
          autoCompleteTextView.requestFocus();
          autoCompleteTextView.showDropDown();
          return;
        }
      }
      // No order name matched, so the scan is rejected with a specific message.
      barcodeConfirmation.reportInvalidBarcode(R.string.no_case_pack_orders_match_query);
    }
  }

  /**
   * Null until onCreateView has run; the activity uses it to route the physical scan key.
   */
  public Button getScanButton() {
    return scanButton;
  }
}
