/*
 * Runs one internal order on a warehouse scanning screen. It starts the order on the server, loads
 * its orderlines into mossSteps and shows the first step. It then walks the worker through a bin
 * scan and product scans, takes the entered pieces, cases and pallets, saves them, and finally
 * completes the order or puts it on hold. Every server call is an asynchronous Retrofit call, and
 * each next step is chained from the previous callback. Most write calls send mossItem's changed
 * time, and retrieveNewChangedTimeAndUpdateHandling refreshes that value and reports handling time
 * afterwards. The mode flags and productChooser are read during startup and in the load callbacks,
 * so they must be set before the fragment's activity is created.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.syrilia.w2mo.core.shared.entities.orders.IInternalOrderStatus;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.IErrorHandler;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.SaveStraightInternalOrderlineProcessedParameters;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;
import com.syrilia.w2mo.mobile.library.entities.ProcessInternalOrderStoreResult;
import com.syrilia.w2mo.mobile.library.entities.PutOrderlineLocation;
import com.syrilia.w2mo.mobile.library.entities.StartOrderResult;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.ScanItem;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.ProductChooser;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;
import com.syrilia.w2mo.util.enums.EnumLookup;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.functions.IOut;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Must be hosted by a BarcodeScanActivity whose application context is a W2MOBase.
 * onActivityCreated casts both, so any other host fails with a ClassCastException.
 */
public class InternalOrderFragment extends Fragment {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * drives the once-per-second countdown in updateTimeTask.
     */
    private final Handler mHandler = new Handler();
    /**
     * Read by provideVisibilityForScanState to decide whether the done list or the scan button is
     * shown. scanRackBarcodes, scanProductBarcodes and scanSuccessful move it forward.
     */
    private ScanState scanState = ScanState.SCAN_STATE_UNDEFINED;
    private ListView doneList;
    private View doneView;
    /**
     * Built with one entry per summary row in getInternalOrder. Almost all code treats index 0 as
     * the step being worked on; only the row scan listener and saveInternalOrder index it by list
     * position.
     */
    private MOSSStep[] mossSteps;
    private Button completeAnywayButton;
    private Button assignNewPutLocation;
    private ProductChooser productChooser;
    private IViewFinder viewFinder;
    private W2MOBase appState;
    private MOSSItem mossItem;
    /**
     * Toggled by clicks on the product image to switch between the small corner size and the
     * full-parent size.
     */
    private boolean isProductImageFullScreen;
    private final Runnable onImageLoaded = new Runnable() {
        @Override
        public void run() {
            isProductImageFullScreen = false;
        }
    };
    private InternalOrderStatus orderStatus;
    private BarcodeScanActivity activity;
    private TextView timeLabel;
    /**
     * Time budget in whole seconds, set by startProcessing. The label shows this budget minus the
     * seconds elapsed since startTime.
     */
    private int processingTime;
    private long startTime;
    /**
     * Reposts itself every 1000 ms until startProcessing or onDetach removes it. For example, with
     * a budget of 90 and 100 seconds elapsed it shows the formatted value of -10.
     */
    private final Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            int time = currentSeconds();
            timeLabel.setText(parseSeconds(processingTime - time));
            mHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Both listeners go through showConfirmation. The "anyway" listener calls
     * performComplete(true) and the plain one calls performComplete(false). manageUndoButton and
     * setupComplete choose which one the completeAnyway button uses.
     */
    private View.OnClickListener completeOnClickListener;
    private View.OnClickListener completeAnywayOnClickListener;
    private Button abortNewPutLocation;
    private MODoneAdapter adapter;
    private Button scanBarcodeButton;
    /**
     * Step whose row scan button was tapped last. multiScanProvider adds one unit to it on the
     * next successful scan and then clears it. While it is null, a successful scan builds the done
     * list instead.
     */
    private MOSSStep currentAddProductsStep;
    /**
     * Number of cases the pending row scan may count before later scans count pieces instead. It
     * is recomputed on each row scan tap.
     */
    private int currentStepCalculatedCases;
    /**
     * Bin name that leftover stock must be returned to. It is set in getProcessedOrderlineBin and
     * must equal the scanned barcode exactly in setupCompleteWithStock.
     */
    private String binNameToReturn;
    private View layoutInflatedView;
    /**
     * Selects the referenced load and save endpoints, hides the assign-new-put-location option and
     * relabels the show-all button. It is read in onActivityCreated, so setConsiderReferences must
     * run first.
     */
    private boolean considerReferences;
    /**
     * When set, the end of the order goes through the stock check in getProcessedOrderlineBin, and
     * both extra buttons are hidden on each step.
     */
    private boolean checkStock;
    private boolean additionalInformationAndFields;
    private boolean noScanProduct;
    /**
     * Package-private. It is read only when the stock check finds no leftover stock: the order
     * then completes at once instead of waiting for a tap.
     */
    boolean autoComplete;

    public static InternalOrderFragment newInstance() {
        return new InternalOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated root is kept so that onActivityCreated can build viewFinder on it; the host
        // activity is not yet available in this callback.
        layoutInflatedView = inflater.inflate(R.layout.activity_mo_detail, container, false);
        return layoutInflatedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached because several callbacks use it as the dialog context after getActivity() may
        // already return null.
        activity = (BarcodeScanActivity) getActivity();

        appState = (W2MOBase) activity.getApplicationContext();
        // Shared app-wide item. This fragment rewrites its changed time, line count, orderline id
        // and handling time as server replies arrive.
        mossItem = appState.getCurrentMOSSItem();

        viewFinder = ViewFinders.getViewFinder(layoutInflatedView);
        // Views and listeners must exist before the first server reply, because the load callbacks
        // use the buttons and viewFinder.
        initViews();
        startInternalOrder();
    }

    /**
     * Single reload point used after saves, undo, location changes and error dialogs. The mode
     * flag picks the endpoint, and both endpoints end in getInternalOrder.
     */
    protected void getMOInternalOrderlines() {
        if (considerReferences) {
            getInternalMultiOrderlinesReferenced();
        } else {
            getInternalMultiOrderlines();
        }
    }

    /**
     * Starts the order on the server with the current changed time. On success it stores the
     * returned changed time and line count, which calculateProcessingTimeAndStartTimer later uses,
     * and then loads the orderlines. On failure nothing further happens here.
     */
    private void startInternalOrder() {
        Call<StartOrderResult> resultCall = W2MOBase.getOrdersService()
                .startInternalOrder(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId(),
                        considerReferences, mossItem.getChangedTime());
        resultCall.enqueue(new RetrofitCallBack<StartOrderResult>() {
            @Override
            public void onResponse(Call<StartOrderResult> call,
                    Response<StartOrderResult> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    mossItem.setChangedTime(response.body().internalOrder.changed);
                    mossItem.setInternalOrderLinesCount(response.body().internalOrderLinesCount);
                    getMOInternalOrderlines();
                }
            }
        });
    }

    /**
     * Loads summaries with the fixed arguments 0 and 200. Unlike the referenced variant, an
     * unsuccessful reply shows no dialog here.
     */
    private void getInternalMultiOrderlines() {
        Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> resultCall = W2MOBase.getOrdersService()
                .getInternalMultiOrderlines(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId(), 0,
                        200, mossItem.getChangedTime());
        resultCall
                .enqueue(new RetrofitCallBack<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>>() {
                    @Override
                    public void onResponse(
                            Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> call,
                            Response<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            getInternalOrder(response.body());
                        }
                    }
                });
    }

    /**
     * Referenced-mode loader. An unsuccessful reply shows a non-cancelable dialog whose OK button
     * closes the host activity.
     */
    private void getInternalMultiOrderlinesReferenced() {
        Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> call = W2MOBase.getOrdersService()
                .getInternalMultiOrderlinesReferenced(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId(),
                        0,
                        200, mossItem.getChangedTime());
        call.enqueue(new RetrofitCallBack<ProcessInternalMultiOrderResult<InternalOrderlineSummary>>() {
            @Override
            public void onResponse(
                    Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> call,
                    Response<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    getInternalOrder(response.body());
                } else {
                    String errorMessage = getString(R.string.mo_loading_failed);
                    new AlertDialog.Builder(getActivity())
                            .setMessage(errorMessage)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok_button, (dialog, id) -> getActivity().finish()
                            ).show();
                }
            }
        });

    }

    /**
     * The wildcard lets both loaders pass their summary types. The status lookup yields null for
     * an unknown code. An empty summary ends here; only the LAST_PICK_PUT_WAS_DONE status then
     * sets up completion through manageUndoButton with false.
     */
    private void getInternalOrder(
            ProcessInternalMultiOrderResult<? extends InternalMultiOrderlinesSummary> result) {
        List<? extends InternalMultiOrderlinesSummary> summary = result.getSummary();
        orderStatus = EnumLookup.lookupEnumOrNull(InternalOrderStatus.class, result.getOrderStatus());
        mossItem.setChangedTime(new DateTime(result.getChanged()));
        if (summary.isEmpty()) {
            if (orderStatus == InternalOrderStatus.LAST_PICK_PUT_WAS_DONE) {
                manageUndoButton(orderStatus.getIndexKey(), false);
            }
            return;
        }

        mossSteps = new MOSSStep[summary.size()];
        for (int i = 0; i < summary.size(); i++) {
            mossSteps[i] = new MOSSStep(summary.get(i));
        }

        // Compares index keys, and the null check guards against an unrecognised status code. In
        // this state the remaining lines are hidden and the order is set up for completion rather
        // than scanning.
        if (orderStatus != null && orderStatus.getIndexKey()
                .equals(InternalOrderStatus.LAST_PICK_PUT_WAS_DONE.getIndexKey())) {
            setInternalOrderlineVisibilityWhileComplete();
            manageUndoButton(orderStatus.getIndexKey(), false);
        } else {
            if (mossSteps.length != 0) {
                // Records the first step's orderline id, which setInternalOrderlineLocation later
                // sends when a new put location is stored.
                mossItem.setInternalOrderlineId(mossSteps[0].getInternalOrderline().getOrderlineId());
            }
            if (result.isOrderInconsistent()) {
                // An inconsistent order skips the step display and goes straight to a completion
                // dialog, with the result's toString inserted into the message.
                complete(String.format(getString(R.string.mo_complete_inconsistent), result.toString()));
            } else {
                loaded();
                // Passing true keeps the completeAnyway button in "complete anyway" mode while
                // steps remain.
                manageUndoButton(result.getOrderStatus(), true);
                showCurrentStep();
            }
        }
    }

    /**
     * Last link of the stock check started by manageUndoButton through getProcessedOrderlineBin.
     * For example, if the orderline holds 10 items and the bin reports 12, the worker must return
     * stock; if the bin reports 10 or fewer, completion follows.
     */
    private void getStockLevels(int rackId, int binId, InternalOrderline internalOrderline) {
        Call<List<StockLevel>> listCall = W2MOBase.getStockService()
                .getStockLevels(appState.getCurrentWarehouseId(), binId, rackId);
        listCall.enqueue(new RetrofitCallBack<List<StockLevel>>() {
            @Override
            public void onResponse(Call<List<StockLevel>> call, Response<List<StockLevel>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<StockLevel> stockLevels = response.body();
                    // Stock of the orderline's product, or null if the bin holds none of it
                    StockLevel value = internalOrderline == null || stockLevels == null ? null :
                            Iterables.find(stockLevels, stockLevel -> stockLevel != null
                                    && stockLevel.productId == internalOrderline.getProductId(), null);
                    // Stock left in the bin beyond the orderline's items has to be returned before
                    // completing; otherwise the order completes by itself (autoComplete) or on a tap.
                    if (value != null && value.quantity > internalOrderline.getNumberOfItems()) {
                        setupCompleteWithStock();
                    } else if (autoComplete) {
                        performComplete(false);
                    } else {
                        setupComplete();
                    }
                }
            }
        });
    }

    /**
     * productChooser must already be set here, because the steps are registered with it before the
     * timer starts. The line count used for the time budget comes from startInternalOrder.
     */
    private void loaded() {
        if (considerReferences) {
            TextView finishButton = (TextView) getActivity().findViewById(R.id.showAllItemsButton);
            finishButton.setText(R.string.show_current);
        }
        productChooser.registerScanFragment(this, mossSteps);
        calculateProcessingTimeAndStartTimer(mossItem.getProcessingTime(), mossItem.getInternalOrderHandlingTime(),
                mossItem.getStatus(), mossSteps.length, mossItem.getInternalOrderLinesCount());

        if (mossSteps.length > 0) {
            showOrderStatus();
        } else {
            allItemsProcessed();
        }
    }

    /**
     * For an on-hold status (as judged by isStatusInBounds), the budget is scaled to the share of
     * lines left: 3 steps of 5 lines with 600 gives 4*600/6 = 400. Otherwise the handling time
     * already spent is subtracted: 600 - 150 = 450. startProcessing truncates the result to whole
     * seconds.
     */
    public void calculateProcessingTimeAndStartTimer(float processingTime, float handlingTime, int status, int length,
            int internalOrderLinesCount) {
        if (InternalOrderStatus.isStatusInBounds(status, InternalOrderStatus.ON_HOLD,
                InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION)) {
            startProcessing(((length + 1) * processingTime) / (internalOrderLinesCount + 1));
        } else {
            startProcessing(processingTime - handlingTime);
        }
    }

    /**
     * Non-cancelable dialog. OK completes normally; Cancel only closes the dialog and leaves the
     * screen as it is.
     */
    private void complete(CharSequence message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, (dialog, id) -> performComplete(false))
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                })
                .show();
    }

    /**
     * The adapter is given only mossSteps[0], so the done list always shows exactly one row. The
     * first successful scan after showCurrentStep reaches this method through multiScanProvider.
     */
    private void createDoneButtons() {
        View.OnClickListener onDoneButtonClickListener = v -> {
            // The button is disabled to block double submission. saveInternalOrder re-enables it
            // only when parsing fails.
            doneView = v;
            doneView.setEnabled(false);

            InternalOrderline internalOrderline = SavedLocations.getSavedLocations().getInternalOrderline();
            PutOrderlineLocation putOrderlineLocation = SavedLocations.getSavedLocations()
                    .getPutOrderlineLocation();
            // With no saved location, the quantities are saved directly. Otherwise the location is
            // written first, and its success callback calls saveInternalOrder.
            if (internalOrderline == null && putOrderlineLocation == null) {
                abortNewPutLocation.setVisibility(View.GONE);
                saveInternalOrder();
            } else {
                setInternalOrderlineLocation(false);
            }
        };
        View.OnClickListener onScanButtonClickListener = v -> {
            View parent = (View) v.getParent();
            // The step is found by the row's position, so the list contents must stay aligned with
            // mossSteps.
            int position = doneList.getPositionForView(parent);
            MOSSStep step = mossSteps[position];
            List<ScanItem> items = new ArrayList<>();
            ArrayList<String> barcodes = new ArrayList<>();
            if (ScanItem.isValidBarcode(step.getProductEanCode())) {
                barcodes.add(step.getProductEanCode());
            }
            if (ScanItem.isValidBarcode(step.getBarcodes())) {
                barcodes.addAll(step.getBarcodes());
            }
            // Null and "0" entries are dropped before the activity is told which barcodes to
            // expect for this row.
            barcodeListZeroElementValidation(barcodes);
            items.add(new ScanItem(getString(R.string.scan), barcodes));

            IViewFinder innerViewFinder = ViewFinders.getViewFinder(parent);
            activity.assertBarcodes(items, (Button)v, innerViewFinder.findView(R.id.mo_scanning));
            currentAddProductsStep = step;
            currentStepCalculatedCases = 0;
            // The case target is only set when the step has cases or pallets. For example, 24
            // items with 6 per case gives 4 cases; with 0 per case the item count is used, which
            // avoids a division by zero. Otherwise it stays 0, so every scan counts a piece.
            if(currentAddProductsStep.getCases() != 0 || currentAddProductsStep.getPallets()!= 0) {
                currentStepCalculatedCases =
                        currentAddProductsStep.getFullCaseItems() == 0 ?
                                currentAddProductsStep.getInternalOrderline().getNumberOfItems() :
                                currentAddProductsStep.getInternalOrderline().getNumberOfItems() /
                                        currentAddProductsStep.getFullCaseItems();
            }
            activity.scanBarcode(v.getId(),null);
        };

        // Mutable copy, so the adapter's list is not the fixed-size singleton list.
        adapter = new MODoneAdapter(activity.getApplicationContext(),
                new ArrayList<>(Collections.singletonList(mossSteps[0])), onDoneButtonClickListener,
                onScanButtonClickListener, noScanProduct);
        doneList.setAdapter(adapter);
    }

    /**
     * Removes null and "0" entries in place through the iterator, so the argument must be a list
     * that supports removal; every caller passes an ArrayList. An empty list stays empty.
     */
    private static void barcodeListZeroElementValidation(Iterable<String> barcodeList) {
        Iterator<String> iterator = barcodeList.iterator();
        while (iterator.hasNext()) {
            String barcode = iterator.next();
            if (barcode == null || "0".equals(barcode)) {
                iterator.remove();
            }
        }
    }

    /**
     * doneView must have been set by the done button, even when the call comes from
     * setInternalOrderlineLocation. The row's fields are read through doneView's parent.
     */
    private void saveInternalOrder() {
        int position = doneList.getPositionForView((View) doneView.getParent());
        MOSSStep step = mossSteps[position];
        InternalOrderline internalOrderline = step.getInternalOrderline();
        EditText numPieces = (EditText) ((View) doneView.getParent()).findViewById(R.id.mo_numPieces);
        EditText numCases = (EditText) ((View) doneView.getParent()).findViewById(R.id.mo_numCases);
        EditText numPallets = (EditText) ((View) doneView.getParent()).findViewById(R.id.mo_numPallets);
        // This first call only validates the input: Integer.parseInt throws NumberFormatException
        // on empty or non-numeric text, and the button is then re-enabled without a request.
        try {
            getNumberOfItems(numPieces, numCases, numPallets);
        } catch (NumberFormatException e) {
            doneView.setEnabled(true);
            return;
        }

        // Referenced mode uses the straight endpoint with a parameter object and an empty list;
        // otherwise the split-sort endpoint is used. Both handle the reply the same way.
        if (considerReferences) {
            SaveStraightInternalOrderlineProcessedParameters parameters = new SaveStraightInternalOrderlineProcessedParameters(
                    internalOrderline.getOrderId(), internalOrderline.getOrderlineId(),
                    getNumberOfItems(numPieces, numCases, numPallets),
                    InternalOrderline.updateRecorded(),
                    Collections.emptyList(), mossItem.getChangedTime());

            Call<ProcessInternalOrderStoreResult> call = W2MOBase.getOrdersService()
                    .saveStraightInternalOrderlineProcessed(appState.getCurrentWarehouseId(),
                            parameters);
            call.enqueue(new RetrofitCallBack<ProcessInternalOrderStoreResult>() {
                @Override
                public void onResponse(Call<ProcessInternalOrderStoreResult> call,
                        Response<ProcessInternalOrderStoreResult> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        ProcessInternalOrderStoreResult result = response.body();
                        // When the server reports the bin as cleared, the product assignment and
                        // stock are removed before the refresh. Otherwise the changed time is
                        // refreshed and the lines are reloaded directly.
                        if (result.binWasCleared) {
                            removeAssignmentAndStock(step);
                        } else {
                            retrieveNewChangedTimeAndUpdateHandling(false, false, true);
                        }
                    } else {
                        // OK reloads the lines. Put-on-hold chooses missing product when the
                        // orderline has items and missing location when it has none, and then
                        // closes the activity.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(response.message())
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok_button,
                                        (dialog, which) -> getMOInternalOrderlines())
                                .setNegativeButton(R.string.put_on_hold,
                                        (dialogInterface, i) -> retrieveInternalOrderAndProcess(
                                                internalOrderline.getOrderId(), internalOrderline.getNumberOfItems() > 0
                                                        ? InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT
                                                        : InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION, false,
                                                true)).show();
                    }
                }
            });

        } else {
            // Split-sort save. It sends the same total and changed time as the referenced path,
            // but as separate arguments.
            Call<ProcessInternalOrderStoreResult> call = W2MOBase.getOrdersService()
                    .saveSplitSortProcessedInternalOrderline(appState.getCurrentWarehouseId(),
                            internalOrderline.getOrderId(), internalOrderline.getOrderlineId(),
                            getNumberOfItems(numPieces, numCases, numPallets),
                            InternalOrderline.updateRecorded(), mossItem.getChangedTime());

            call.enqueue(new RetrofitCallBack<ProcessInternalOrderStoreResult>() {
                @Override
                public void onResponse(Call<ProcessInternalOrderStoreResult> call,
                        Response<ProcessInternalOrderStoreResult> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        ProcessInternalOrderStoreResult orderStoreResult = response.body();
                        if (orderStoreResult.binWasCleared) {
                            removeAssignmentAndStock(step);
                        } else {
                            retrieveNewChangedTimeAndUpdateHandling(false, false, true);
                        }
                    } else {
                        // Same recovery choices as the referenced path: reload, or put on hold
                        // with a reason chosen from the orderline's item count.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(response.message())
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok_button,
                                        (dialog, which) -> getMOInternalOrderlines())
                                .setNegativeButton(R.string.put_on_hold,
                                        (dialogInterface, i) -> retrieveInternalOrderAndProcess(
                                                internalOrderline.getOrderId(), internalOrderline.getNumberOfItems() > 0
                                                        ? InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT
                                                        : InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION, false,
                                                true)).show();
                    }
                }
            });
        }

    }

    /**
     * Adds the elapsed seconds to the local handling time and reports them to the server. On
     * success it stores the returned changed time, then optionally creates the report, finishes
     * the activity and reloads the lines, in that order. Any failure finishes the activity.
     */
    private void updateInternalOrderHandlingTime(boolean onComplete, final boolean finishActivity,
            boolean getMultiInternalOrders) {
        mossItem.setInternalOrderHandlingTime(mossItem.getInternalOrderHandlingTime() + currentSeconds());
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
                .updateInternalOrderHandlingTime(appState.getCurrentWarehouseId(), appState.getCurrentCampaignId(),
                        mossItem.getInternalOrderId(), currentSeconds(), mossItem.getChangedTime());
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    mossItem.setChangedTime(response.body());
                    if (onComplete) {
                        createOnInternalOrderCompleteReport();
                    }
                    if (finishActivity) {
                        activity.finish();
                    }
                    if (getMultiInternalOrders) {
                        getMOInternalOrderlines();
                    }
                } else {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Creates the processing report after completion. Only a successful reply closes the activity.
     */
    private void createOnInternalOrderCompleteReport() {
        Call<Void> stringCall = W2MOBase.getOrdersService()
                .createInternalOrderProcessingReport(appState.getCurrentWarehouseId(),
                        appState.getCurrentCampaignId(), mossItem.getInternalOrderId(), mossItem.getChangedTime());
        stringCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    activity.finish();
                }
            }
        });

    }

    /**
     * Public entry for a hold the user asked for, using the current order's id.
     */
    public void setInternalOrderStatusToHold(boolean onComplete, boolean finishActivity) {
        retrieveInternalOrderAndProcess(mossItem.getInternalOrderId(),
                InternalOrderStatus.ON_HOLD_ON_SPECIAL_USER_REQUEST, onComplete, finishActivity);
    }

    /**
     * Two steps: fetch a fresh changed time, then set the status with it, so the status request
     * never carries a stale value.
     */
    private void retrieveInternalOrderAndProcess(long orderId, IInternalOrderStatus internalOrderStatus,
            boolean onComplete, boolean finishActivity) {
        retrieveInternalOrderChangeTime(
                changed -> executePutOnHoldRequest(changed, orderId, internalOrderStatus, onComplete, finishActivity));
    }

    /**
     * The callback runs only on a successful reply. If the reply fails, the chain that passed the
     * callback stops silently.
     */
    private void retrieveInternalOrderChangeTime(IIn<DateTime> function) {
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
                .getInternalOrderChangedDate(appState.getCurrentWarehouseId(), appState.getCurrentCampaignId(),
                        mossItem.getInternalOrderId());
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    function.in(response.body());
                }
            }
        });
    }

    /**
     * The response is not checked: whether or not the status was set, the chain moves on to
     * refresh the changed time and handling time.
     */
    private void executePutOnHoldRequest(DateTime changed, long orderId, IInternalOrderStatus internalOrderStatus,
            boolean onComplete, boolean finishActivity) {
        Call<Boolean> booleanCall =
                W2MOBase.getOrdersService()
                        .setInternalOrderStatus(appState.getCurrentWarehouseId(), appState.getCurrentCampaignId(),
                                orderId, internalOrderStatus.getStatus(), changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);
                retrieveNewChangedTimeAndUpdateHandling(onComplete, finishActivity, false);
            }
        });
    }

    /**
     * Most write flows end here: first the new changed time is fetched and stored, then the
     * handling time is updated with the given follow-up flags.
     */
    private void retrieveNewChangedTimeAndUpdateHandling(boolean onComplete, boolean finishActivity,
            boolean getMultiInternalOrderLines) {
        retrieveInternalOrderChangeTime(changed -> {
            mossItem.setChangedTime(changed);
            updateInternalOrderHandlingTime(onComplete, finishActivity, getMultiInternalOrderLines);
        });
    }

    /**
     * Builds an error handler with the same dialog as the save failures: OK reloads, and
     * put-on-hold picks the reason from positiveStock. Returning true reports to the handler's
     * caller that the error was shown.
     */
    private IErrorHandler getStoreErrorHandler(long orderId, boolean positiveStock) {
        return (error) -> {
            new AlertDialog.Builder(getActivity())
                    .setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_button, (dialog, which) -> getMOInternalOrderlines())
                    .setNegativeButton(R.string.put_on_hold, (dialogInterface, i) ->
                            retrieveInternalOrderAndProcess(orderId,
                                    positiveStock ? InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT :
                                            InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION, false, true))
                    .show();
            return true;
        };
    }

    /**
     * Runs when a save cleared the bin. It removes the assignment of this product to the
     * orderline's rack and bin, then refreshes the changed time and reloads the lines.
     */
    private void removeAssignmentAndStock(MOSSStep step) {
        Call<Void> voidCall = W2MOBase.getStockService()
                .removeAssignmentAndStock(appState.getCurrentWarehouseId(), step.getInternalOrderline().getRackId(),
                        step.getInternalOrderline().getBinId(), step.getInternalOrderline().getProductId());
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    retrieveNewChangedTimeAndUpdateHandling(false, false, true);
                }
            }
        });
    }

    /**
     * Always uses mossSteps[0]'s case and pallet sizes. With 6 items per case, 10 cases per
     * pallet, and 2 pieces, 3 cases and 1 pallet entered, the total is 18 + 2 + 60 = 80. Empty or
     * non-numeric fields throw NumberFormatException.
     */
    private int getNumberOfItems(EditText numPieces, EditText numCases, EditText numPallets) {
        int pieces = Integer.parseInt(numPieces.getText().toString());
        int cases = Integer.parseInt(numCases.getText().toString());
        int pallets = Integer.parseInt(numPallets.getText().toString());

        return (mossSteps[0].getFullCaseItems() * cases) + pieces +
                (mossSteps[0].getPackersPallet() * pallets * mossSteps[0].getFullCaseItems());
    }

    /**
     * Renders mossSteps[0] into the labels. doneList is looked up here, so
     * provideVisibilityForScanState and createDoneButtons depend on this method having run first.
     */
    private void showCurrentStep() {
        MOSSStep step = mossSteps[0];

        TextView station = viewFinder.findTextView(R.id.moStepStation);
        station.setText(step.getStationName());

        TextView rack = viewFinder.findTextView(R.id.moStepRack);
        rack.setText(step.getRackName());

        TextView bin = viewFinder.findTextView(R.id.moStepBin);
        bin.setText(step.getBinName());

        TextView product = viewFinder.findTextView(R.id.moStepProduct);
        product.setText(step.getProductName());

        TextView productDescription = viewFinder.findTextView(R.id.moStepProductDescription);
        productDescription.setText(step.getProductDescription());

        TextView pieces = viewFinder.findTextView(R.id.moStepPieces);
        pieces.setText(String.valueOf(step.getPieces()));

        TextView cases = viewFinder.findTextView(R.id.moStepCases);
        cases.setText(String.valueOf(step.getCases()));

        TextView pallets = viewFinder.findTextView(R.id.moStepPallets);
        pallets.setText(String.valueOf(step.getPallets()));

        // The extra mode shows the first pick and put bin names (null shown as empty) and enlarges
        // the main labels to size 26.
        if (additionalInformationAndFields) {
            TextView binTitle = viewFinder.findTextView(R.id.moStepBinText);
            TextView piecesTitle = viewFinder.findTextView(R.id.moStepPiecesText);
            TextView casesTitle = viewFinder.findTextView(R.id.moStepCasesText);
            TextView palletsTitle = viewFinder.findTextView(R.id.moStepPalletsText);
            TextView pickBin = viewFinder.findTextView(R.id.moPickBinValue);
            TextView putBin = viewFinder.findTextView(R.id.moPutBinValue);

            pickBin.setText(Strings.nullToEmpty(mossItem.getFirstPickingBinName()));
            putBin.setText(Strings.nullToEmpty(mossItem.getFirstPuttingBinName()));
            Utils.setVisibility(View.VISIBLE, viewFinder.findView(R.id.moPutBin), viewFinder.findView(R.id.moPickBin));
            Utils.setTextViewSize(26, bin, pieces, cases, pallets, binTitle, piecesTitle, casesTitle, palletsTitle);
        }

        ProgressBar loadingSpinner = viewFinder.findView(R.id.progressBar);
        loadingSpinner.setVisibility(View.GONE);

        // The new put location option appears only outside referenced mode and only when pieces,
        // cases and pallets are all zero or less. For example, 0, 0 and -2 gives a maximum of 0,
        // so it is shown.
        if (!considerReferences &&
                (Math.max(step.getPieces(), Math.max(step.getCases(), step.getPallets())) <= 0)) {
            assignNewPutLocation.setVisibility(View.VISIBLE);
        } else {
            assignNewPutLocation.setVisibility(View.GONE);
        }

        // The stock-check mode hides both buttons for every step, overriding the choice made just
        // above.
        if (checkStock) {
            assignNewPutLocation.setVisibility(View.GONE);
            completeAnywayButton.setVisibility(View.GONE);
        }

        // The title is given 0 as the processed count and the number of loaded steps as the total.
        String title = String.format(getString(R.string.moss_title), mossItem.getInternalOrderName(), 0,
                mossSteps.length);

        activity.setTitle(title);

        doneList = viewFinder.findView(R.id.mostraight_done_list);

        // Clicking the image toggles it between 130 by 150 dip, aligned right below the timer, and
        // full parent size, and raises it above its siblings.
        ProductImageLoader
                .downloadProductImage(appState.getCurrentWarehouseId(), step.getProductId(), viewFinder,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RelativeLayout.LayoutParams layoutParams;
                                if (isProductImageFullScreen) {
                                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            130, getResources().getDisplayMetrics());
                                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            150, getResources().getDisplayMetrics());
                                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.moStepTimerHolder);
                                } else {
                                    layoutParams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT);
                                }

                                view.setLayoutParams(layoutParams);
                                view.bringToFront();
                                isProductImageFullScreen = !isProductImageFullScreen;
                            }
                        });
        doneList.setVisibility(View.GONE);

        // Clearing the pending row scan means the next successful scan builds the done list
        // instead of counting a unit.
        currentAddProductsStep = null;
        scanRackBarcodes();
    }

    /**
     * A bin scan is required only when the step's scanTimeRack is positive; otherwise the flow
     * moves straight to the product scan. The expected barcode is taken from the bin label, so
     * after showNewLocation it is the new bin's name.
     */
    private void scanRackBarcodes() {
        provideVisibilityForScanState();
        MOSSStep currentMOStep = mossSteps[0];

        if (currentMOStep.getScanTimeRack() > 0) {

            List<ScanItem> scanItems = new ArrayList<>();
            List<String> barcodeBarcodes = new ArrayList<>();

            if (viewFinder.findTextView(R.id.moStepBin).getText() == currentMOStep.getBinName()) {
                barcodeBarcodes.add(currentMOStep.getBinName());
            } else {
                barcodeBarcodes.add(viewFinder.findTextView(R.id.moStepBin).getText().toString());
            }

            // A "0" bin name counts as having no barcode: a toast is shown, and the undefined
            // state hides both the list and the scan button.
            if (barcodeBarcodes.isEmpty() || "0".equals(barcodeBarcodes.get(0))) {
                Toast.makeText(activity,
                        String.format(getString(R.string._dont_have_any_barcode), getString(R.string.bin)),
                        Toast.LENGTH_LONG).show();
                scanState = ScanState.SCAN_STATE_UNDEFINED;
                provideVisibilityForScanState();
            } else {
                barcodeListZeroElementValidation(barcodeBarcodes);
                ScanItem rackScanItem = new ScanItem(getString(R.string.scan_bin_barcode), barcodeBarcodes);
                // The scan button's listener is replaced so that a barcode equal to the activity's
                // current expected item advances the state machine; any other barcode is reported
                // as invalid.
                scanBarcodeButton.setOnClickListener(v -> ((BarcodeScanActivity) getActivity())
                        .scanBarcodeWithConfirmationHandler(scanBarcodeButton.getId(),
                                (barcode, barcodeConfirmation) -> {
                                    if (((BarcodeScanActivity) getActivity()).getCurrentItemToScan().equals(barcode)) {
                                        scanSuccessful();
                                    } else {
                                        barcodeConfirmation.reportInvalidBarcode();
                                    }
                                }));
                scanItems.add(rackScanItem);
                activity.assertBarcodes(scanItems);
                scanState = ScanState.SCAN_RACK;
                provideVisibilityForScanState();
            }
        } else {
            scanProductBarcodes();
        }
    }

    /**
     * A product scan is required only when product scanning is on, scanTimeFirstProduct is
     * positive and the put quantity is positive. Otherwise the done list is shown right away.
     */
    private void scanProductBarcodes() {
        MOSSStep currentMOStep = mossSteps[0];

        if (!noScanProduct && currentMOStep.getScanTimeFirstProduct() > 0 &&
                currentMOStep.getPutInternalOrderQuantity() > 0) {

            List<ScanItem> scanItems = new ArrayList<>();

            List<String> productBarcodes = new ArrayList<>();
            if (ScanItem.isValidBarcode(currentMOStep.getProductEanCode())) {
                productBarcodes.add(currentMOStep.getProductEanCode());
            }
            if (ScanItem.isValidBarcode(currentMOStep.getBarcodes())) {
                productBarcodes.addAll(currentMOStep.getBarcodes());
            }
            if (productBarcodes.isEmpty()) {
                Toast.makeText(activity,
                        String.format(getString(R.string._dont_have_any_barcode), getString(R.string.product)),
                        Toast.LENGTH_LONG).show();
                scanState = ScanState.SCAN_STATE_UNDEFINED;
                provideVisibilityForScanState();
            } else {
                barcodeListZeroElementValidation(productBarcodes);
                ScanItem productScanItem = new ScanItem(getString(R.string.scan_product_barcode),
                        productBarcodes);
                scanItems.add(productScanItem);
                // With scanTimeNextProduct equal to 0, a single product scan is required before
                // the list appears. Otherwise the list appears at once, and each row's own scan
                // button counts units.
                if (currentMOStep.getScanTimeNextProduct() == 0) {
                    scanState = ScanState.SCAN_ONE_PRODUCT;
                    provideVisibilityForScanState();
                    activity.assertBarcodes(scanItems);
                } else {
                    scanState = ScanState.SCAN_MULTI_PRODUCT_OR_NONE_PRODUCTS;
                    scanSuccessful();
                }
            }
        } else {
            scanState = ScanState.SCAN_MULTI_PRODUCT_OR_NONE_PRODUCTS;
            scanSuccessful();
        }
    }

    /**
     * State machine step. A bin scan leads on to the product scan. A single product scan switches
     * to the multi state and falls through into the default branch, which shows the list and
     * counts the scan or builds the done list.
     */
    public void scanSuccessful() {
        switch (scanState) {
            case SCAN_RACK:
                scanProductBarcodes();
                break;
            case SCAN_ONE_PRODUCT:
                scanState = ScanState.SCAN_MULTI_PRODUCT_OR_NONE_PRODUCTS;
            default:
                provideVisibilityForScanState();
                multiScanProvider();
                break;
        }
    }

    /**
     * With a row scan pending, each scan adds one case until the case target is reached, then one
     * piece. The sign follows the target or the step's pieces, so negative quantities count down:
     * a target of -3 and a current -1 give -2.
     */
    private void multiScanProvider() {
        if (currentAddProductsStep != null) {
            int currentPutQuantityPieces = currentAddProductsStep.getCurrentPutQuantityPieces();
            int currentPutQuantityCases = currentAddProductsStep.getCurrentPutQuantityCases();
            if(Math.abs(currentStepCalculatedCases) > Math.abs(currentPutQuantityCases)) {
                currentPutQuantityCases = (Math.abs(currentPutQuantityCases)+1) * Integer.signum(currentStepCalculatedCases);
                currentAddProductsStep.setCurrentPutQuantityCases(currentPutQuantityCases);
            } else {
                currentPutQuantityPieces = (Math.abs(currentPutQuantityPieces)+1) * Integer.signum(currentAddProductsStep.getPieces());
                currentAddProductsStep.setCurrentPutQuantityPieces(currentPutQuantityPieces);
            }
            adapter.notifyDataSetChanged();
            currentAddProductsStep = null;
        } else {
            // No row scan is pending, so this scan is the one that opens the quantity list.
            createDoneButtons();
        }
    }

    /**
     * Asks the server to undo the last processed orderline of the order. On success the orderline
     * views are shown again and the lines reloaded; on failure the server message is shown, using
     * the cached activity if the fragment is detached.
     */
    public void undo() {
        Call<Integer> integerCall = W2MOBase.getOrdersService()
                .undoProcessedInternalOrderline(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId(), true,
                        mossItem.getChangedTime());

        integerCall.enqueue(new RetrofitCallBack<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    setInternalOrderlineVisibility(View.VISIBLE);
                    getMOInternalOrderlines();
                } else {
                    new AlertDialog.Builder(getActivity() != null ? getActivity() : activity)
                            .setMessage(response.message())
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok_button, null)
                            .show();
                }
            }
        });
    }

    /**
     * Truncates the budget to whole seconds and restarts the clock. Removing the pending task
     * before posting keeps a single timer loop running; the first tick comes after 100 ms.
     */
    private void startProcessing(float processingTime) {
        this.processingTime = (int) processingTime;
        startTime = System.currentTimeMillis();
        mHandler.removeCallbacks(updateTimeTask);
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Whole seconds since startProcessing, truncated: 2999 ms gives 2.
     */
    private int currentSeconds() {
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Zero and negative values get a "-" prefix, because the test is seconds > 0. The absolute
     * value is formatted as a time of day with TimeFormat.HH_MM_SS, so -75 becomes "-" followed by
     * the formatted 75 seconds.
     */
    private static CharSequence parseSeconds(int seconds) {
        String s = seconds > 0 ? "" : "-";
        LocalTime lo = LocalTime.fromMillisOfDay(Math.abs(seconds) * 1000);
        return s + TimeFormat.HH_MM_SS.format(lo);
    }

    /**
     * Must be set before the orderlines finish loading, because loaded registers the steps with
     * the chooser.
     */
    public void setProductChooser(ProductChooser productChooser) {
        this.productChooser = productChooser;
    }

    /**
     * Re-renders from mossSteps[0] and restarts the scan sequence from the bin scan.
     */
    public void nextStepsChosen() {
        showCurrentStep();
    }

    /**
     * Offers normal completion through the dialog and hides the completeAnyway button.
     */
    public void allItemsProcessed() {
        complete(getString(R.string.mo_completed));
        completeAnywayButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing while the activity has no menu, including the completion setup. With false,
     * stock-check mode first looks up the processed bin; otherwise plain completion is set up. The
     * undo item is disabled before any pick, enabled from STARTED_PICKING upward, and otherwise
     * left as it is.
     */
    private void manageUndoButton(int orderStatus, boolean completeAnyway) {
        if (activity.getMenu() != null) {
            if (completeAnyway) {
                completeAnywayButton.setText(R.string.complete_anyway);
                completeAnywayButton.setOnClickListener(completeAnywayOnClickListener);
            } else {
                if (checkStock) {
                    completeAnywayButton.setVisibility(View.VISIBLE);
                    getProcessedOrderlineBin();
                } else {
                    setupComplete();
                }
            }
            MenuItem item = activity.getMenu().findItem(R.id.options_undo);
            if (item != null) {
                if (orderStatus == InternalOrderStatus.STARTED_BUT_NOTHING_PICKED.getIndexKey()) {
                    item.setEnabled(false);
                } else if (orderStatus >= InternalOrderStatus.STARTED_PICKING.getIndexKey()) {
                    item.setEnabled(true);
                }
            }
        }
    }

    /**
     * Switches the button to plain completion behind a confirmation, and hides the step's list and
     * spinner.
     */
    final void setupComplete() {
        completeAnywayButton.setText(R.string.complete);
        setInternalOrderlineVisibilityWhileComplete();
        completeAnywayButton.setOnClickListener(completeOnClickListener);
    }

    /**
     * Picks the last processed orderline with a positive item count, or the first one if none has
     * items. It then loads that orderline's bin by its composite key, keeps the bin name and
     * checks its stock. An empty list ends the chain.
     */
    private void getProcessedOrderlineBin() {
        Call<List<InternalOrderline>> listCall = W2MOBase.getOrdersService()
                .getProcessedInternalOrderlines(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId());
        listCall.enqueue(new RetrofitCallBack<List<InternalOrderline>>() {
            @Override
            public void onResponse(Call<List<InternalOrderline>> call,
                    Response<List<InternalOrderline>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<InternalOrderline> internalOrderlines = response.body();
                    if (!internalOrderlines.isEmpty()) {
                        InternalOrderline internalOrderline = internalOrderlines.get(0);
                        for (InternalOrderline orderline : internalOrderlines) {
                            if (orderline.getNumberOfItems() > 0) {
                                internalOrderline = orderline;
                            }
                        }
                        InternalOrderline finalInternalOrderline = internalOrderline;
                        Call<Bin> binCall = W2MOBase.getRetrieveService()
                                .retrieveBinByID(appState.getCurrentWarehouseId(),
                                        getBinId(finalInternalOrderline.getRackId(), finalInternalOrderline.getBinId()));
                        binCall.enqueue(new RetrofitCallBack<Bin>() {
                            @Override
                            public void onResponse(Call<Bin> call, Response<Bin> response) {
                                super.onResponse(call, response);
                                if (response.isSuccessful()) {
                                    Bin bin = response.body();
                                    binNameToReturn = bin.getName();
                                    getStockLevels(bin.rackId, bin.id, finalInternalOrderline);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Composite key for the bin lookup: rack 3 and bin 17 give "3,17".
     */
    private String getBinId(int rackId, int binId) {
        return rackId + "," + binId;
    }

    /**
     * Hides the step views and the activity's scan button, shows the return-to-bin message in the
     * station label, and makes the button scan the bin. Only a barcode equal to binNameToReturn
     * completes the order; any other value queues an error dialog.
     */
    final void setupCompleteWithStock() {
        completeAnywayButton.setText(R.string.scan_bin);
        if (activity.getScanBarcodeButton()!=null) {
            activity.getScanBarcodeButton().setVisibility(View.GONE);
        }
        setInternalOrderlineVisibility(View.GONE);
        TextView returnToBinTxt = viewFinder.findTextView(R.id.moStepStation);
        returnToBinTxt.setVisibility(View.VISIBLE);
        returnToBinTxt.setText(String.format(getString(R.string.return_to_bin),binNameToReturn));
        completeAnywayButton.setOnClickListener(
                v ->  ((BarcodeScanActivity)getActivity()).scanBarcodeWithConfirmationHandler(
                        completeAnywayButton.getId(),(barcode, barcodeConfirmation) -> {
                            if(barcode.equals(binNameToReturn)) {
                                performComplete(false);
                            } else {
                                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR,
                                        R.string.invalid_damaged_barcode_please_try_again);
                            }

                        }));
    }

    /**
     * On success the follow-up chain refreshes the changed time, updates the handling time,
     * creates the report, and the report's success closes the activity.
     */
    final void performComplete(boolean isCompleteAnyway) {
        Call<Void> voidCall = W2MOBase.getOrdersService()
                .completeInternalOrder(appState.getCurrentWarehouseId(), mossItem.getInternalOrderId(), isCompleteAnyway,
                        considerReferences,
                        mossItem.getChangedTime());

        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    retrieveNewChangedTimeAndUpdateHandling(true, false, false);
                }
            }
        });
    }

    /**
     * A null status shows the toast with empty text.
     */
    private void showOrderStatus() {
        Toast toast = Toast.makeText(activity, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (orderStatus != null) {
            toast.setText(getOrderStatusText());
        }
        toast.show();
    }

    /**
     * The not-picked text is used both for the first status and for every status the two branches
     * do not cover.
     */
    private int getOrderStatusText() {
        if (orderStatus == InternalOrderStatus.STARTED_BUT_NOTHING_PICKED) {
            return R.string.mo_started_not_picked;
        } else if (orderStatus == InternalOrderStatus.STARTED_PICKING ||
                orderStatus == InternalOrderStatus.LAST_PICK_PUT_WAS_DONE) {
            return R.string.mo_started_first_pick_done;
        } else {
            return R.string.mo_started_not_picked;
        }
    }

    /**
     * The default scan button listener compares the scanned value with the activity's expected
     * item. The completeAnyway button starts in "complete anyway" mode until manageUndoButton or
     * setupComplete changes it.
     */
    public void initViews() {
        abortNewPutLocation = viewFinder.findButton(R.id.abortNewPutLocation);

        scanBarcodeButton = viewFinder.findButton(R.id.scan_barcode_button);
        scanBarcodeButton.setVisibility(View.GONE);
        scanBarcodeButton.setOnClickListener(v -> ((BarcodeScanActivity) getActivity())
                .scanBarcodeWithConfirmationHandler(scanBarcodeButton.getId(),
                        (barcode, barcodeConfirmation) -> {
                            if (((BarcodeScanActivity) getActivity()).getCurrentItemToScan().equals(barcode)) {
                                scanSuccessful();
                            } else {
                                barcodeConfirmation.reportInvalidBarcode();
                            }
                        }));

        timeLabel = viewFinder.findTextView(R.id.moStepTime);
        completeAnywayButton = viewFinder.findButton(R.id.completeAnyway);

        completeAnywayOnClickListener = view -> showConfirmation(() -> {
            performComplete(true);
            return null;
        });
        completeOnClickListener = view -> showConfirmation(() -> {
            performComplete(false);
            return null;
        });

        completeAnywayButton.setOnClickListener(completeAnywayOnClickListener);

        assignNewPutLocation = viewFinder.findButton(R.id.assignNewPutLocation);
        assignNewPutLocation.setVisibility(View.GONE);
        // Saves the current orderline in SavedLocations only if none is saved yet, so an earlier
        // original survives repeated visits. It then opens NewPutLocationActivity with request
        // code 1.
        assignNewPutLocation.setOnClickListener(v -> {
            SavedLocations savedLocations = SavedLocations.getSavedLocations();
            if (savedLocations.getInternalOrderline() == null) {
                savedLocations.setInternalOrderline(mossSteps[0].getInternalOrderline());
            }
            Intent intent = new Intent(activity.getApplicationContext(), NewPutLocationActivity.class);
            intent.putExtra("TRANSPORT_PRECESS_ID", mossItem.getTransportProcessId());
            intent.putExtra("PRODUCT_ID", mossSteps[0].getProductId());
            startActivityForResult(intent, 1);
        });

        // The button disables itself to block repeat taps; setAbortNewPutLocationVisibility
        // enables it again.
        abortNewPutLocation.setOnClickListener(v -> {
            abortNewPutLocation.setEnabled(false);
            setInternalOrderlineLocation(true);
        });

        // Outside referenced mode the product image cannot be clicked, so it cannot be resized.
        if (!considerReferences) {
            viewFinder.findView(R.id.mo_product_image).setClickable(false);
        }
    }

    /**
     * Also re-enables the abort button, which its own click handler disables.
     */
    public void setAbortNewPutLocationVisibility(int visibility) {
        abortNewPutLocation.setVisibility(visibility);
        abortNewPutLocation.setEnabled(true);
    }

    /**
     * With no new location, the saved orderline's own rack and bin are sent. With a new location,
     * it is sent unless this is an abort, in which case the original is sent back. The location is
     * applied to the orderline id recorded in getInternalOrder.
     */
    private void setInternalOrderlineLocation(boolean isAbort) {
        InternalOrderline internalOrderline = SavedLocations.getSavedLocations().getInternalOrderline();
        PutOrderlineLocation putOrderlineLocation = SavedLocations.getSavedLocations().getPutOrderlineLocation();
        int rackId, binId;
        if (putOrderlineLocation == null) {
            assert internalOrderline != null;
            rackId = internalOrderline.getRackId();
            binId = internalOrderline.getBinId();
        } else {
            assert internalOrderline != null;
            rackId = isAbort ? internalOrderline.getRackId() : putOrderlineLocation.rackId;
            binId = isAbort ? internalOrderline.getBinId() : putOrderlineLocation.binId;
        }

        Call<Void> voidCall =
                W2MOBase.getOrdersService()
                        .setInternalOrderlineLocation(appState.getCurrentWarehouseId(),
                                appState.getCurrentCampaignId(), appState.getCurrentMOSSItem().getInternalOrderId(),
                                appState.getCurrentMOSSItem().getInternalOrderlineId(), rackId, binId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // An abort reloads the lines and clears the saved orderline but keeps the
                    // saved put location. A normal call goes on to save the entered quantities.
                    if (isAbort) {
                        retrieveNewChangedTimeAndUpdateHandling(false, false, true);
                        abortNewPutLocation.setVisibility(View.GONE);
                        SavedLocations.getSavedLocations().setInternalOrderline(null);
                    } else {
                        abortNewPutLocation.setVisibility(View.GONE);
                        saveInternalOrder();
                    }
                } else {
                    new AlertDialog.Builder(getActivity() != null ? getActivity() : activity)
                            .setMessage(response.message())
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok_button, null)
                            .show();
                }
            }
        });
    }

    /**
     * A null action makes Yes only close the dialog; No always just closes it.
     */
    private void showConfirmation(IOut<Void> out) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.complete_order_anyway)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    if (out != null) {
                        out.out();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * A put location must be saved beforehand, because its fields are read without a check.
     * Setting the maximum to the negative total (12 items gives -12) applies to mossSteps[0]. The
     * bin scan then runs again against the new bin name.
     */
    public void showNewLocation() {
        TextView rack = viewFinder.findTextView(R.id.moStepRack);
        TextView bin = viewFinder.findTextView(R.id.moStepBin);

        PutOrderlineLocation putOrderlineLocation = SavedLocations.getSavedLocations().getPutOrderlineLocation();
        MOSSStep currentMOStep = mossSteps[0];
        currentMOStep.setMaxAllowedQuantity(-putOrderlineLocation.totalItems);

        rack.setText(putOrderlineLocation.rackName);
        bin.setText(putOrderlineLocation.binName);
        scanRackBarcodes();
    }

    /**
     * Always hides the assign-new-put-location button, whatever visibility is passed for the rest
     * of the step views.
     */
    private void setInternalOrderlineVisibility(int visibility) {
        assignNewPutLocation.setVisibility(View.GONE);

        viewFinder.findTextView(R.id.moStepStationText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepStation).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepRackText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepRack).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepBinText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepBin).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepProductText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepProduct).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepProductDescriptionText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepProductDescription).setVisibility(visibility);

        viewFinder.findTextView(R.id.moStepPiecesText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepPieces).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepCasesText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepCases).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepPalletsText).setVisibility(visibility);
        viewFinder.findTextView(R.id.moStepPallets).setVisibility(visibility);

        viewFinder.findView(R.id.progressBar).setVisibility(visibility);
        viewFinder.findView(R.id.mostraight_done_list).setVisibility(visibility);

        if (additionalInformationAndFields) {
            viewFinder.findView(R.id.moPickBin).setVisibility(visibility);
            viewFinder.findView(R.id.moPutBin).setVisibility(visibility);
        }
    }

    /**
     * Only the list and spinner are hidden and the description is blanked; the station, rack, bin
     * and quantity labels stay visible.
     */
    private void setInternalOrderlineVisibilityWhileComplete() {
        assignNewPutLocation.setVisibility(View.GONE);

        viewFinder.findTextView(R.id.moStepProductDescription).setText("");

        viewFinder.findView(R.id.progressBar).setVisibility(View.GONE);
        viewFinder.findView(R.id.mostraight_done_list).setVisibility(View.GONE);
    }

    public Button getScanBarcodeButton() {
        return scanBarcodeButton;
    }

    /**
     * Forwards the menu to the activity; manageUndoButton does nothing until a menu is present
     * there.
     */
    public void setMenu(Menu menu) {
        activity.setMenu(menu);
    }

    public void setConsiderReferences(boolean considerReferences) {
        this.considerReferences = considerReferences;
    }

    public void setCheckStock(boolean checkStock) {
        this.checkStock = checkStock;
    }

    public void setAdditionalInformationAndFields(boolean additionalInformationAndFields) {
        this.additionalInformationAndFields = additionalInformationAndFields;
    }

    /**
     * When set, scanProductBarcodes skips the product scan, and the adapter is built with the same
     * flag.
     */
    public void setNoScanProduct(boolean noScanProduct) {
        this.noScanProduct = noScanProduct;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    /**
     * The bin scan and single product scan show only the scan button, the multi state shows only
     * the list, and the undefined state hides both. doneList must already have been found by
     * showCurrentStep.
     */
    void provideVisibilityForScanState() {
        switch (scanState) {
            case SCAN_RACK:
                doneList.setVisibility(View.GONE);
                scanBarcodeButton.setVisibility(View.VISIBLE);
                break;
            case SCAN_ONE_PRODUCT:
                doneList.setVisibility(View.GONE);
                scanBarcodeButton.setVisibility(View.VISIBLE);
                break;
            case SCAN_MULTI_PRODUCT_OR_NONE_PRODUCTS:
                doneList.setVisibility(View.VISIBLE);
                scanBarcodeButton.setVisibility(View.GONE);
                break;
            case SCAN_STATE_UNDEFINED:
                doneList.setVisibility(View.GONE);
                scanBarcodeButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stops the timer and clears both saved locations, so the next order does not start from a
     * stale location.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mHandler.removeCallbacks(updateTimeTask);
        SavedLocations.getSavedLocations().setPutOrderlineLocation(null);
        SavedLocations.getSavedLocations().setInternalOrderline(null);
    }

    /**
     * Scan progress for the current step: undefined, bin scan pending, single product scan
     * pending, or the list of quantities open.
     */
    private enum ScanState {
        SCAN_STATE_UNDEFINED,
        SCAN_RACK,
        SCAN_ONE_PRODUCT,
        SCAN_MULTI_PRODUCT_OR_NONE_PRODUCTS;
    }
}
