/*
 * Lets the user pick a bin from the shared StocktakingData bin list, either by typing into an
 * autocomplete field or by scanning a barcode. A scan only fills the field and opens the drop-down
 * when some bin's text matches. The actual choice is made by tapping an entry, which stores the
 * selected bin and notifies the listener. The adapter is rebuilt from the current list when the
 * page becomes visible, on restart, and on large screens after shared data changes. It is removed
 * when the list becomes null.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

public class ChooseNotScannedBinsFragment extends BaseFragment<StocktakingData> {

  private AutoCompleteTextView acSelectBin;
  private Button scanButton;

  private IViewFinder viewFinder;

  public ChooseNotScannedBinsFragment(StocktakingData data) {
    super(data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_choose_bin_show_current_stock, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewFinder = ViewFinders.getViewFinder(activity);
    @SuppressWarnings("ConstantConditions")
    TextView title = viewFinder.findView(R.id.choose_bin);
    FontUtils.setRobotoFont(activity.getApplicationContext(), title);

    initView();
    initScanButton();

    // The bin list may still be null at creation; the adapter is then built later by
    // setMenuVisibility, restart or a data change.
    if (data.getBins() != null) {
      initBins();
    }
  }

  private void initScanButton() {
    // Requires the host activity to be a BarcodeScanActivity. The scanned text goes to searchBins
    // together with the confirmation used to reject it.
    scanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BarcodeScanActivity) activity).scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
          @Override
          public void processBarcode(String text, IBarcodeConfirmation barcodeConfirmation) {
            searchBins(text, barcodeConfirmation);
          }
        });
      }
    });
  }

  /**
   * The device's hardware scan key is routed to the same on-screen scan button.
   */
  @Override
  public final Button onPhysicalScanButtonPressed() {
    return scanButton;
  }

  @Override
  public void setMenuVisibility(boolean isVisibleToUser) {
    super.setMenuVisibility(isVisibleToUser);
    // Each time this page becomes visible with bins available, the adapter is rebuilt from the
    // current list and the field is emptied.
    if (data.getBins() != null && isVisibleToUser) {
      initBins();
      clearInfo();
    }
  }

  private void initView() {
    acSelectBin = viewFinder.findAutoCompleteTextView(R.id.autocomplete_rack);
    scanButton = viewFinder.findButton(R.id.scan_barcode_button2);
  }

  private void initBins() {
    // The adapter wraps the list object held at this moment, so a replaced list needs a new
    // adapter.
    final ArrayAdapter<Bin> binArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_layout, data.getBins());
    acSelectBin.setAdapter(binArrayAdapter);

    acSelectBin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        // getItem is used because the position refers to the adapter's filtered entries, not the
        // raw bin list.
        data.setSelectedBin(binArrayAdapter.getItem(position));
        showBinInfo();
      }
    });
  }

  public void searchBins(String barcode, IBarcodeConfirmation barcodeConfirmation) {
    // Cleared first so a rejected scan leaves the field empty.
    acSelectBin.setText("");
    final Bin bin = data.getBins() != null ? getBinFromBarcode(barcode) : null;
    if (bin != null) {
      // Putting the barcode in the field filters the drop-down to the matching bin for the user to
      // tap. The scan itself does not set the selected bin.
      acSelectBin.setText(barcode);
      acSelectBin.showDropDown();
    } else {
      barcodeConfirmation.reportInvalidBarcode(R.string.no_stocktaking_bin);
    }
  }

  private Bin getBinFromBarcode(String barcode) {
    for (Bin bin : data.getBins()) {
      // Exact, case-sensitive comparison; the first bin whose text matches wins.
      if (bin.text.equals(barcode)) {
        return bin;
      }
    }

    return null;
  }

  private void showBinInfo() {
    listener.onDataSetChanged(this);
  }

  @Override
  protected void doNotifyDataSetChanged() {
    if (data.getBins() == null) {
      acSelectBin.setAdapter(null);
      clearInfo();
    } else {
      // Screen size classes 3 and 4 are LARGE and XLARGE, so only those screens refresh here.
      final boolean isTablet = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
      if (isTablet) {
        clearInfo();
        initBins();
      }
    }
  }

  @Override
  public void restart() {
    if (data.getBins() != null) {
      clearInfo();
      initBins();
    }
  }

  private void clearInfo() {
    acSelectBin.setText("");
  }
}
