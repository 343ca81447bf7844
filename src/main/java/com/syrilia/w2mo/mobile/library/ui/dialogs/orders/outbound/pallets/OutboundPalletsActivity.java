/*
 * Lets a user pick one internal order, by scanning its barcode or choosing it from a search box,
 * and accepts it only if its status is in an allowed range. It then sends a typed measured weight
 * to the server, loads the original order and the weight figures, and shows them with a green or
 * red marker. Finally it sets the internal order's status, either directly for a cancelled order
 * or after a yes/no dialog. Each server step starts inside the previous step's success callback,
 * and each call passes the order's changed timestamp, which is refreshed from the responses that
 * carry one. The field selectInternalOrder is shared by all steps, and a callback that finds a
 * different value there stops, so responses for an order the user has moved away from are dropped.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.outbound.pallets;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.primitives.Doubles;
import com.syrilia.w2mo.core.shared.entities.orders.IInternalOrderStatus;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderWeight;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.shared.orders.OrderStatus;

import java.util.List;

import javax.annotation.Nullable;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses can change the dialog title and the yes/no outcomes through the protected hook
 * methods, and can reach the selected order through the protected field.
 */
public class OutboundPalletsActivity extends BarcodeScanActivity {
    /**
     * Read once in onCreate and sent with every search and server call, so the screen works on the
     * warehouse current at creation time.
     */
    private int warehouseId;
    /**
     * Also read once in onCreate; passed to every update call along with warehouseId.
     */
    private int activeCampaignId;
    private IViewFinder viewFinder;

    private TextView originalOrderName;
    private TextView originalOrderTitle;
    private TextView orderBarcodeTitle;
    private TextView orderBarcodeName;
    private LinearLayout weightInputHolder;
    private EditText inputWeight;
    private Button processWeight;
    private TableLayout tableHolder;
    private TextView warning;
    private TextView measuredWeight;
    private TextView calculateWeight;
    private TextView maxCalculateWeight;
    private TextView minCalculateWeight;
    private View validationView;
    private AutoCompleteTextView autoCompleteTextView;
    private SearchAdapter searchAdapter;
    /**
     * Null means no order is accepted: clearUi sets it to null before every lookup, and only
     * validateOrder sets it, and only when the status check passes.
     */
    protected InternalOrder selectInternalOrder;
    private TextView handlingResult;
    private Button scanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outbound_pallets);

        // Must be read before setupUi, because handleAutoCompleteTextView builds the SearchAdapter
        // with warehouseId.
        warehouseId = appState.getCurrentWarehouseId();
        activeCampaignId = appState.getCurrentCampaignId();
        viewFinder = ViewFinders.getViewFinder(this);
        setupUi();
        setTitle(getString(R.string.nok_check_manual));
    }

    private void setupUi() {
        originalOrderName = viewFinder.findTextView(R.id.op_order_name);
        originalOrderTitle = viewFinder.findTextView(R.id.op_order_name_title);
        orderBarcodeTitle = viewFinder.findTextView(R.id.op_order_barcode_title);
        orderBarcodeName = viewFinder.findTextView(R.id.op_order_barcode);
        weightInputHolder = viewFinder.findLinearLayout(R.id.op_layout_weight);
        inputWeight = viewFinder.findEditText(R.id.op_weight_enter);
        processWeight = viewFinder.findButton(R.id.op_button_process);
        tableHolder = viewFinder.findTableLayout(R.id.op_table_layout);
        warning = viewFinder.findTextView(R.id.op_text_warning);
        measuredWeight = viewFinder.findTextView(R.id.op_dialog_measured_weight);
        calculateWeight = viewFinder.findTextView(R.id.op_dialog_calculated_weight);
        maxCalculateWeight = viewFinder.findTextView(R.id.op_dialog_max_weight);
        minCalculateWeight = viewFinder.findTextView(R.id.op_dialog_min_weight);
        validationView = viewFinder.findView(R.id.op_view_validation);
        // These parts stay hidden until an order passes validation or its weights arrive.
        weightInputHolder.setVisibility(View.GONE);
        tableHolder.setVisibility(View.GONE);
        warning.setVisibility(View.GONE);
        validationView.setVisibility(View.GONE);
        handlingResult = viewFinder.findTextView(R.id.op_handling_result);
        scanButton = viewFinder.findButton(R.id.op_scan_barcode_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode confirmation is passed on so that a lookup with no match can report
                // the scan as invalid instead of opening an error dialog.
                scanBarcodeWithConfirmationHandler(v.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        clearUi();
                        retrieveInternalOrderByBarcodeOrId(barcode, null, barcodeConfirmation);
                    }
                });
            }
        });
        handleAutoCompleteTextView();

        inputWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button with an "enter weight" error, and text that is
                // not a number disables it with a format error. A comma is read as a decimal
                // point, so "12,5" is accepted as 12.5.
                if (s != null && !s.toString().isEmpty()) {
                    if (Doubles.tryParse(s.toString().replace(',', '.')) == null) {
                        inputWeight.setError(getString(R.string.wrong_input_format));
                        processWeight.setEnabled(false);
                    } else {
                        inputWeight.setError(null);
                        processWeight.setEnabled(true);
                    }
                } else {
                    inputWeight.setError(getString(R.string.enter_weight));
                    processWeight.setEnabled(false);
                }
            }
        });
        processWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless a validated order is selected.
                if (selectInternalOrder == null) {
                    return;
                }
                // Captured so the callback updates this object's timestamp and can tell whether
                // the user has since picked another order or cleared the screen.
                final InternalOrder order = selectInternalOrder;
                final Editable sendWeight = inputWeight.getText();
                // The comma is replaced the same way as in the watcher, so "12,5" is sent as 12.5.
                Double weight = Doubles.tryParse(sendWeight.toString().replace(',', '.'));
                inputWeight.setError(null);
                // order.changed is sent with the weight, and the response carries the timestamp to
                // use for the next call on this order.
                Call<DateTime> dateTimeCall = W2MOBase.getOrdersService().updateInternalOrderMeasuredWeight(warehouseId,
                        activeCampaignId, order.id, weight, order.changed);
                dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
                    @Override
                    public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            final DateTime changed = response.body();
                            // A null body keeps the old timestamp.
                            if (changed != null) {
                                order.changed = changed;
                            }
                            // The timestamp update above still applies to the captured order, but
                            // the rest of the chain runs only if it is still the selected one.
                            if (selectInternalOrder != order) {
                                return;
                            }
                            // Starts the chain that loads the original order, then the weight
                            // figures, then sets the status.
                            getOriginalOrderByIo();
                            // Locks the input after one successful send; clearUi enables both
                            // again when the next order is looked up.
                            processWeight.setEnabled(false);
                            inputWeight.setEnabled(false);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        // The device's hardware scan key triggers the same barcode flow as this button.
        return scanButton;
    }

    private void handleAutoCompleteTextView() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.op_autocomplete_order);
        // Suggestions come from the internal order index of the current warehouse.
        searchAdapter = new SearchAdapter(this, warehouseId, ObjectSearchMapping.INTERNAL_ORDER.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoCompleteTextView.setText(searchAdapter.getItem(position));
                clearUi();
                // Looks up by the suggestion's id. No confirmation is passed, so a lookup with no
                // match shows an error dialog.
                retrieveInternalOrderByBarcodeOrId(null, searchAdapter.getItemId(position), null);
            }
        });
    }

    /**
     * Hides the order rows, table and messages and empties their text. The weight input holder and
     * the validation marker are not touched here; validateOrder and setDrawableValidation control
     * them.
     */
    private void clearUi() {
        processWeight.setEnabled(true);
        inputWeight.setEnabled(true);
        selectInternalOrder = null;
        Utils.setVisibility(View.GONE, originalOrderTitle, originalOrderName, orderBarcodeName, orderBarcodeTitle, tableHolder, warning, handlingResult);
        Utils.setText("", originalOrderName, orderBarcodeName, warning, measuredWeight, calculateWeight, minCalculateWeight, maxCalculateWeight, inputWeight);
    }

    /**
     * Exactly one of barcode and internalOrderId is expected. A non-null barcode takes priority,
     * otherwise the filter matches ID_order.
     */
    private void retrieveInternalOrderByBarcodeOrId(@Nullable final String barcode, @Nullable final Long internalOrderId, @Nullable final IBarcodeConfirmation barcodeConfirmation) {
        String filter;
        if (barcode != null) {
            filter = FilterBuilder.filterBuilder().equal("barcode", barcode).compile();
        } else {
            filter = FilterBuilder.filterBuilder().equal("ID_order", internalOrderId).compile();
        }
        Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final List<InternalOrder> internalOrders = response.body();
                    if (internalOrders != null && !internalOrders.isEmpty()) {
                        // Exactly one match is needed to go on; two or more show the "not unique"
                        // error.
                        if (internalOrders.size() == 1) {
                            final InternalOrder io = internalOrders.get(0);
                            // The shown row tells where the order came from: the scanned barcode
                            // for a scan, the order name for a search.
                            if (barcode != null) {
                                orderBarcodeName.setText(Strings.nullToEmpty(io.barcode));
                                orderBarcodeTitle.setText(R.string.scanned_barcode);
                                Utils.setVisibility(View.VISIBLE, orderBarcodeName, orderBarcodeTitle);
                            } else {
                                orderBarcodeName.setText(Strings.nullToEmpty(io.name));
                                orderBarcodeTitle.setText(R.string.internal_order);
                                Utils.setVisibility(View.VISIBLE, orderBarcodeName, orderBarcodeTitle);
                            }
                            validateOrder(io);
                        } else {
                            internalOrderNotFound(R.string.order_is_not_unique);
                        }
                    } else {
                        // When there are no matches, a scan is reported back to the scanner and no
                        // dialog is added, while a search shows a "not found" dialog.
                        if (barcodeConfirmation != null) {
                            barcodeConfirmation.reportInvalidBarcode();
                            internalOrderNotFound(null);
                        } else {
                            internalOrderNotFound(R.string.internal_order_not_found);
                        }

                    }
                }
            }
        });
    }

    /**
     * With a null error only the barcode row is cleared and hidden.
     */
    private void internalOrderNotFound(@Nullable Integer error) {

        if (error != null) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, error);
        }
        // The barcode name and title are hidden, but any weight input that is already shown stays
        // as it is.
        orderBarcodeName.setText("");
        Utils.setVisibility(View.GONE, orderBarcodeName, orderBarcodeTitle);
    }

    /**
     * Accepts only status keys from READY_TO_BE_PACKED inclusive up to PACKED_AND_CHECKED
     * exclusive. The lower key is accepted and the upper key is rejected.
     */
    private void validateOrder(InternalOrder internalOrder) {
        if (internalOrder.status >= InternalOrderStatus.READY_TO_BE_PACKED.getIndexKey()
                && internalOrder.status < InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey()) {
            // Every later server call reads id and changed from this field, so weight entry is
            // only shown once it is set. clearUi resets it to null, and responses that arrive
            // after that are ignored.
            selectInternalOrder = internalOrder;
            weightInputHolder.setVisibility(View.VISIBLE);
        } else {
            // On rejection selectInternalOrder stays null from clearUi, so the weight button does
            // nothing.
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.invalid_order_status);
            // Clearing the search text lets the user start a new search.
            autoCompleteTextView.setText("");
            weightInputHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from the weight callback after it has checked that the order is still selected,
     * so selectInternalOrder is not null here.
     */
    private void getOriginalOrderByIo() {
        final InternalOrder internalOrder = selectInternalOrder;
        // Looks the order up by originalOrderId, the id of the order this internal order was made
        // from.
        String filter = FilterBuilder.filterBuilder().equal("ID_order", internalOrder.originalOrderId).compile();
        Call<List<Order>> listCall = W2MOBase.getRetrieveService().retrieveOrders(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<Order>>() {
            @Override
            public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                super.onResponse(call, response);
                // Results for an order that is no longer selected are dropped without any dialog.
                if (response.isSuccessful() && selectInternalOrder == internalOrder) {
                    final List<Order> orders = response.body();
                    if (orders != null && !orders.isEmpty()) {
                        if (orders.size() == 1) {
                            originalOrderName.setText(orders.get(0).getName());
                            originalOrderTitle.setVisibility(View.VISIBLE);
                            originalOrderName.setVisibility(View.VISIBLE);
                            // The original order is handed on so its status can be checked once
                            // the weights are shown.
                            updateAndGetInternalOrderWeights(orders.get(0));
                        } else {
                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.order_is_not_unique);
                        }
                    } else {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.original_order_not_found);
                    }
                }
            }
        });
    }

    private void updateAndGetInternalOrderWeights(final Order order) {
        final InternalOrder internalOrder = selectInternalOrder;
        // Passes null where updateInternalOrderMeasuredWeight passes the entered value. The
        // response holds the measured, calculated, minimum and maximum weights and a new
        // timestamp.
        Call<InternalOrderWeight> orderWeightCall = W2MOBase.getOrdersService().updateAndGetInternalOrderWeights(warehouseId, activeCampaignId, internalOrder.id, null, internalOrder.changed);
        orderWeightCall.enqueue(new RetrofitCallBack<InternalOrderWeight>() {
            @Override
            public void onResponse(Call<InternalOrderWeight> call, Response<InternalOrderWeight> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && selectInternalOrder == internalOrder) {
                    // The timestamp is stored before the next step, because setInternalOrderStatus
                    // sends selectInternalOrder.changed.
                    internalOrder.changed = response.body().changed;
                    provideTableValues(response.body());
                    // The table is filled first, then the status step runs, which may start a
                    // status call or open the dialog.
                    provideWarningMessage(order);
                }
            }
        });
    }

    private void provideTableValues(InternalOrderWeight ioWeight) {
        // Width 10, two decimals, in the default locale, so 7.5 is shown as "      7.50" with six
        // leading spaces.
        final String stringWeightFormat = "%10.2f";
        measuredWeight.setText(String.format(stringWeightFormat, ioWeight.measuredWeight));
        calculateWeight.setText(String.format(stringWeightFormat, ioWeight.calculatedWeight));
        maxCalculateWeight.setText(String.format(stringWeightFormat, ioWeight.maxCalculatedWeight));
        minCalculateWeight.setText(String.format(stringWeightFormat, ioWeight.minCalculatedWeight));
        tableHolder.setVisibility(View.VISIBLE);
        // Both bounds are inclusive. With min 10 and max 12, a measured 12 gives green and 12.01
        // gives red.
        setDrawableValidation(ioWeight.minCalculatedWeight <= ioWeight.measuredWeight && ioWeight.measuredWeight <= ioWeight.maxCalculatedWeight);
    }

    @SuppressWarnings("deprecation")
    private void setDrawableValidation(boolean available) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            validationView.setBackgroundDrawable(getResources().getDrawable(available ? R.drawable.green_cell_dash_background : R.drawable.red_cell_dash_background));
        } else {
            validationView.setBackground(getResources().getDrawable(available ? R.drawable.green_cell_dash_background : R.drawable.red_cell_dash_background));
        }
        // The marker becomes visible here and is not hidden again by clearUi.
        validationView.setVisibility(View.VISIBLE);
    }

    /**
     * A cancelled or partially cancelled original order shows a warning and sets
     * ORDER_HAS_WRONG_WEIGHT with no question. Any other status, including a null or empty one,
     * opens the yes/no dialog.
     */
    private void provideWarningMessage(Order order) {
        if (order.status != null && !order.status.isEmpty()) {
            if (order.status.equals(OrderStatus.CANCELED.getIndexKey())) {
                warning.setText(getString(R.string.warning) + ": " + getString(R.string.order_was_cancelled));
                warning.setVisibility(View.VISIBLE);
                setInternalOrderStatus(InternalOrderStatus.ORDER_HAS_WRONG_WEIGHT, true);
            } else if (order.status.equals(OrderStatus.CANCELED_PARTIALLY.getIndexKey())) {
                warning.setText(getString(R.string.warning) + ": " + getString(R.string.order_was_partially_cancelled));
                warning.setVisibility(View.VISIBLE);
                setInternalOrderStatus(InternalOrderStatus.ORDER_HAS_WRONG_WEIGHT, true);
            } else {
                detailedVerificationRequired();
            }
        } else {
            detailedVerificationRequired();
        }
    }

    /**
     * Reads selectInternalOrder and its timestamp when called, not when the response arrives. The
     * response body is not read, and the info dialog appears only on success when
     * finishInStatusChange is true, which every call in this class passes.
     */
    protected void setInternalOrderStatus(IInternalOrderStatus status, final boolean finishInStatusChange) {
        Call<Boolean> booleanCall = W2MOBase.getOrdersService().setInternalOrderStatus(warehouseId, activeCampaignId, selectInternalOrder.id, status.getStatus(), selectInternalOrder.changed, false);
        booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (finishInStatusChange) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO, R.string.successfully_processed);
                    }
                }
            }
        });
    }

    private void detailedVerificationRequired() {
        // Not cancelable, so back or an outside tap cannot close it and the user must choose Yes
        // or No.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(getVerificationDialogTitle()) + " ?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Yes marks the order as having a wrong weight.
                                processDetailedVerification(dialogInterface);
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // No marks the order as packed and checked.
                                avoidDetailedVerification(dialogInterface);
                            }
                        }).create();
        // The title feature has to be requested before show; the dialog is placed at the bottom
        // center of the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog.show();
    }

    private void showDialogHandlingResult(boolean process) {
        // Uses the same title as the dialog, so the result line reads as the question followed by
        // ": " and yes or no.
        handlingResult.setText(getString(getVerificationDialogTitle()) + ": " + (process ? getString(R.string.yes) : getString(R.string.no)));
        handlingResult.setVisibility(View.VISIBLE);
    }

    /**
     * Hook for subclasses; both the dialog title and the result line use it.
     */
    protected int getVerificationDialogTitle() {
        return R.string.nok_handling_required;
    }

    protected void avoidDetailedVerification(DialogInterface dialogInterface) {
        showDialogHandlingResult(false);
        // PACKED_AND_CHECKED is the exclusive upper bound in validateOrder, so an order reported
        // with this status is not accepted for weighing again.
        setInternalOrderStatus(InternalOrderStatus.PACKED_AND_CHECKED, true);
        dialogInterface.dismiss();
    }

    protected void processDetailedVerification(DialogInterface dialogInterface) {
        showDialogHandlingResult(true);
        // Gives the same status that the cancellation path sets without asking.
        setInternalOrderStatus(InternalOrderStatus.ORDER_HAS_WRONG_WEIGHT, true);
        dialogInterface.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handled by the shared utility rather than by the default activity
        // behaviour.
        Utils.onBackPressed(this);
    }
}
