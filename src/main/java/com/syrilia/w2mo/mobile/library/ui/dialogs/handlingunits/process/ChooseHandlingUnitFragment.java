/*
 * Lets the user pick a handling unit, either by typing into an autocomplete backed by a server
 * search or by scanning a barcode that is looked up by exact match. Both paths accept only units
 * whose status is CREATED or LABELED. A chosen unit goes into the shared ProcessHandlingUnitData,
 * and then a chain of asynchronous calls runs: a location lookup, then the internal order changed
 * date, then listener.update(). A progress dialog opened at the start of that chain is dismissed
 * when it finishes, on several failure branches, and in onDestroy. Forward navigation depends only
 * on whether the data holds a handling unit.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.HandlingUnitStatus;
import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.RetrieveSearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.functions.IFunction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseHandlingUnitFragment extends NavigationBaseFragment<ProcessHandlingUnitData> {

    /**
     * Suggestions come from the "retrieveHandlingUnits" search keyed on "barcode". Each item is an
     * entry whose value is the handling unit, and handlingUnitSelected reads it back by position.
     */
    private RetrieveSearchAdapter<HandlingUnit> searchAdapter;
    private Button scanButton;
    private GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView;
    /**
     * Set once in the constructor, it decides which lookup getLocations runs: true fetches a
     * single inbound location, false fetches the homogeneous location list.
     */
    private boolean getInboundLocation;

    public ChooseHandlingUnitFragment(ProcessHandlingUnitData data, boolean getInboundLocation) {
        super(data);
        this.getInboundLocation = getInboundLocation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rp_choose_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupUI must run first, because it assigns viewFinder and handleAutoCompleteTextView
        // reads it.
        setupUI();
        handleAutoCompleteTextView();
    }

    private void setupUI() {
        viewFinder = ViewFinders.getViewFinder(getActivity());
        viewFinder.findTextView(R.id.title_).setText(getString(R.string.choose_handling_unit));

        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanned barcode arrives together with a confirmation object, so
                // getHandlingUnit can report a rejected barcode back to the scanner.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        getHandlingUnit(barcode, barcodeConfirmation);
                    }
                });
            }
        });
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void handleAutoCompleteTextView() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_product);
        autoCompleteTextView.setHint(R.string.enter_handling_unit);

        // These are the same two statuses the barcode path checks, so typed and scanned choices
        // follow one rule.
        FilterBuilder filter = FilterBuilder.filterBuilder()
                                            .in("status", Arrays.asList(HandlingUnitStatus.CREATED.getIndexKey(),
                                                                        HandlingUnitStatus.LABELED.getIndexKey()));

        searchAdapter = new RetrieveSearchAdapter<>(getActivity(),
                                                    warehouseId,
                                                    HandlingUnit.class,
                                                    new IFunction<String, Map.Entry<HandlingUnit, HandlingUnit>>() {
                                                        @Override
                                                        public String apply(Map.Entry<HandlingUnit, HandlingUnit> argument) {
                                                            return argument.getValue().barcode;
                                                        }
                                                    },
                                                    "barcode",
                                                    "retrieveHandlingUnits",
                                                    filter);
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handlingUnitSelected(position);
            }
        });
    }

    /**
     * The position indexes the adapter's current results; the same item is read three times, to
     * store it, show its barcode and start the location lookup.
     */
    private void handlingUnitSelected(int position) {
        hideKeyboard();
        data.setHandlingUnit(searchAdapter.getItem(position).getValue());
        autoCompleteTextView.setText(searchAdapter.getItem(position).getValue().barcode);
        getLocations(searchAdapter.getItem(position).getValue().handlingUnitId);
    }

    private void getLocations(int handlingUnitId) {
        // The dialog opened here stays up across the whole chain; it is closed by the empty or
        // failed lookup branches or once the internal order date arrives.
        appState.showProgressDialog(getActivity());

        if (getInboundLocation) {
            getInboundProcessPossibleLocationsByHandlingUnit(handlingUnitId);
        } else {
            getHomogeneousHandlingUnitLocation(handlingUnitId);
        }
    }

    private void getHomogeneousHandlingUnitLocation(int handlingUnitId) {
        Call<List<ProductLocation>> listCall = W2MOBase.getOrdersService().getHomogeneousHandlingUnitLocation(warehouseId,
                                                                                                              appState.getCurrentCampaignId(),
                                                                                                              handlingUnitId,
                                                                                                              -1,
                                                                                                              -1,
                                                                                                              -1,
                                                                                                              true);
        listCall.enqueue(new RetrofitCallBack<List<ProductLocation>>() {
            @Override
            public void onResponse(Call<List<ProductLocation>> call, Response<List<ProductLocation>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // An empty list means the unit has no location. An error is queued, the
                    // selection is cleared and the text box is emptied, so the user has to choose
                    // again.
                    if (response.body().isEmpty()) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.no_locations_found);
                        cleanLocationFragmentIfVisible();
                        autoCompleteTextView.setText("");
                        appState.dismissProgressDialog();
                    } else {
                        data.setProductLocations(response.body());
                        // The first location becomes current and the full list is kept. For
                        // example, with three locations returned, index 0 is current and all three
                        // are stored.
                        data.setCurrentProductLocation(response.body().get(0));
                        // The progress dialog is deliberately left open here;
                        // getInternalOrderChanged dismisses it when its response succeeds.
                        getInternalOrderChanged();
                    }
                } else {
                    cleanLocationFragmentIfVisible();
                    appState.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * This lookup returns a single location rather than a list.
     */
    private void getInboundProcessPossibleLocationsByHandlingUnit(int handlingUnit) {
        Call<ProductLocation> call = W2MOBase.getOrdersService().getInboundProcessPossibleLocationsByHandlingUnit(warehouseId,
                                                                                                                  appState.getCurrentCampaignId(),
                                                                                                                  handlingUnit,
                                                                                                                  false,
                                                                                                                  false,
                                                                                                                  null);
        call.enqueue(new RetrofitCallBack<ProductLocation>() {
            @Override
            public void onResponse(Call<ProductLocation> call, Response<ProductLocation> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // A null body is handled the same way as the empty list in the homogeneous
                    // lookup.
                    if (response.body() == null) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.no_locations_found);
                        cleanLocationFragmentIfVisible();
                        autoCompleteTextView.setText("");
                        appState.dismissProgressDialog();
                    } else {
                        // Writing an empty list replaces any list left in data by an earlier
                        // homogeneous lookup.
                        data.setProductLocations(Collections.<ProductLocation>emptyList());
                        data.setCurrentProductLocation(response.body());
                        getInternalOrderChanged();
                    }
                } else {
                    // A failed response clears the selected unit, which blocks forward navigation.
                    cleanLocationFragmentIfVisible();
                }
            }
        });
    }

    /**
     * Searches the handling-units index with the EXACT pattern, so a barcode must match completely
     * to return results.
     */
    private void getHandlingUnit(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        Call<Map<String, HandlingUnit>> mapCall = W2MOBase.getSearchService()
                                                          .searchHandlingUnitByBarcode(warehouseId,
                                                                                       ObjectSearchMapping.HANDLING_UNITS.getIndexName(),
                                                                                       barcode,
                                                                                       true,
                                                                                       SearchPattern.EXACT.getIndexKey());
        mapCall.enqueue(new RetrofitCallBack<Map<String, HandlingUnit>>() {
            @Override
            public void onResponse(Call<Map<String, HandlingUnit>> call, Response<Map<String, HandlingUnit>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Map<String, HandlingUnit> handlingUnits = response.body();
                    // A null or empty map means no unit matched the barcode.
                    boolean isValidUnit = handlingUnits != null && !handlingUnits.isEmpty();

                    if (isValidUnit) {
                        // If the map holds several entries, only the first one from iteration is
                        // used.
                        HandlingUnit handlingUnit = handlingUnits.entrySet().iterator().next().getValue();

                        int status = handlingUnit.status;
                        // A unit in CREATED or LABELED status is accepted. Any other status falls
                        // through to the same rejection as an unknown barcode.
                        if (status == HandlingUnitStatus.CREATED.getIndexKey() || status == HandlingUnitStatus.LABELED.getIndexKey()) {
                            data.setHandlingUnit(handlingUnit);
                            autoCompleteTextView.setText(barcode);
                            hideKeyboard();
                            getLocations(handlingUnit.handlingUnitId);
                            // Returning here skips the rejection below, so the scanner is not told
                            // the barcode is invalid.
                            return;
                        }
                    }

                    // Reached for no match or a wrong status; it clears any previous selection
                    // before the scanner is told the barcode is invalid.
                    cleanLocationFragmentIfVisible();
                    barcodeConfirmation.reportInvalidBarcode();
                }
            }
        });
    }

    /**
     * Nulling the handling unit makes isAvailableNavigationForward return false; listener.update()
     * then lets the holder react to the change.
     */
    private void cleanLocationFragmentIfVisible() {
        data.setHandlingUnit(null);
        listener.update();
    }

    /**
     * Runs only after a location lookup succeeds, when data already holds the chosen unit; it
     * reads that unit's internalOrderId, so a null unit here would fail.
     */
    private void getInternalOrderChanged() {
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
                                              .getInternalOrderChangedDate(warehouseId,
                                                                           appState.getCurrentCampaignId(),
                                                                           data.getHandlingUnit().internalOrderId);

        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    appState.dismissProgressDialog();
                    data.setInternalOrderChanged(response.body());
                    // The listener is notified last, so it sees the unit, its location or
                    // locations, and the changed date together.
                    listener.update();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open from a pending lookup so it does not outlive the fragment.
        appState.dismissProgressDialog();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward navigation opens as soon as a unit is stored, which happens before its locations
        // arrive.
        return data.getHandlingUnit() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // Backward navigation is never offered from this step.
        return false;
    }

}
