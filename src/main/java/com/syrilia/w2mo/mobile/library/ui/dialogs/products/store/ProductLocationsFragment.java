/*
 * Backs the screen where a selected quantity of one product is put away into bin locations: it
 * lists candidate locations, lets the user split the quantity across them with three number
 * pickers per row, and sends one stock assignment per location. A reset in onNextButtonPressed
 * clears the list and starts loadPossibleLocations, which asks for the product's existing
 * locations and falls back to its possible locations when there are none. Barcode scans add
 * further locations through getProductLocation. Picker edits write straight into the shared
 * PossibleBinLocation objects, and the process button is enabled only while their total matches
 * the selected quantity held in ScanAndStoreData.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dtos.parameters.AddStockLevelAndAssignmentParameters;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Comparators;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SortedArrayAdapter;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductLocationsFragment extends BaseFragment<ScanAndStoreData> {

    /**
     * Filled by the network callbacks and by scans; getView reads rows from it by position, picker
     * edits change its elements in place, and assignProductToLocations sends one request per
     * element.
     */
    private final LinkedList<PossibleBinLocation> productLocations = new LinkedList<>();

    private int campaignId;

    private int warehouseId;

    private ListView locationsListView;

    private Button scanButton;

    private SortedArrayAdapter<PossibleBinLocation> adapter;

    private final Collection<PossibleBinLocation> selectedLocations = new LinkedHashSet<>();

    private Button processButton;
    private boolean isWarningBeenShown = false;
    private IViewFinder viewFinder;

    /**
     * The latest locations request; answers of any earlier request are ignored.
     */
    private Call<ReceiveProductLocationFrontEndResult> locationsCall;

    /**
     * The lint check is suppressed because this fragment takes its shared ScanAndStoreData through
     * a constructor argument instead of a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public ProductLocationsFragment(ScanAndStoreData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_product_locations, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Read once here; every request built later reuses these two ids, so requests depend on
        // this method having run first.
        warehouseId = appState.getCurrentWarehouseId();
        campaignId = appState.getCurrentCampaignId();
        viewFinder = ViewFinders.getViewFinder(this.activity);
        FontUtils.setRobotoFont(activity.getApplicationContext(), viewFinder.findView(R.id.show_locations_title));
        scanButton = viewFinder.findButton(R.id.scan_barcode_button2);
        processButton = viewFinder.findButton(R.id.process_button);
        processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so a second tap cannot enqueue the same assignments
                // again; a later picker edit or scan re-enables it once the sums match.
                processButton.setEnabled(false);
                assignProductToLocations();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ((BarcodeScanActivity) activity).scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        getProductLocation(barcode, barcodeConfirmation);
                    }
                });
            }
        });
        initLocationsListView();
    }

    /**
     * The hardware scan key is mapped to the same button, so it follows the same scan path as a
     * tap.
     */
    @Override
    public Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    /**
     * Asks for the product's existing locations for this transport process; an empty answer starts
     * a second request for possible locations, and a failed answer shows an info dialog instead.
     */
    private void loadPossibleLocations() {
        final Product product = data.getProduct();
        final TransportProcess transportProcess = data.getTransportProcess();
        final Call<ReceiveProductLocationFrontEndResult> resultCall = W2MOBase.getStockService()
                .getProductLocations(warehouseId, campaignId, product.productId,
                        transportProcess.id, 0, 10);
        locationsCall = resultCall;
        resultCall.enqueue(new RetrofitCallBack<ReceiveProductLocationFrontEndResult>() {
            @Override
            public void onResponse(Call<ReceiveProductLocationFrontEndResult> call,
                                   Response<ReceiveProductLocationFrontEndResult> response) {
                super.onResponse(call, response);
                // onNextButtonPressed also sets locationsCall to null, so an answer that arrives
                // after a reset is dropped too.
                if (resultCall != locationsCall)
                    return;
                if (response.isSuccessful()) {
                    // A null body and an empty list are handled the same way: both fall through to
                    // the possible-locations request.
                    if (response.body() != null && !response.body().productLocations.isEmpty()) {
                        for (ReceiveProductLocationResult location : response.body().productLocations)
                            productLocations.add(new PossibleBinLocation(location));
                        adapter.notifyDataSetChanged();
                    } else {
                        // no existing locations, fall back to the possible ones
                        Call<List<ReceiveProductLocationResult>> listCall = W2MOBase.getStockService()
                                .getProductPossibleLocations(warehouseId, campaignId, transportProcess.id, product.productId, 0, 50);
                        listCall.enqueue(new RetrofitCallBack<List<ReceiveProductLocationResult>>() {
                            @Override
                            public void onResponse(Call<List<ReceiveProductLocationResult>> call,
                                                   Response<List<ReceiveProductLocationResult>> response) {
                                super.onResponse(call, response);
                                // Checked again because a reset can happen while this second
                                // request is still in flight.
                                if (resultCall != locationsCall)
                                    return;
                                if (response.isSuccessful()) {
                                    // Fills the list only if nothing arrived in the meantime, so a
                                    // location that was already scanned is not mixed with the
                                    // fallback list.
                                    if (productLocations.isEmpty() && response.body() != null) {
                                        for (ReceiveProductLocationResult location : response.body())
                                            productLocations.add(new PossibleBinLocation(location));
                                        // Shown only when both requests returned nothing.
                                        if (productLocations.isEmpty())
                                            showWarningMessage(locationsListView, R.id.show_locs_warning_message, getString(R.string.no_locations_were_found));
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        });
                    }
                } else {
                    // The flag is not reset anywhere in this class, so this dialog appears at most
                    // once per fragment instance.
                    if (!isWarningBeenShown) {
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.info)
                                .setMessage(R.string.no_put_locations)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok_button, null)
                                .show();
                        isWarningBeenShown = true;
                    }
                }
            }
        });
    }


    private FragmentActivity getNotNullActivityContext() {
        return getActivity() == null ? activity : getActivity();
    }

    /**
     * Sends the scanned barcode to the server for this product and transport process; the location
     * it answers, with the quantities it proposes there, joins the locations to store into.
     */
    public void getProductLocation(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        final Product product = data.getProduct();
        final TransportProcess transportProcess = data.getTransportProcess();
        Call<PossibleBinLocation> call = W2MOBase.getStockService()
                .getScanAndStoreProductLocation(warehouseId, campaignId,
                        transportProcess.id, product.productId, String.valueOf(barcode));
        call.enqueue(new RetrofitCallBack<PossibleBinLocation>() {
            @Override
            public void onResponse(Call<PossibleBinLocation> call, Response<PossibleBinLocation> response) {
                super.onResponse(call, response);
                // Nothing removes duplicates, so scanning the same bin twice adds two rows.
                if (response.isSuccessful() && response.body() != null) {
                    productLocations.add(response.body());
                    adapter.notifyDataSetChanged();
                    // doesSumMatchSelectedQuantity reads the product, so a product must be set in
                    // data before a scan is answered.
                    processButton.setEnabled(data.doesSumMatchSelectedQuantity(productLocations));
                }
            }
        });
    }

    /**
     * Resets the screen for the current product: the list and selection are emptied, in-flight
     * answers are detached, and locations are requested again only when some quantity is selected.
     * With no product, only the list and the pending request are cleared.
     */
    @Override
    public void onNextButtonPressed() {
        Product product = data.getProduct();
        if (product != null) {
            productLocations.clear();
            selectedLocations.clear();
            locationsCall = null;
            processButton.setEnabled(false);
            hideWarningMessage(R.id.show_locs_warning_message);
            // While this is set, provideValues disables every picker, and their listeners then
            // force the value back to 0.
            data.setLocationReadOnly(true);
            // With pieces, cases and pallets all at zero, no request is made and the list stays
            // empty.
            if (data.getSelectedPieces() > 0 || data.getSelectedFullCases() > 0 || data.getSelectedPallets() > 0) {
                loadPossibleLocations();
            }
            adapter.notifyDataSetChanged();
        }
        if (product == null && adapter != null) {
            productLocations.clear();
            selectedLocations.clear();
            locationsCall = null;
            adapter.notifyDataSetChanged();
        } else if (!productLocations.isEmpty()) {
            processButton.setEnabled(data.doesSumMatchSelectedQuantity(productLocations));
        }

    }

    /**
     * On tablets, any change to the shared data reloads the locations through the same reset path.
     */
    @Override
    protected void doNotifyDataSetChanged() {
        if (appState != null && appState.isTablet()) {
            onNextButtonPressed();
        }
    }

    private void initLocationsListView() {
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        locationsListView = viewFinder.findListView(R.id.locations);
        locationsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows come from the custom getView below, which inflates simple_location_item, so the
        // built-in multiple-choice layout given here is not what gets displayed.
        adapter = new SortedArrayAdapter<PossibleBinLocation>(activity,
                android.R.layout.simple_list_item_multiple_choice,
                productLocations, Comparators.simpleStageComparator) {

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                View rowView = convertView;
                final UILocation viewHolder;
                // Standard view-holder reuse: a recycled row keeps its UILocation in the tag, and
                // provideValues rebinds it to the location now at this position.
                if (rowView == null) {
                    rowView = layoutInflater.inflate(R.layout.simple_location_item, parent, false);

                    viewHolder = new UILocation();

                    viewHolder.init(rowView);
                    rowView.setTag(viewHolder);
                } else {
                    viewHolder = (UILocation) rowView.getTag();
                }
                PossibleBinLocation productLocation = productLocations.get(position);
                if (productLocation != null) {
                    viewHolder.provideValues(productLocation, data);
                }
                return rowView;
            }

        };

        locationsListView.setAdapter(adapter);
    }

    /**
     * Sends one addStockLevelAndAssignment request per listed location, converting each location's
     * pallets, cases and pieces into single items. The requests are all enqueued without waiting
     * for one another.
     */
    private void assignProductToLocations() {
        for (PossibleBinLocation productLocation : productLocations) {
            Product p = data.getProduct();
            // Example: with fullCaseItems 12 and packersPallet 10, a location with 1 pallet, 2
            // cases and 5 pieces gives 12*10*1 + 12*2 + 5 = 149 items. The (int) casts drop any
            // fractional part of each quantity.
            int quantity = p.fullCaseItems * p.packersPallet * (int) productLocation.quantityPallets
                    + p.fullCaseItems * (int) productLocation.quantityCases + (int) productLocation.quantitySinglePieces;
            long productId = data.getProduct().productId;
            int binId = productLocation.binId;
            int rackId = productLocation.rackId;
            Call<Void> voidCall = W2MOBase.getStockService().addStockLevelAndAssignment(warehouseId,
                    new AddStockLevelAndAssignmentParameters(campaignId, productId, rackId, binId, quantity));
            voidCall.enqueue(new RetrofitCallBack<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        // Each successful request shows its own dialog; if a reset has emptied the
                        // list in the meantime, no dialog is shown.
                        if (!productLocations.isEmpty()) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.info)
                                    .setMessage(R.string.product_was_successfully_assigned)
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming the dialog tells the listener that the
                                            // data changed, which drives the next step outside
                                            // this fragment.
                                            listener.onDataSetChanged(ProductLocationsFragment.this);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });
        }
    }


    /**
     * View holder for one location row: three quantity pickers plus the location name. Its
     * listeners are replaced on every bind, so they always edit the location currently shown.
     */
    private class UILocation {

        private NumberPicker piecesPicker;
        private NumberPicker fullCasePicker;
        private NumberPicker palletsPicker;

        private TextView fullName;

        public void init(View view) {
            piecesPicker = (NumberPicker) view.findViewById(R.id.rp_pieces);
            fullCasePicker = (NumberPicker) view.findViewById(R.id.rp_full_cases);
            palletsPicker = (NumberPicker) view.findViewById(R.id.rp_pallets);

            fullName = (TextView) view.findViewById(R.id.location);
        }

        public void provideValues(final PossibleBinLocation productLocation, final ScanAndStoreData data) {
            // The pickers are enabled only when the data is not read-only; the checks below can
            // disable the case and pallet pickers even then.
            piecesPicker.setEnabled(!data.isLocationReadOnly());
            fullCasePicker.setEnabled(!data.isLocationReadOnly());
            palletsPicker.setEnabled(!data.isLocationReadOnly());
            Utils.initializeNumberPickers(piecesPicker, fullCasePicker, palletsPicker);
            piecesPicker.setValue((int) productLocation.quantitySinglePieces);
            fullCasePicker.setValue((int) productLocation.quantityCases);
            palletsPicker.setValue((int) productLocation.quantityPallets);
            final Product product = data.getProduct();
            if (product != null) {
                // A product with at most one item per case, or at most one case per pallet, cannot
                // be entered in cases or pallets.
                if (product.fullCaseItems <= 1) {
                    fullCasePicker.setEnabled(false);
                }
                if (product.packersPallet <= 1) {
                    palletsPicker.setEnabled(false);
                }
            }
            piecesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A disabled picker snaps back to 0 and leaves the location's quantity
                    // unchanged.
                    if (!piecesPicker.isEnabled()) {
                        piecesPicker.setValue(0);
                        return;
                    }
                    // Writes into the same PossibleBinLocation held in productLocations, then
                    // refreshes the remaining-difference warning and the process button from the
                    // new totals.
                    productLocation.quantitySinglePieces = newVal;
                    showWarningMessage(locationsListView, R.id.show_locs_warning_message, data.getTotalElementsDifference(productLocations));
                    processButton.setEnabled(data.doesSumMatchSelectedQuantity(productLocations));
                }
            });
            fullCasePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (!fullCasePicker.isEnabled()) {
                        fullCasePicker.setValue(0);
                        return;
                    }
                    productLocation.quantityCases = newVal;
                    showWarningMessage(locationsListView, R.id.show_locs_warning_message, data.getTotalElementsDifference(productLocations));
                    processButton.setEnabled(data.doesSumMatchSelectedQuantity(productLocations));
                }
            });
            palletsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (!palletsPicker.isEnabled()) {
                        palletsPicker.setValue(0);
                        return;
                    }
                    productLocation.quantityPallets = newVal;
                    showWarningMessage(locationsListView, R.id.show_locs_warning_message, data.getTotalElementsDifference(productLocations));
                    processButton.setEnabled(data.doesSumMatchSelectedQuantity(productLocations));
                }
            });
            fullName.setText(productLocation.getFullName());
        }

    }
}
