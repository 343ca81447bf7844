/*
 * Lets the user pick the bin for a manual stock change, either from an autocomplete search list or
 * by scanning a barcode, and stores the chosen rack and bin in the shared ManuallyChangeStockData.
 * Both paths end in a chain of asynchronous lookups. Picking from the list clears the bin, then
 * loads the rack and then the bin. Scanning finds the bin first, clears the rack and then loads
 * the rack. currentRackId and currentBinId carry the selection between these callbacks, and
 * forward navigation stays blocked until a bin is stored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.change;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseBinFragment extends NavigationBaseFragment<ManuallyChangeStockData> {
    /**
     * Splits a combined id such as "12,3" into rack 12 and bin 3; getBinId builds the same form.
     */
    private final Pattern pattern = Pattern.compile(",");

    private AutoCompleteTextView acSelectRack;
    private SearchAdapter binSearchAdapter;
    private TextView rackName;
    private TextView rackHeader;
    private Button scanButton;
    /**
     * Rack and bin ids of the last selection, -1 until something is chosen; rackSelected compares
     * against them to skip reloading an unchanged pick.
     */
    private int currentRackId = -1;
    private int currentBinId = -1;
    private IViewFinder viewFinder;

    public ChooseBinFragment(ManuallyChangeStockData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_bin_show_current_stock;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewFinder = ViewFinders.getViewFinder(getActivity());
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), viewFinder.findView(R.id.choose_bin));
        initRackDescriptionViews();
        scanButton = viewFinder.findButton(R.id.scan_barcode_button2);
        initScanButton();

        acSelectRack = viewFinder.findAutoCompleteTextView(R.id.autocomplete_rack);
        // A bin already stored in the shared data is shown by name at once, with no new lookup,
        // and the listener is notified.
        if (data.getBin() != null) {
            updateRackVisibility();
        }

        // Suggestions come from the bins search index of this warehouse; each item's id holds the
        // rack and bin numbers joined by a comma, as rackSelected expects.
        binSearchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.BINS.getIndexName());

        acSelectRack.setAdapter(binSearchAdapter);
        acSelectRack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rackSelected(position);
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
                        getSelectedBin(barcode, barcodeConfirmation);
                    }
                });
            }
        });
    }
    
    @Override
    public Button onPhysicalScanButtonPressed() {
    	return scanButton;
    }

    private void initRackDescriptionViews() {
        rackName = viewFinder.findTextView(R.id.rack_bins);
        rackHeader = viewFinder.findTextView(R.id.rack_name_header);
        // Rack details stay hidden until a lookup succeeds or a stored bin is shown.
        hideInformationView();
    }

    private void hideInformationView() {
        rackName.setVisibility(View.GONE);
        rackHeader.setVisibility(View.GONE);
    }

    /**
     * Handles a pick from the suggestion list. It hides the no-match and scanned-bin views and
     * parses rack and bin ids from the item's id. Only if either id differs from the current pair
     * does it clear the stored bin and start the rack-then-bin lookup. Picking the same entry
     * again just rewrites the text field.
     */
    public void rackSelected(Integer position) {
        hideKeyboard();
        acSelectRack.dismissDropDown();

        viewFinder.findView(R.id.no_bin_found).setVisibility(View.GONE);
        viewFinder.findView(R.id.scanned_bin).setVisibility(View.GONE);

        final String binId = binSearchAdapter.getBinId(position);
        // The id must hold at least two comma-separated integers, otherwise the parsing below
        // throws.
        String[] rackBinId = pattern.split(binId);
        int selectedRackId = Integer.parseInt(rackBinId[0]);
        int selectedBinId = Integer.parseInt(rackBinId[1]);

        boolean rackOrBinChanged = currentRackId != selectedRackId || currentBinId != selectedBinId;
        if (rackOrBinChanged) {
            currentRackId = selectedRackId;
            currentBinId = selectedBinId;
            // Clearing the bin makes the rack callback go on to fetch the bin instead of treating
            // the selection as finished, and it blocks forward navigation until then.
            data.setBin(null);
            getSelectedRack();
        }
        // Puts the full suggestion text in the field with the cursor at its end; a null item
        // becomes an empty string.
        String rackName = Strings.nullToEmpty(binSearchAdapter.getItem(position));
        acSelectRack.setText(rackName);
        acSelectRack.setSelection(rackName.length());
    }

    /**
     * Loads the rack for currentRackId and stores it. With no bin stored yet (the list path), it
     * chains to the bin lookup. With a bin already stored (the scan path), it shows the details
     * and notifies the listener. Unsuccessful responses are only passed to the base callback.
     */
    private void getSelectedRack() {
        Call<Rack> rackCall = W2MOBase.getRetrieveService().retrieveRackByID(warehouseId, currentRackId);
        rackCall.enqueue(new RetrofitCallBack<Rack>() {
            @Override
            public void onResponse(Call<Rack> request, Response<Rack> response) {
                super.onResponse(request, response);
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), R.string.no_bin_found, Toast.LENGTH_SHORT).show();
                    } else {
                        data.setRack(response.body());
                        // Shows the rack text; on the list path updateRackVisibility later
                        // replaces it with the bin name.
                        rackName.setText(response.body().text);
                        if (data.getBin() == null) {
                            getSelectedBin();
                        } else {
                            visibleRackDescriptionViews();
                            listener.update();
                        }
                    }
                }
            }
        });
    }

    private void getSelectedBin() {
        // The bin is fetched by the combined id, e.g. rack 12 and bin 3 give "12,3".
        Call<Bin> binCall = W2MOBase.getRetrieveService().retrieveBinByID(warehouseId, getBinId(currentRackId, currentBinId));
        binCall.enqueue(new RetrofitCallBack<Bin>() {
            @Override
            public void onResponse(Call<Bin> request, Response<Bin> response) {
                super.onResponse(request, response);
                if (response.isSuccessful()) {
                    Bin bin = response.body();
                    if (bin == null) {
                        Toast.makeText(getActivity(), R.string.no_bin_found, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Once the bin is stored, forward navigation can open, and
                    // updateRackVisibility shows its name and notifies the listener.
                    data.setBin(bin);
                    visibleRackDescriptionViews();
                    updateRackVisibility();
                }
            }
        });
    }

    private String getBinId(int currentRackId, int currentBinId) {
        return "" + currentRackId + "," + currentBinId;
    }

    /**
     * Resolves a scanned barcode with a starts-with search in the bins index and takes the first
     * returned bin, so the map's iteration order decides between several matches.
     */
    private void getSelectedBin(final String text, final IBarcodeConfirmation barcodeConfirmation) {
        Call<Map<String, Bin>> binCall = W2MOBase.getSearchService().searchBins(warehouseId, ObjectSearchMapping.BINS.getIndexName(),
                text, true, SearchPattern.STARTS_WITH.getIndexKey());
        binCall.enqueue(new RetrofitCallBack<Map<String, Bin>>() {
            @Override
            public void onResponse(Call<Map<String, Bin>> request, Response<Map<String, Bin>> response) {
                super.onResponse(request, response);
                if (response.isSuccessful()) {
                    // A null body on a successful response is reported as an invalid barcode.
                    Map<String, Bin> body = response.body();
                    Collection<Bin> bins = body == null ? null : body.values();
                    if (bins == null || bins.isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                    } else {
                        // The field shows the raw scanned text, not a suggestion label.
                        acSelectRack.setText(text);
                        Bin bin = bins.iterator().next();
                        data.setBin(bin);
                        // Clearing the rack and copying the ids from the bin makes getSelectedRack
                        // load this bin's own rack and then, finding a bin already stored,
                        // complete the selection.
                        data.setRack(null);
                        currentRackId = bin.rackId;
                        currentBinId = bin.id;
                        getSelectedRack();
                    }
                }
            }
        });
    }

    private void updateRackVisibility() {
        // Shows the bin's name, or an empty string if it has none; a bin must be stored before
        // this is called.
        rackName.setText(Strings.nullToEmpty(data.getBin().getName()));
        rackName.setVisibility(View.VISIBLE);
        rackHeader.setVisibility(View.VISIBLE);
        listener.update();
    }

    private void visibleRackDescriptionViews() {
        rackName.setVisibility(View.VISIBLE);
        rackHeader.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected boolean isAvailableNavigationForward() {
        // Picking a new list item clears the bin, so forward stays blocked until the lookups
        // finish.
        return data.getBin() != null;
    }
    
    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }
}
