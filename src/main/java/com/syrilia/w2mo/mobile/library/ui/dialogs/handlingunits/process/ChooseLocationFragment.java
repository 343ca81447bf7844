/*
 * Shows the handling unit's current product location as a single-choice list and gates the forward
 * button on confirming that location. Tapping the row fetches its rack: if the rack requires
 * scanning, the scan button is enabled, and a scanned or picked bin must belong to the same rack
 * as the first current location; otherwise forward is unlocked at once. Pressing forward chains
 * three asynchronous requests: getOrderline, then getCompatibleBin, then bookStockAndCompleteHU,
 * which ends in finishOrRestartDialog. The readyToProcess flag, read by
 * isAvailableNavigationForward, carries the state between these callbacks.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.process;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.dbe.filters.SearchPattern;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.BookStockAndCompleteHUParameters;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder.ErrorDialogType;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.ProductInfo;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseLocationFragment extends NavigationBaseFragment<ProcessHandlingUnitData> {

    /**
     * False on creation and while the processing chain runs; set true by searchRacksById when the
     * rack needs no scan, or by enableProcessButton after a matching bin.
     */
    private boolean readyToProcess;
    private Button scanLocationButton;
    /**
     * May be null; handed unchanged to finishOrRestartDialog once booking succeeds.
     */
    private final String specialButtonTitle;
    /**
     * Filled by getOrderline from the first summary entry and read later by getCompatibleBin and
     * bookStockAndCompleteHU, so they only hold meaningful values after that response.
     */
    private long orderlineId, productId;
    /**
     * Item count of that same first orderline, sent with the booking parameters.
     */
    private int numberOfItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ro_show_locations;
    }

    public ChooseLocationFragment(ProcessHandlingUnitData processHandlingUnitData, @Nullable String specialButtonTitle) {
        super(processHandlingUnitData);
        this.specialButtonTitle = specialButtonTitle;
    }

    /**
     * Relabels the forward button to "process" and keeps it unavailable until a location is
     * confirmed, then builds the location list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listener.setSpecialNavigationStatusForward(true);
        listener.updateNavigationForwardButtonTitle(getResources().getString(R.string.process));
        readyToProcess = false;
        listener.update();

        setupUI();

        // Must run after setupUI, because scanLocationButton is only assigned there and its id
        // anchors the list below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, scanLocationButton.getId());

        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ListView listView = (ListView) getActivity().findViewById(R.id.ro_show_locations_layout);
        listView.setLayoutParams(layoutParams);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        if (data.getCurrentProductLocation() == null) {
            // No location chosen yet: the list then holds a single empty entry
            data.setCurrentProductLocation(null);
        }

        // The adapter's item count comes from the list captured here, while getView re-reads
        // data.getCurrentProductLocation() for the item to draw.
        ListAdapter adapter = new ArrayAdapter<ProductLocation>(getActivity(), android.R.layout.simple_list_item_single_choice, data.getCurrentProductLocation()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                View view = convertView;
                LocationViewHolder viewHolder;
                final ProductLocation productLocation;

                if (view == null) {
                    view = layoutInflater.inflate(R.layout.ro_show_locations_block_element, parent, false);
                    viewHolder = new LocationViewHolder();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (LocationViewHolder) view.getTag();
                }
                // A null entry, as stored when no location was chosen, gets no values and its
                // click only highlights the row.
                productLocation = data.getCurrentProductLocation() == null ? null : data.getCurrentProductLocation().get(position);

                if (productLocation != null) {
                    viewHolder.provideValues(productLocation);
                }

                final View finalConvertView = view;
                // The listener captures this row's location, so a recycled view is rebound on
                // every getView call.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelected(true, finalConvertView);
                        if (productLocation != null) {
                            searchRacksById(productLocation.rackId);
                            // Runs right after the rack request is queued, before its response
                            // sets readyToProcess.
                            listener.update();
                        }
                    }
                });

                return view;
            }
        };

        listView.setAdapter(adapter);
    }

    private void setupUI() {
        // Hides the change-location, process and add-location buttons; the scan button is shown
        // but disabled until searchRacksById finds a rack that requires scanning.
        FontUtils.setRobotoFont(getActivity().getApplicationContext(), getActivity().findViewById(R.id.ro_show_locations));
        Button addProductPutLocations = (Button) getActivity().findViewById(R.id.ro_add_product_put_locations_button);
        Button changeLocation = (Button) getActivity().findViewById(R.id.all_locations_btn);
        changeLocation.setVisibility(View.GONE);

        scanLocationButton = (Button) getActivity().findViewById(R.id.scan_location_button);
        initScanButton();
        Button processButton = (Button) getActivity().findViewById(R.id.ro_add_product_put_locations_process_button);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        scanLocationButton.setLayoutParams(layoutParams);
        scanLocationButton.setVisibility(View.VISIBLE);
        scanLocationButton.setEnabled(false);

        processButton.setVisibility(View.GONE);
        processButton.setGravity(Gravity.RIGHT);
        addProductPutLocations.setVisibility(View.GONE);
    }

    private void initScanButton() {
        scanLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Barcodes are only looked up when a handling unit is set; otherwise the barcode
                // is dropped and no confirmation is reported.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(view.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        if (data.getHandlingUnit() != null) {
                            searchBinByBarcode(barcode, barcodeConfirmation);
                        }
                    }
                });
            }
        });
    }

    /**
     * The physical scan key triggers the same scan button, so it is inert while that button is
     * disabled.
     */
    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanLocationButton;
    }

    /**
     * Exact search of the bins index for the barcode. No hit reports an invalid barcode; one hit
     * is accepted only if its rackId equals the first current location's rackId (e.g. bin on rack
     * 7 and location on rack 7 enables processing, rack 8 shows bin_not_found); several hits open
     * the picker. An unsuccessful response does nothing beyond super.onResponse.
     */
    private void searchBinByBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        final Call<Map<String, Bin>> searchBinsCall = W2MOBase.getSearchService().searchBins(warehouseId, ObjectSearchMapping.BINS.getIndexName(), barcode,
                true, SearchPattern.EXACT.getIndexKey());
        searchBinsCall.enqueue(new RetrofitCallBack<Map<String, Bin>>() {
            @Override
            public void onResponse(Call<Map<String, Bin>> call, Response<Map<String, Bin>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final Collection<Bin> bins = response.body().values();
                    if (bins.isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                    } else if (bins.size() == 1) {
                        if (bins.iterator().next().rackId == data.getCurrentProductLocation().get(0).rackId) {
                            enableProcessButton();
                        } else {
                            appState.getDialogHolder().add(ErrorDialogType.ERROR, R.string.bin_not_found);
                        }
                    } else {
                        showChooseProductDialog(new ArrayList<>(bins));
                    }
                }
            }
        });
    }

    /**
     * Loads the tapped location's rack. A rack requiring scanning enables the scan button and
     * blocks forward; any other case, including an empty body, unlocks forward immediately.
     */
    private void searchRacksById(int rackId) {
        final Call<Rack> rackIDCall = W2MOBase.getRetrieveService().retrieveRackByID(warehouseId, rackId);
        rackIDCall.enqueue(new RetrofitCallBack<Rack>() {
            @Override
            public void onResponse(Call<Rack> call, Response<Rack> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final Rack rack = response.body();
                    if (rack != null && rack.requiresScanning()) {
                        scanLocationButton.setEnabled(true);
                        readyToProcess = false;
                    } else {
                        scanLocationButton.setEnabled(false);
                        readyToProcess = true;
                        listener.update();
                    }
                }
            }
        });
    }

    /**
     * Disables the scan button so that a confirmed location is not scanned again, then allows
     * forward.
     */
    private void enableProcessButton() {
        scanLocationButton.setEnabled(false);
        readyToProcess = true;
        listener.update();
    }

    /**
     * Lists the bins that share the barcode using the ProductInfo holder; the chosen bin passes
     * the same rack check as a single search hit, with a different error text.
     */
    private void showChooseProductDialog(final List<Bin> bins) {
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        EntityPickerDialog<Bin> productEntityPickerDialog = new EntityPickerDialog<>(getActivity(), bins);
        productEntityPickerDialog.setAdapter(new ArrayAdapter<Bin>(getActivity(), android.R.layout.simple_list_item_single_choice, bins) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                ProductInfo viewHolder;
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
                    viewHolder = new ProductInfo();
                    viewHolder.init(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ProductInfo) view.getTag();
                }

                final Bin bin = bins.get(position);
                viewHolder.provideValues(bin);
                return view;
            }
        }).show(new IIn<Bin>() {
            @Override
            public void in(final Bin bin) {
                if (bin.rackId == data.getCurrentProductLocation().get(0).rackId) {
                    enableProcessButton();
                } else {
                    appState.getDialogHolder().add(ErrorDialogType.ERROR, getString(R.string.selected_wrong_location));
                }
            }
        });
    }

    /**
     * Requests the internal order's orderlines, passing 0, 200 and internalOrderChanged. An empty
     * summary shows order_not_completed and restarts the flow; otherwise only the first entry is
     * used.
     */
    private void getOrderline() {
        final Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> summaryList =
            W2MOBase.getOrdersService().getInternalMultiOrderlines(warehouseId, data.getHandlingUnit().internalOrderId, 0,
                200, data.getInternalOrderChanged());
        summaryList.enqueue(new RetrofitCallBack<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>>() {
            @Override
            public void onResponse(final Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> call, final Response<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (response.body().getSummary().isEmpty()) {
                        appState.getDialogHolder().add(ErrorDialogType.ERROR, getString(R.string.order_not_completed));
                        listener.restart();
                    } else {
                        orderlineId = response.body().getSummary().get(0).internalOrderline.getOrderlineId();
                        productId = response.body().getSummary().get(0).productId;
                        numberOfItems = response.body().getSummary().get(0).internalOrderline.getNumberOfItems();
                        getCompatibleBin();
                    }
                }
            }
        });
    }

    /**
     * Requests a compatible bin for the stored orderline, passing false, and forwards the returned
     * bin to the booking step.
     */
    private void getCompatibleBin() {
        final Call<Bin> createStockForInternalOrder = W2MOBase.getStockService().createStockForOrderCompatibleBin(warehouseId, data.getHandlingUnit().internalOrderId,
            orderlineId, false);
        createStockForInternalOrder.enqueue(new RetrofitCallBack<Bin>() {
            @Override
            public void onResponse(Call<Bin> call, Response<Bin> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    bookStockAndCompleteHU(response.body());
                }
            }
        });
    }

    /**
     * Parameters are: the product, the campaign, the compatible bin's rack and id, then the first
     * current location's rack and bin, the item count and the handling unit and order ids. On
     * success the body string and specialButtonTitle go to finishOrRestartDialog with true.
     */
    private void bookStockAndCompleteHU(final Bin stock) {
        BookStockAndCompleteHUParameters completeHUParameters = new BookStockAndCompleteHUParameters(productId, this.campaignId, stock.rackId, stock.id,
            data.getCurrentProductLocation().get(0).rackId,
            data.getCurrentProductLocation().get(0).binId,
            numberOfItems, data.getHandlingUnit().handlingUnitId, data.getHandlingUnit().internalOrderId);
        final Call<String> bookStockAndCompleteHU = W2MOBase.getStockService().bookStockAndCompleteHU(
            warehouseId, completeHUParameters);
        bookStockAndCompleteHU.enqueue(new RetrofitCallBack<String>() {
            @Override
            public void onResponse(final Call<String> call, final Response<String> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    listener.finishOrRestartDialog(true, response.body(), specialButtonTitle);
                }
            }
        });
    }

    /**
     * Reuses the product-info layout ids for rack, bin and a third field, which shows item counts
     * when isDisableChangeLocationInProcessHandlingUnit is set and the station name otherwise.
     */
    private class LocationViewHolder {

        private TextView rackTitle, binTitle, stationTitle;
        private TextView rackInfo, binInfo, stationInfo;

        public void init(View view) {
            rackInfo = (TextView) view.findViewById(R.id.product_name_value);
            rackTitle = (TextView) view.findViewById(R.id.product_name_title);

            binInfo = (TextView) view.findViewById(R.id.product_volume_value);
            binTitle = (TextView) view.findViewById(R.id.product_volume_title);

            stationInfo = (TextView) view.findViewById(R.id.product_number_of_items_value);
            stationTitle = (TextView) view.findViewById(R.id.number_of_items_title);

            rackTitle.setText(getString(R.string.rack));
            binTitle.setText(getString(R.string.bin));
            if (appState.isDisableChangeLocationInProcessHandlingUnit()) {
                stationTitle.setText(getString(R.string.number_of_items));
            } else {
                stationTitle.setText(getString(R.string.station));
            }
        }

        public void provideValues(ProductLocation productLocation) {
            rackInfo.setText(productLocation.rackName);
            binInfo.setText(productLocation.binName);
            if (appState.isDisableChangeLocationInProcessHandlingUnit()) {
                // Shows pieces, full cases and pallets, e.g. "3,0,1", until getNumberOfItems
                // overwrites it with the orderline count.
                stationInfo.setText(productLocation.pieces + "," + productLocation.fullCases + "," + productLocation.pallets);
                getNumberOfItems(stationInfo);
            } else {
                stationInfo.setText(productLocation.stationName);
            }
        }
    }

    /**
     * Paints the row green when selected and white otherwise; in this class it is only called with
     * true.
     */
    private static void setSelected(boolean isSelected, View view) {
        view.setBackgroundColor(isSelected ? Color.argb(255, 154, 210, 96) : Color.WHITE);
    }

    /**
     * Loads the whole internal order for the current campaign and writes the first orderline's
     * item count into the given view; one request is sent each time a row is bound.
     */
    public void getNumberOfItems(TextView stationInfo) {
        final Call<InternalOrderSummaryDto> orderlineSummary =
            W2MOBase.getOrdersService().getInternalOrderWithAllOrderlines(warehouseId, appState.getCurrentCampaignId(), data.getHandlingUnit().internalOrderId);
        orderlineSummary.enqueue(new RetrofitCallBack<InternalOrderSummaryDto>() {
            @Override
            public void onResponse(Call<InternalOrderSummaryDto> call, Response<InternalOrderSummaryDto> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    stationInfo.setText(String.valueOf(response.body().internalOrderlines.get(0).internalOrderline.getNumberOfItems()));
                }
            }
        });
    }

    @Override
    public void onNextNavigationButtonPressed() {
        if (data.getHandlingUnit() != null && data.getCurrentProductLocation() != null) {
            readyToProcess = false;
            listener.update();
            getOrderline();
        }
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return readyToProcess;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }
}
