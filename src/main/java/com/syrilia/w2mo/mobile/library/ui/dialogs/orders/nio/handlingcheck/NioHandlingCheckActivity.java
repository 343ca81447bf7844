/*
 * Looks up one internal order, either by scanning its barcode or by picking it from an
 * autocomplete search, and checks whether NIO handling is needed for a typed carton weight.
 * retrieveOrderByBarcodeOrId filters by barcode or by ID_order, and when exactly one order
 * matches, getInternalOrderWeights fetches its weights. The response fills and shows a carton
 * panel with the calculated, maximum and minimum weights, each rounded to two decimals. Confirm
 * sends the typed weight to checkNioHandling and shows an info dialog with the result. A
 * successful check and cancel both clear and hide the panel.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handlingcheck;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.primitives.Doubles;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderWeight;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class NioHandlingCheckActivity extends BarcodeScanActivity {

    private IViewFinder viewFinder;
    private Button scanButton;
    private AutoCompleteTextView autoCompleteTextView;
    private SearchAdapter searchAdapter;
    /**
     * These panel views are looked up in initCartonWeightLayout, not onCreate, so they stay null
     * until an order's weights have first arrived; resetCartonWeightLayout depends on them.
     */
    private LinearLayout cartonWeightLayout;
    private TextView cartonNameTxt;
    private EditText cartonWeightTxt;
    private TextView maxWeightTxt;
    private TextView minWeightTxt;
    private TextView calculatedWeightTxt;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_choose_order);
        viewFinder = ViewFinders.getViewFinder(this);
        initScanButton();
        initAutoCompleteTextView();
        setTitle(getResources().getString(R.string.title_NOK_check_automatic));
    }

    private void initScanButton() {
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        // Clears the autocomplete text so it does not keep showing an earlier
                        // selection. The lookup then runs by barcode with the scanner's
                        // confirmation object.
                        autoCompleteTextView.setText("");
                        retrieveOrderByBarcodeOrId(barcode, null, barcodeConfirmation);
                    }
                });
            }
        });
    }

    /**
     * The hardware scan key is routed to the same button, so both trigger the same barcode flow.
     */
    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void retrieveOrderByBarcodeOrId(@Nullable final String barcode, @Nullable final Long id,
                                            @Nullable final IBarcodeConfirmation barcodeConfirmation) {
        // When barcode is non-null it wins and id is ignored; otherwise the filter uses id against
        // ID_order.
        String filter;
        if (barcode != null) {
            filter = FilterBuilder.filterBuilder().equal("barcode", barcode).compile();
        } else {
            filter = FilterBuilder.filterBuilder().equal("ID_order", id).compile();
        }
        final Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService()
                .retrieveInternalOrders(appState.getCurrentWarehouseId(), filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(final Call<List<InternalOrder>> call, final Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final List<InternalOrder> internalOrders = response.body();
                    // No body or no matches: on the scanner path the confirmation reports an
                    // invalid barcode, and on the autocomplete path an error dialog shows
                    // product_not_found.
                    if (internalOrders == null || internalOrders.isEmpty()) {
                        if (barcodeConfirmation != null) {
                            barcodeConfirmation.reportInvalidBarcode();
                        } else {
                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.product_not_found);
                        }
                    } else if (internalOrders.size() > 1) {
                        // Several matching orders count as an error, and no weights are requested.
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.internal_order_is_not_unique);
                    } else {
                        getInternalOrderWeights(internalOrders.get(0));
                    }
                }
            }
        });
    }

    private void initCartonWeightLayout(final InternalOrder internalOrder,
                                        final InternalOrderWeight internalOrderWeight) {
        cartonWeightLayout = viewFinder.findLinearLayout(R.id.carton_weight_layout);
        cartonWeightLayout.setVisibility(View.VISIBLE);

        cartonNameTxt = viewFinder.findTextView(R.id.carton_name);
        cartonNameTxt.setText(internalOrder.barcode);

        cartonWeightTxt = viewFinder.findEditText(R.id.carton_weight);

        calculatedWeightTxt = viewFinder.findTextView(R.id.nio_dialog_calculated_weight);
        // The cast to double before dividing keeps the decimals, because Math.round returns a
        // long. For example, 12.3456 * 100 = 1234.56 rounds to 1235 and divides to 12.35, whereas
        // long division would give 12.
        calculatedWeightTxt.setText(String.valueOf((double) Math.round(internalOrderWeight.calculatedWeight * 100) / 100));
        maxWeightTxt = viewFinder.findTextView(R.id.nio_dialog_max_weight);
        maxWeightTxt.setText(String.valueOf((double) Math.round(internalOrderWeight.maxCalculatedWeight * 100) / 100));
        minWeightTxt = viewFinder.findTextView(R.id.nio_dialog_min_weight);
        minWeightTxt.setText(String.valueOf((double) Math.round(internalOrderWeight.minCalculatedWeight * 100) / 100));


        final Button confirmBtn = viewFinder.findButton(R.id.confirm_btn);
        // Re-enabled each time the panel is built, because a confirm press disables the button
        // until then.
        confirmBtn.setEnabled(true);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Double weight = Doubles.tryParse(cartonWeightTxt.getText().toString());
                // Unparseable text such as "" or "abc" only moves focus back to the weight field.
                // No request is sent and the button stays enabled.
                if (weight == null) {
                    cartonWeightTxt.requestFocus();
                    return;
                }
                // Disabled before the request is queued so repeated taps cannot send more checks;
                // it stays disabled until initCartonWeightLayout runs again.
                confirmBtn.setEnabled(false);
                final Call<Boolean> booleanCall = W2MOBase.getOrdersService().checkNioHandling(appState.getCurrentWarehouseId(),
                        appState.getCurrentCampaignId(),
                        internalOrder.id,
                        weight != null ? weight : 0,
                        internalOrder.getChangedDateTime());
                booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
                    @Override
                    public void onResponse(final Call<Boolean> call, final Response<Boolean> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            // A true body maps to the handling-required message and false to
                            // not-required, shown as an INFO dialog.
                            final int messageId = response.body() ? R.string.nio_handling_required :
                                    R.string.nio_handling_not_required;
                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO, messageId);
                            // The panel is cleared only after a successful response, so after a
                            // failure the typed weight remains visible.
                            resetCartonWeightLayout();
                        }
                    }
                });
            }
        });

        viewFinder.findButton(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cancel clears and hides the panel without any server call.
                resetCartonWeightLayout();
            }
        });
    }

    private void getInternalOrderWeights(final InternalOrder internalOrder) {
        // Fetches the weight figures for the single matched order, sending its changed timestamp
        // along.
        final Call<InternalOrderWeight> orderWeightCall = W2MOBase.getOrdersService().
                updateAndGetInternalOrderWeights(appState.getCurrentWarehouseId(),
                        appState.getCurrentCampaignId(),
                        internalOrder.id, null, internalOrder.changed);
        orderWeightCall.enqueue(new RetrofitCallBack<InternalOrderWeight>() {
            @Override
            public void onResponse(final Call<InternalOrderWeight> call, final Response<InternalOrderWeight> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Builds the panel from the order found by the lookup together with the
                    // returned weights.
                    initCartonWeightLayout(internalOrder, response.body());
                }
            }
        });
    }

    private void resetCartonWeightLayout() {
        // Clears every text field and hides the panel, but leaves the confirm button's enabled
        // state as it is.
        cartonWeightTxt.setText("");
        cartonNameTxt.setText("");
        calculatedWeightTxt.setText("");
        maxWeightTxt.setText("");
        minWeightTxt.setText("");
        cartonWeightLayout.setVisibility(View.GONE);
    }

    private void initAutoCompleteTextView() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);

        // Suggestions are limited to the current warehouse and the "internalOrders" search type.
        searchAdapter = new SearchAdapter(this, appState.getCurrentWarehouseId(), "internalOrders");
        autoCompleteTextView.setAdapter(searchAdapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View clickedView, final int position, final long id) {
                // Puts the chosen suggestion's text in the field, then looks the order up by the
                // adapter's item id. No confirmation object is passed, so an empty result shows an
                // error dialog.
                autoCompleteTextView.setText(searchAdapter.getItem(position));
                retrieveOrderByBarcodeOrId(null, searchAdapter.getItemId(position), null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back handling is passed to Utils.onBackPressed instead of the activity's default
        // behaviour.
        Utils.onBackPressed(this);
    }

}
