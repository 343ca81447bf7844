/*
 * Lets the user pick one internal order, either by scanning its barcode or by choosing a name from
 * an autocomplete search, then checks it and stores it in the shared NioData. Both inputs feed
 * retrieveOrderByBarcodeOrId, which fetches matching orders from the server. A single match then
 * goes through the original-order status check, if validateOrder is set, and after that through
 * the internal-order status check. Acceptance ends in provideInternalOrder and any rejection ends
 * in onError. Both notify the listener, so forward navigation, which needs a stored order, is
 * evaluated again.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.nio.handling;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.shared.orders.OrderStatus;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseInternalOrderFragment extends NavigationBaseFragment<NioData> {

    /**
     * When true, a found order must also have an original order that is not cancelled before its
     * own status is checked.
     */
    private final boolean validateOrder;
    private Button scanButton;
    private AutoCompleteTextView autoCompleteTextView;
    private TextView orderTitle;
    private TextView orderName;

    private SearchAdapter searchAdapter;
    private View.OnClickListener onScanClickListener;
    private AdapterView.OnItemClickListener onAutoCompleteItemClickListener;

    public ChooseInternalOrderFragment(final NioData data, final boolean validateOrder) {
        super(data);
        this.validateOrder = validateOrder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_order;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners and the adapter are made only on first initialization and kept across view
        // recreation; setupUi runs every time because the views are new and must be found and
        // bound again.
        if (!isInitialized()) {
            provideAdapters();
        }
        setupUi();
    }

    private void setupUi() {
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        orderTitle = viewFinder.findTextView(R.id.order_name_title);
        orderName = viewFinder.findTextView(R.id.ro_order);

        autoCompleteTextView.setAdapter(searchAdapter);
        scanButton.setOnClickListener(onScanClickListener);
        autoCompleteTextView.setOnItemClickListener(onAutoCompleteItemClickListener);
    }

    private void provideAdapters() {
        onScanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The confirmation handler is passed on to the lookup so that a barcode matching
                // nothing can be reported back to the scanner.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        // Clears any name picked earlier so the field does not show a different
                        // order than the scanned one.
                        autoCompleteTextView.setText("");
                        retrieveOrderByBarcodeOrId(barcode, null, barcodeConfirmation);
                    }
                });
            }
        };
        // Suggestions come from the internalOrders resource of the current warehouse, searched by
        // name.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, "internalOrders", "name");
        onAutoCompleteItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final String name = searchAdapter.getItem(position);
                autoCompleteTextView.setText(name);
                // Only the id is passed, so the lookup filters by ID_order; there is no
                // confirmation because no scan took place.
                retrieveOrderByBarcodeOrId(null, searchAdapter.getItemId(position), null);
            }
        };
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void retrieveOrderByBarcodeOrId(@Nullable final String barcode, @Nullable final Long id, @Nullable final IBarcodeConfirmation barcodeConfirmation) {

        // A barcode takes priority: when both a barcode and an id are given, only the barcode
        // filter is built.
        final String filter;
        if (barcode != null) {
            filter = FilterBuilder.filterBuilder().equal("barcode", barcode).compile();
        } else {
            filter = FilterBuilder.filterBuilder().equal("ID_order", id).compile();
        }
        final Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(final Call<List<InternalOrder>> call, final Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                // Unsuccessful responses get no handling here beyond the base callback, so the
                // previous selection stays as it was.
                if (response.isSuccessful()) {
                    final List<InternalOrder> internalOrders = response.body();
                    if (internalOrders != null && !internalOrders.isEmpty()) {
                        // Exactly one match is required; two or more orders with the same barcode
                        // or id are rejected rather than picking one.
                        if (internalOrders.size() > 1) {
                            onError(R.string.internal_order_is_not_unique);
                        } else {
                            final InternalOrder internalOrder = internalOrders.get(0);
                            if (validateOrder) {
                                validateOrder(internalOrder);
                            } else {
                                validateInternalOrder(internalOrder);
                            }
                        }
                    } else {
                        // For a scan, the scanner is told the barcode is invalid and onError(null)
                        // clears the selection without an extra error dialog; for a picked
                        // suggestion, a not-found error is shown.
                        if (barcodeConfirmation != null) {
                            barcodeConfirmation.reportInvalidBarcode();
                            onError(null);
                        } else {
                            onError(R.string.internal_order_not_found);
                        }
                    }
                }
            }
        });
    }

    private void validateOrder(final InternalOrder internalOrder) {
        // An originalOrderId of 0 leaves no original order to check, and such an order is refused.
        if (internalOrder.originalOrderId == 0) {
            onError(R.string.wrong_internal_order);
        } else {
            final Call<String> stringCall = W2MOBase.getOrdersService().getOrderStatus(warehouseId, internalOrder.originalOrderId);
            stringCall.enqueue(new RetrofitCallBack<String>() {
                @Override
                public void onResponse(final Call<String> call, final Response<String> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        // The server returns the status as a string; a body equal to the index key
                        // of CANCELED rejects the order, while any other value, null included,
                        // lets it go on to the status check.
                        if (OrderStatus.CANCELED.getIndexKey().equals(response.body())) {
                            onError(R.string.order_was_cancelled);
                        } else {
                            validateInternalOrder(internalOrder);
                        }
                    }
                }
            });
        }
    }

    private void validateInternalOrder(final InternalOrder internalOrder) {
        // This check comes first, so a status that would pass both checks asks for confirmation
        // instead of being accepted directly.
        if (InternalOrderStatus.ORDER_MISSING_PRODUCTS.isEqualOrIncreased(internalOrder.status)) {
            // The dialog cannot be cancelled, so the user must answer: yes accepts the order, no
            // clears the selection silently through onError(null).
            new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(getString(R.string.perform_nio_check_again) + " ?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            provideInternalOrder(internalOrder);
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int which) {
                    onError(null);
                }
            }).show();
        } else if (InternalOrderStatus.ORDER_HAS_WRONG_WEIGHT.isEqualOrIncreased(internalOrder.status)) {
            provideInternalOrder(internalOrder);
        } else {
            // A status that passes neither check is rejected with an error.
            onError(R.string.internal_orders_has_inconsistent_status);
        }
    }

    /**
     * Shows the chosen name, stores the order in the shared data and notifies the listener so that
     * forward navigation is evaluated again.
     */
    private void provideInternalOrder(final InternalOrder internalOrder) {
        orderName.setText(internalOrder.name);
        Utils.setVisibility(View.VISIBLE, orderName, orderTitle);
        data.setInternalOrder(internalOrder);
        listener.update();
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    private void onError(final int errorMessageRes) {
        onError(getString(errorMessageRes));
    }

    /**
     * A literal null resolves to this overload; it skips the dialog but still hides the order
     * name, clears the stored order and notifies the listener.
     */
    private void onError(@Nullable final String errorMessage) {
        if (errorMessage != null) {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, errorMessage);
        }
        Utils.setVisibility(View.GONE, orderName, orderTitle);
        data.setInternalOrder(null);
        listener.update();
    }

    /**
     * Forward is possible only after an order has been accepted and stored.
     */
    @Override
    protected boolean isAvailableNavigationForward() {
        return data.getInternalOrder() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
