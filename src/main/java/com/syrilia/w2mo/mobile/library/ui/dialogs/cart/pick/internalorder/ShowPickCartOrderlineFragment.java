/*
 * Walks a picker through the lines of one internal order on a cart, one line at a time, using the
 * inherited data holder as shared state. On start it either saves a line already held in data, or
 * fetches the order's changed date, starts the order and loads its referenced lines. The first
 * loaded line is shown, and the scan button asks for the bin and then the product barcode,
 * depending on the line's scan times and the doNotScanBin flag. Once no scan remains, vehicle
 * positions for the remaining lines become sorted cart packed orders. Every successful save resets
 * local state and reloads the lines; an empty load hands over to the end-point scan screen, and
 * back press offers cancel, continue or put on hold.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.IErrorHandler;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.SaveStraightInternalOrderlineProcessedParameters;
import com.syrilia.w2mo.mobile.library.entities.CartPackedOrder;
import com.syrilia.w2mo.mobile.library.entities.ProcessInternalOrderStoreResult;
import com.syrilia.w2mo.mobile.library.entities.StartOrderResult;
import com.syrilia.w2mo.mobile.library.entities.VehiclePosition;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.ProductImageLoader;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.shared.orderlines.InternalOrderlineQuantity;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Android re-creates fragments through a no-argument constructor, which this class lacks because
 * it takes its data and flag in its constructor, so the matching lint check is silenced.
 */
@SuppressLint("ValidFragment")
public class ShowPickCartOrderlineFragment extends NavigationBaseFragment<PickCartInternalOrderData> {

    private Button scanBarcodeButton;
    private Button skipOrderline;
    private Button completeAnywayButton;
    /**
     * Flipped by each tap on the product image to choose the next size; set back to false whenever
     * a line is shown or local data is reset.
     */
    private boolean isProductImageFullScreen;
    /**
     * Set once the bin label of the current line is matched; together with productScanned it
     * decides the next scan step, and resetData clears both after a save.
     */
    private boolean binScanned;
    private boolean productScanned;
    /**
     * When true, the bin step is skipped in handleBarcode and checkScanButton, the complete-anyway
     * button is hidden, and the flag is passed on to showScanEndPointFragment.
     */
    private final boolean doNotScanBin;

    public ShowPickCartOrderlineFragment(final PickCartInternalOrderData data, final boolean doNotScanBin) {
        super(data);
        this.doNotScanBin = doNotScanBin;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mo_detail;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog shown here is dismissed by the line-loading response, which both
        // branches reach: the first branch gets there through saveInternalOrder's reload.
        appState.showProgressDialog(getActivity());
        initView();
        // A summary already in data means a line is in progress, so it is shown and saved at once
        // instead of starting the order again.
        if (data.getOrderlineSummary() != null) {
            showInternalOrderInfo(data.getOrderlineSummary());
            saveInternalOrder();
        }
        else {
            // The changed date is fetched first because startInternalOrder needs it as an
            // argument; nothing happens after an unsuccessful response here.
            final Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
                .getInternalOrderChangedDate(warehouseId, appState.getCurrentCampaignId(), data.getVehicle().internalOrderId);
            dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {

                @Override
                public void onResponse(final Call<DateTime> call, final Response<DateTime> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        startInternalOrder(response.body());
                    }
                }
            });
        }
    }

    /**
     * Clears all per-line state, including data's current summary and packed orders, so the next
     * loaded line starts with both scan flags false.
     */
    private void resetData() {
        binScanned = false;
        productScanned = false;
        isProductImageFullScreen = false;
        data.setOrderlineSummary(null);
        data.setCartPackedOrders(null);
        data.resetNumberOfItems();
    }

    /**
     * Second step of the start chain; the changed date returned by the server, not the one passed
     * in, is handed to the line load.
     */
    private void startInternalOrder(final DateTime changedDate) {
        final Call<StartOrderResult> resultCall = W2MOBase.getOrdersService()
            .startInternalOrder(warehouseId, data.getVehicle().internalOrderId, true, changedDate);
        resultCall.enqueue(new RetrofitCallBack<StartOrderResult>() {

            @Override
            public void onResponse(final Call<StartOrderResult> call,
                                   final Response<StartOrderResult> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    getInternalMultiOrderlinesReferenced(response.body().changed);
                }
            }
        });
    }

    /**
     * Loads the order's referenced lines with the fixed arguments 0 and 200, and is the common
     * reload point after saves, stock removal and the continue choice.
     */
    private void getInternalMultiOrderlinesReferenced(final DateTime changedDate) {
        final Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> call = W2MOBase.getOrdersService()
            .getInternalMultiOrderlinesReferenced(warehouseId, data.getVehicle().internalOrderId, 0, 200,
                                                  changedDate);
        call.enqueue(new RetrofitCallBack<ProcessInternalMultiOrderResult<InternalOrderlineSummary>>() {

            @Override
            public void onResponse(final Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> call,
                                   final Response<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // This changed date is kept in data and sent with every later save, reload and
                    // status change.
                    data.setChanged(new DateTime(response.body().getChanged()));
                    // No lines left means the order is done here, so control passes to the
                    // end-point scan screen with false as the first argument.
                    if (response.body().getSummary().isEmpty()) {
                        appState.dismissProgressDialog();
                        ((PickCartWithInternalOrderActivity) getActivity()).showScanEndPointFragment(false,
                                                                                                     doNotScanBin);
                    }
                    else {
                        final List<InternalOrderlineSummary> summary = response.body().getSummary();
                        // Only the first line becomes the current one; the whole list goes on to
                        // provideValues, where its first entry may later be removed.
                        data.setOrderlineSummary(summary.get(0));
                        provideValues(summary);
                        appState.dismissProgressDialog();
                    }
                }
                else {
                    // On a failed load the non-cancelable dialog's only button also leads to the
                    // end-point scan screen, so the picker cannot stay on this screen.
                    appState.dismissProgressDialog();
                    final String errorMessage = getString(R.string.mo_loading_failed);
                    new AlertDialog.Builder(getActivity()).setMessage(errorMessage).setCancelable(false).setPositiveButton(
                            R.string.ok_button, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {
                                    ((PickCartWithInternalOrderActivity) getActivity()).showScanEndPointFragment(
                                            false, doNotScanBin);
                                }
                            }).show();
                }
            }
        });
    }

    private void initView() {
        // The layout is shared with other screens, so the progress bar and the new-put-location
        // view are hidden here.
        viewFinder.findView(R.id.progressBar).setVisibility(View.GONE);
        viewFinder.findView(R.id.assignNewPutLocation).setVisibility(View.GONE);
    }

    private void provideValues(final List<InternalOrderlineSummary> internalOrderlines) {
        // Order matters: initScanButtons may call getVehiclePositions at once, which removes the
        // first list entry, so the line is shown before that happens.
        showInternalOrderInfo(internalOrderlines.get(0));
        initScanButtons(internalOrderlines);
        initCompleteAnywayButton();
    }

    private void showInternalOrderInfo(final InternalOrderlineSummary orderlineSummary) {
        viewFinder.findTextView(R.id.moStepStation).setText(orderlineSummary.stationName);
        viewFinder.findTextView(R.id.moStepRack).setText(orderlineSummary.rackName);
        viewFinder.findTextView(R.id.moStepBin).setText(orderlineSummary.binName);
        viewFinder.findTextView(R.id.moStepProduct).setText(orderlineSummary.productName);
        viewFinder.findTextView(R.id.moStepProductDescription).setText(orderlineSummary.productDescription);
        viewFinder.findTextView(R.id.moStepPieces).setText(String.valueOf(orderlineSummary.pieces));
        viewFinder.findTextView(R.id.moStepCases).setText(String.valueOf(orderlineSummary.cases));
        viewFinder.findTextView(R.id.moStepPallets).setText(String.valueOf(orderlineSummary.pallets));
        // The title is filled from the order name with the fixed values 0 and 1.
        final String title = String.format(getString(R.string.moss_title), orderlineSummary.orderName, 0, 1);
        getActivity().setTitle(title);
        isProductImageFullScreen = false;
        ProductImageLoader.downloadProductImage(warehouseId, orderlineSummary.productId, viewFinder,
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(final View view) {
                                                        // Each tap flips the image between full screen and a
                                                        // small box; the flag holds the state before the
                                                        // tap.
                                                        RelativeLayout.LayoutParams layoutParams = null;
                                                        if (isProductImageFullScreen) {
                                                            // The small size is given in dp and turned into
                                                            // pixels by the screen density; at density 2.0, 130
                                                            // dp and 150 dp give 260 by 300 pixels, and the int
                                                            // cast drops any fraction.
                                                            final int width = (int) TypedValue
                                                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130,
                                                                                    getResources()
                                                                                            .getDisplayMetrics());
                                                            final int height = (int) TypedValue
                                                                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                                                                                    getResources()
                                                                                            .getDisplayMetrics());
                                                            layoutParams = new RelativeLayout.LayoutParams(width,
                                                                                                           height);
                                                            // The small image sits at the right edge, below the
                                                            // timer holder view.
                                                            layoutParams
                                                                    .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                            layoutParams
                                                                    .addRule(RelativeLayout.BELOW, R.id.moStepTimerHolder);
                                                        }
                                                        else {
                                                            layoutParams = new RelativeLayout.LayoutParams(
                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.MATCH_PARENT);
                                                        }
                                                        view.setLayoutParams(layoutParams);
                                                        // Brought to the front so the enlarged image covers
                                                        // the other views instead of sitting behind them.
                                                        view.bringToFront();
                                                        isProductImageFullScreen = !isProductImageFullScreen;
                                                    }
                                                });
    }

    /**
     * Runs once all required scans are done. It removes the current line from the caller's list in
     * place, so the same list, now holding only the remaining lines, is stored in data and used
     * for the position request.
     */
    private void getVehiclePositions(final List<InternalOrderlineSummary> orderlineSummaries) {
        orderlineSummaries.remove(0);
        data.setOrderlineSummaries(orderlineSummaries);
        final List<Long> internalOrderIds = new ArrayList<Long>();
        for (final InternalOrderlineSummary summary : orderlineSummaries) {
            // One id is added per remaining line, so an order with several lines appears more than
            // once in the request.
            internalOrderIds.add(summary.internalOrderId);
        }
        final Call<List<VehiclePosition>> listCall = W2MOBase.getVehicleService()
            .getVehiclePositionsByInternalOrderIds(warehouseId, internalOrderIds);
        listCall.enqueue(new RetrofitCallBack<List<VehiclePosition>>() {

            @Override
            public void onResponse(final Call<List<VehiclePosition>> call,
                                   final Response<List<VehiclePosition>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // The built packed orders are stored before listener.update, so the refreshed
                    // navigation sees them.
                    data.setCartPackedOrders(getCartPackedOrders(response.body(), orderlineSummaries));
                    listener.update();
                }
            }
        });
    }

    /**
     * Pairs each line with the first vehicle position of the same internal order; lines with no
     * such position are dropped. The item count is pieces + cases × fullCaseItems + pallets ×
     * packersPallet; for 3 pieces, 2 cases of 12 and 1 pallet of 100 that gives 3 + 24 + 100 =
     * 127.
     */
    private static List<CartPackedOrder> getCartPackedOrders(final Iterable<VehiclePosition> vehiclePositions,
                                                             final Iterable<InternalOrderlineSummary> orderlineSummaries) {
        final List<CartPackedOrder> cartPackedOrders = new ArrayList<CartPackedOrder>();
        for (final InternalOrderlineSummary summary : orderlineSummaries) {
            for (final VehiclePosition vehiclePosition : vehiclePositions) {
                if (summary.internalOrderId == vehiclePosition.internalOrderId) {
                    cartPackedOrders.add(new CartPackedOrder(summary.internalOrderId, summary.internalOrderlineId,
                                                             summary.caseTypeId, summary.caseTypeName,
                                                             summary.orderName,
                                                             summary.pieces + summary.cases * summary.fullCaseItems +
                                                             summary.pallets * summary.packersPallet,
                                                             vehiclePosition.position, vehiclePosition.level));
                    // Stops at the first match, so each line yields at most one packed order even
                    // if several positions share its order id.
                    break;
                }
            }
        }
        sortCartPackedOrders(cartPackedOrders);
        return cartPackedOrders;
    }

    /**
     * Sorts in place by level ascending, then by position; for (1,5), (0,9), (1,2) as (level,
     * position) the result is (0,9), (1,2), (1,5).
     */
    private static void sortCartPackedOrders(final List<CartPackedOrder> cartPackedOrders) {
        Collections.sort(cartPackedOrders, new Comparator<CartPackedOrder>() {

            @Override
            public int compare(final CartPackedOrder lhs, final CartPackedOrder rhs) {
                int lComp = Integer.valueOf(lhs.level).compareTo(rhs.level);
                if (lComp == 0) {
                    lComp = Integer.valueOf(lhs.position).compareTo(rhs.position);
                }
                return lComp;
            }
        });
    }

    private void initCompleteAnywayButton() {
        completeAnywayButton = viewFinder.findButton(R.id.completeAnyway);
        skipOrderline = viewFinder.findButton(R.id.skipOrderline);
        // Skip is always shown and enabled when a line is loaded; the complete-anyway button is
        // shown only when the bin is scanned.
        skipOrderline.setVisibility(View.VISIBLE);
        skipOrderline.setEnabled(true);
        if (doNotScanBin) {
            completeAnywayButton.setVisibility(View.INVISIBLE);
        }
        else {
            completeAnywayButton.setVisibility(View.VISIBLE);
            completeAnywayButton.setEnabled(true);
        }
        completeAnywayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The button and both navigation buttons are disabled before the confirmation
                // dialog opens, so a second tap cannot start another confirmation.
                completeAnywayButton.setEnabled(false);
                listener.setEnableNextButton(false);
                listener.setEnablePreviousButton(false);
                showCompleteAnywayConfirmation(new IOut<Void>() {

                    @Override
                    public Void out() {
                        // On yes, local data is cleared before leaving for the end-point screen
                        // with true as the first argument.
                        resetData();
                        ((PickCartWithInternalOrderActivity) getActivity()).showScanEndPointFragment(true,
                                                                                                     doNotScanBin);
                        return null;
                    }
                }, new IOut<Void>() {

                    @Override
                    public Void out() {
                        // On no, only the complete-anyway button is enabled again.
                        completeAnywayButton.setEnabled(true);
                        return null;
                    }
                });
            }
        });
        skipOrderline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                listener.setEnableNextButton(false);
                listener.setEnablePreviousButton(false);
                // Skip is disabled while the save is running so the same line is not saved twice.
                skipOrderline.setEnabled(false);
                data.resetNumberOfItems();
                final InternalOrderlineSummary summary = data.getOrderlineSummary();
                // A zero quantity for the current line is added to data's quantity list, and
                // saveInternalOrder sends that list to the server.
                data.getInternalOrderlineQuantities()
                    .add(new InternalOrderlineQuantity(summary.internalOrderId, summary.internalOrderlineId, 0));
                saveInternalOrder();
            }
        });
    }

    private void initScanButtons(final List<InternalOrderlineSummary> orderlineSummary) {
        scanBarcodeButton = viewFinder.findButton(R.id.scan_barcode_button);
        // The scan handler holds the same list object that getVehiclePositions later shortens, so
        // get(0) in handleBarcode reads whatever entry is first at scan time.
        scanBarcodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanBarcodeButton.getId(),
                                                                           new IBarcodeConfirmationHandler() {

                                                                               @Override
                                                                               public void processBarcode(
                                                                                       final String barcode,
                                                                                       final IBarcodeConfirmation barcodeConfirmation) {
                                                                                   handleBarcode(orderlineSummary,
                                                                                                 barcode,
                                                                                                 barcodeConfirmation);
                                                                               }
                                                                           });
            }
        });
        // Sets the button text for the first required step, or goes straight to vehicle positions
        // when this line needs no scan.
        checkScanButton(orderlineSummary);
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        // The device's physical scan key acts through the same button as an on-screen tap.
        return scanBarcodeButton;
    }

    private void handleBarcode(final List<InternalOrderlineSummary> orderlineSummary, final String barcode,
                               final IBarcodeConfirmation barcodeConfirmation) {
        final InternalOrderlineSummary summary = orderlineSummary.get(0);
        // The bin step applies only when the rack scan time is positive, the bin is not yet
        // matched, bin scanning is not disabled and the barcode equals the bin name exactly.
        if (summary.scanTimeRack > 0.0f && !binScanned && summary.binName.equals(barcode) && !doNotScanBin) {
            binScanned = true;
            checkScanButton(orderlineSummary);
        }
        else if (summary.scanTimeFirstProduct > 0.0f && !productScanned &&
                 isCorrectProductBarcode(barcode, summary)) {
            productScanned = true;
            if (doNotScanBin) {
                completeAnywayButton.setVisibility(View.INVISIBLE);
            }
            checkScanButton(orderlineSummary);
        }
        else {
            // Any barcode matching no pending step, including a repeat of one already accepted, is
            // reported as invalid and changes no state.
            barcodeConfirmation.reportInvalidBarcode();
        }
    }

    private static boolean isCorrectProductBarcode(final String scannedBarcode,
                                                   final InternalOrderlineSummary summary) {
        final Long eanCode = Utils.getEanCodeFromString(scannedBarcode);
        // Since && binds before ||, this reads as (parsed EAN is non-null and equals the product's
        // EAN) or (the raw string is in the line's barcode list); an unparsable barcode can still
        // match through the list.
        return eanCode != null && summary.productEanCode == eanCode || summary.barcodes.contains(scannedBarcode);
    }

    private void checkScanButton(final List<InternalOrderlineSummary> orderlineSummary) {
        scanBarcodeButton.setVisibility(View.VISIBLE);
        // Same conditions as handleBarcode; for example, with rack scan time 0 and first-product
        // scan time 2.5 the button asks for the product barcode.
        if (orderlineSummary.get(0).scanTimeRack > 0.0f && !binScanned && !doNotScanBin) {
            scanBarcodeButton.setText(R.string.scan_bin);
        }
        else if (orderlineSummary.get(0).scanTimeFirstProduct > 0.0f && !productScanned) {
            scanBarcodeButton.setText(R.string.scan_product_barcode);
        }
        else {
            // Once no step remains, the button is hidden and the vehicle positions are fetched.
            scanBarcodeButton.setVisibility(View.GONE);
            getVehiclePositions(orderlineSummary);
        }
    }

    private void saveInternalOrder() {
        // Needs a current summary in data; it is kept in a local variable because resetData clears
        // data's copy before removeAssignmentAndStock uses it.
        final InternalOrderlineSummary orderlineSummary = data.getOrderlineSummary();
        final SaveStraightInternalOrderlineProcessedParameters parameters = new SaveStraightInternalOrderlineProcessedParameters(
                orderlineSummary.internalOrderId, orderlineSummary.internalOrderlineId, data.getTotalNumberOfItems(),
                data.getChanged(), data.getInternalOrderlineQuantities(), data.getChanged());
        final Call<ProcessInternalOrderStoreResult> call = W2MOBase.getOrdersService()
            .saveStraightInternalOrderlineProcessed(warehouseId, parameters);
        call.enqueue(new RetrofitCallBack<ProcessInternalOrderStoreResult>() {

            @Override
            public void onResponse(final Call<ProcessInternalOrderStoreResult> call,
                                   final Response<ProcessInternalOrderStoreResult> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final ProcessInternalOrderStoreResult orderStoreResult = response.body();
                    // If the server cleared the bin, the bin assignment and stock are removed
                    // before the lines are reloaded. Local data is reset in that path too.
                    if (orderStoreResult.binWasCleared) {
                        resetData();
                        removeAssignmentAndStock(orderlineSummary);
                    }
                    else {
                        // After a normal save, local state and the scan counter are reset and
                        // navigation is refreshed before the next lines are loaded.
                        resetData();
                        data.newScanCounter();
                        listener.update();
                        getInternalMultiOrderlinesReferenced(data.getChanged());
                    }
                }
            }
        });
    }

    private void removeAssignmentAndStock(final InternalOrderlineSummary orderlineSummary) {
        // Removes by the rack, bin and product ids of the saved line's underlying order line.
        final Call<Void> voidCall = W2MOBase.getStockService()
            .removeAssignmentAndStock(warehouseId, orderlineSummary.internalOrderline.getRackId(),
                                      orderlineSummary.internalOrderline.getBinId(),
                                      orderlineSummary.internalOrderline.getProductId());
        voidCall.enqueue(new RetrofitCallBack<Void>() {

            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                super.onResponse(call, response);
                // The lines are reloaded only after a successful removal.
                if (response.isSuccessful()) {
                    getInternalMultiOrderlinesReferenced(data.getChanged());
                }
            }
        });
    }

    private IErrorHandler getStoreErrorHandler() {
        return new IErrorHandler() {

            @Override
            public boolean handleError(final String error) {
                appState.dismissProgressDialog();
                showOnHoldMessage(error, false);
                return true;
            }
        };
    }

    /**
     * Either callback may be null and is then skipped; yes runs outYes and no runs outNo.
     */
    private void showCompleteAnywayConfirmation(final IOut<Void> outYes, @Nullable final IOut<Void> outNo) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.complete_order_anyway).setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (outYes != null) {
                            outYes.out();
                        }
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (outNo != null) {
                    outNo.out();
                }
            }
        }).show();
    }

    private void setInternalOrderStatusToHold(final boolean isComplete) {
        // isComplete true maps to ON_HOLD and false to ON_HOLD_DUE_TO_MISSING_PRODUCT.
        final InternalOrderStatus status = isComplete ? InternalOrderStatus.ON_HOLD :
                InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT;
        // A fresh changed date is fetched and passed to the status update, with false as the last
        // argument.
        final Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
            .getInternalOrderChangedDate(warehouseId, appState.getCurrentCampaignId(), data.getVehicle().internalOrderId);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {

            @Override
            public void onResponse(final Call<DateTime> call, final Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(
                            warehouseId, appState.getCurrentCampaignId(), data.getVehicle().internalOrderId,
                            status.getStatus(), response.body(), false);
                    booleanCall.enqueue(new RetrofitCallBack<Boolean>() {

                        @Override
                        public void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
                            super.onResponse(call, response);
                            // The activity is finished whether or not the status update succeeded,
                            // since no response check guards this call.
                            getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward navigation is allowed only when getCasedPackedOrders returns a non-null value.
        return data.getCasedPackedOrders() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    private final Runnable onImageLoaded = new Runnable() {

        @Override
        public void run() {
        }
    };

    @Override
    protected boolean isBackPressed() {
        // The back key opens the on-hold dialog with the cancel-confirmation text and isComplete
        // true, and returns true.
        showOnHoldMessage(getResources().getString(R.string.cancel_mo_confirmation), true);
        return true;
    }

    /**
     * Offers three choices: cancel finishes the activity, continue reloads the lines only when
     * isComplete is true, and put on hold sets the status chosen from isComplete.
     */
    private void showOnHoldMessage(final CharSequence message, final boolean isComplete) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.cancel_task,
                                                                                     new DialogInterface.OnClickListener() {

                                                                                         @Override
                                                                                         public void onClick(
                                                                                                 final DialogInterface dialog,
                                                                                                 final int id) {
                                                                                             getActivity().finish();
                                                                                         }
                                                                                     }).setNegativeButton(
                R.string.continue_current_task, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (isComplete) {
                            getInternalMultiOrderlinesReferenced(data.getChanged());
                        }
                    }
                }).setNeutralButton(R.string.put_on_hold, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                setInternalOrderStatusToHold(isComplete);
            }
        }).show();
    }
}
