/*
 * Lets the user choose the order to receive, either from search suggestions or by scanning a
 * barcode, stores it in the shared ReceiveOrdersData and loads its receive orderlines. Both paths
 * end in resolveOrderLines, which shows the order's fields, requests its orderlines and keeps the
 * response only if that order is still the stored one. A scan with no match clears the stored
 * order instead. Forward navigation is allowed once an order is stored; backward never is.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.handlingunit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.syrilia.w2mo.core.shared.converters.SearchOrdersInputParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.ReceiveOrdersData;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseOrderFragment extends NavigationBaseFragment<ReceiveOrdersData> {

    private TextView orderNameTitle;
    private TextView orderNameTxt;
    private TextView crossDockingTitle;
    private TextView returnOrderTitle;
    private TextView crossDockingTxt;
    private TextView returnOrderTxt;
    private View.OnClickListener onScanButtonClickListener;
    private GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView;
    private SearchAdapter searchAdapter;
    private AdapterView.OnItemClickListener onSearchAdapterClickListener;
    private Button scanButton;

    public ChooseOrderFragment(ReceiveOrdersData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ro_choose_order;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners and the search adapter are built once, while setupView runs every time because
        // the view references must be looked up afresh and rebound.
        if (!isInitialized()) {
            createAdapters();
        }
        setupView();
    }

    private void createAdapters() {
        onScanButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan goes through the navigation activity, and the decoded barcode comes
                // back with a confirmation object so searchOrders can reject it.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation) {
                        searchOrders(barcode, barcodeConfirmation);
                    }
                });
            }
        };

        // Suggestions come from the orders search index for this warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.ORDERS.getIndexName());

        onSearchAdapterClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderSelected(position);
            }
        };
    }

    private void setupView() {
        orderNameTitle = (TextView) getActivity().findViewById(R.id.order_name_title);
        orderNameTxt = (TextView) getActivity().findViewById(R.id.ro_order);
        crossDockingTitle = (TextView) getActivity().findViewById(R.id.cross_docking_title);
        returnOrderTitle = (TextView) getActivity().findViewById(R.id.return_order_title);
        crossDockingTxt = (TextView) getActivity().findViewById(R.id.cross_docking);
        returnOrderTxt = (TextView) getActivity().findViewById(R.id.return_order);

        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(onSearchAdapterClickListener);

        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        scanButton.setOnClickListener(onScanButtonClickListener);

        // Refills the fields when an order was chosen before the view was set up.
        if (data.getOrder() != null) {
            provideValues();
        }
    }

    public void orderSelected(Integer position) {
        // The clicked position is mapped to the order's id through the adapter before the full
        // order is fetched.
        Call<Order> orderCall = W2MOBase.getRetrieveService().retrieveOrderByID(warehouseId, searchAdapter.getItemId(position));
        orderCall.enqueue(new RetrofitCallBack<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Order order = response.body();
                    autoCompleteTextView.setText(order.name);
                    resolveOrderLines(order);
                }
            }
        });
    }

    public void resolveOrderLines(Order order) {
        data.setOrder(order);
        provideValues();
        hideKeyboard();

        Call<List<OrderlineSummary>> listCall = W2MOBase.getStockService().getReceiveOrderlines(warehouseId, order.orderId);
        listCall.enqueue(new RetrofitCallBack<List<OrderlineSummary>>() {
            @Override
            public void onResponse(Call<List<OrderlineSummary>> call, Response<List<OrderlineSummary>> response) {
                super.onResponse(call, response);
                // The identity check drops stale replies: if another order was stored before this
                // response arrived, that order's orderlines are not replaced by this one's.
                if (response.isSuccessful() && data.getOrder() == order) {
                    data.setOrderlines(Lists.newArrayList(response.body()));
                    listener.update();
                }
            }
        });

        setVisibleViews(View.VISIBLE);
    }

    private void provideValues() {
        Order order = data.getOrder();
        orderNameTxt.setText(order.name);
        autoCompleteTextView.setText(order.name);
        // Setting the text can open the suggestion list, so it is closed right away.
        autoCompleteTextView.dismissDropDown();

        crossDockingTxt.setText(String.valueOf(order.crossDocking));
        returnOrderTxt.setText(String.valueOf(order.returnOrder));

        setVisibleViews(View.VISIBLE);
    }

    private void setVisibleViews(int visible) {
        Utils.setVisibility(visible, orderNameTitle, orderNameTxt, crossDockingTitle, crossDockingTxt, returnOrderTitle, returnOrderTxt);
    }

    public void searchOrders(final String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        SearchOrdersInputParameters parameters = new SearchOrdersInputParameters(barcode, true, true, false);
        Call<Map<String, Order>> mapCall = W2MOBase.getSearchService().searchOrders(warehouseId, parameters);
        mapCall.enqueue(new RetrofitCallBack<Map<String, Order>>() {
            @Override
            public void onResponse(Call<Map<String, Order>> call, Response<Map<String, Order>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // No match rejects the barcode, hides the order fields and clears the stored
                    // order, which also turns off forward navigation.
                    if (response.body().isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();

                        setVisibleViews(View.GONE);
                        data.setOrder(null);
                        listener.update();
                    } else {
                        // When several orders match, each one is resolved in turn; only the
                        // orderlines of the order left stored in data are kept.
                        for (Order order : response.body().values()) {
                            resolveOrderLines(order);
                        }
                    }
                }
            }
        });
    }

    @Override
    public Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return data.getOrder() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }
}
