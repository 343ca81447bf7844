/*
 * Lets the user pick an internal order for repacking, either by scanning a barcode or by choosing
 * an auto-complete suggestion, and lists that order's lines. Both inputs lead to
 * retrieveInternalOrder, which chains three asynchronous requests: it finds the internal order by
 * a filter, then checks the status of its original order, then fetches all order lines. When the
 * chain succeeds, the summary is stored in the shared RepackingData and listener.update is called.
 * Each check that rejects an order calls onError, which clears the stored summary and the list, so
 * forward navigation stays possible only while a valid summary is stored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.shared.orders.OrderStatus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen of a navigation flow whose shared state is a RepackingData object passed in through the
 * constructor.
 */
public class ChooseInternalOrderFragment extends NavigationBaseFragment<RepackingData> {
    private AutoCompleteTextView autoCompleteTextView;
    private ListView listView;
    private Button scanButton;
    private TextView orderName, orderTitle;
    /**
     * Holds the lines of the chosen order and, through setupUi, is also what shows them again when
     * the views are rebuilt.
     */
    private ArrayAdapter<InternalOrderlinesRepackInfoDto> adapter;
    private SearchAdapter searchAdapter;
    /**
     * Both listeners are built once in provideAdapters and attached again to each freshly found
     * view in setupUi.
     */
    private AdapterView.OnItemClickListener onAutoCompleteItemListener;
    private View.OnClickListener onScanButtonClickListener;

    public ChooseInternalOrderFragment(final RepackingData data){
        super(data);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When isInitialized() is true, the adapters and listeners from an earlier pass are reused
        // and only the views are looked up and wired again; otherwise they are built first,
        // because setupUi reads all of them.
        if (isInitialized()) {
            setupUi();
        } else {
            provideAdapters();
            setupUi();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ro_choose_order;
    }

    private void setupUi() {
        orderTitle = viewFinder.findTextView(R.id.order_name_title);
        orderName = viewFinder.findTextView(R.id.ro_order);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        listView = viewFinder.findListView(R.id.ro_list_view_1);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = FourColumnsViewHolder.createHeader(layoutInflater);
        // The header is added to the ListView just found, so each run of setupUi puts one header
        // on its own view.
        listView.addHeaderView(view);

        scanButton.setOnClickListener(onScanButtonClickListener);

        listView.setAdapter(adapter);
        autoCompleteTextView.setOnItemClickListener(onAutoCompleteItemListener);
        autoCompleteTextView.setAdapter(searchAdapter);

        // The adapter is non-empty only when lines loaded earlier were kept, so the list and
        // labels are shown again and the label gets the productName of the first line.
        if(!adapter.isEmpty()) {
            Utils.setVisibility(View.VISIBLE, orderName, orderTitle, listView);

            //pre select order
            orderName.setText(adapter.getItem(0).productName);
        }
    }

    private void provideAdapters() {
        onScanButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcodeValue, IBarcodeConfirmation barcodeConfirmation) {
                        // The search text and the list are cleared before the lookup starts, so
                        // results from the previous order are not shown while the request runs.
                        autoCompleteTextView.setText("");
                        adapter.clear();
                        // The id is null, so the filter is built from the barcode, and the
                        // confirmation lets a not-found result be reported against the scan.
                        retrieveInternalOrder(barcodeValue, null, barcodeConfirmation);
                    }
                });
            }
        };

        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        adapter = new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<InternalOrderlinesRepackInfoDto>()) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                FourColumnsViewHolder viewHolder;
                View v = convertView;
                if (v == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    v = viewHolder.initView();
                    v.setTag(viewHolder);
                } else {
                    viewHolder = (FourColumnsViewHolder) v.getTag();
                }
                viewHolder.provideValues(getItem(position));
                return v;
            }
        };

        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.INTERNAL_ORDER.getIndexName());

        onAutoCompleteItemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                autoCompleteTextView.setText(searchAdapter.getItem(position));
                adapter.clear();
                // No confirmation is passed, so a not-found result is shown as an error dialog
                // instead of being reported against a scan.
                retrieveInternalOrder(null, searchAdapter.getItemId(position), null);
            }
        };
    }

    /**
     * The device's physical scan key is routed to the same button, so it triggers the same barcode
     * handler.
     */
    @Override
    protected final Button onPhysicalScanButtonPressed(){
        return scanButton;
    }

    private void retrieveInternalOrder(@Nullable String byBarcode, @Nullable Long id, @Nullable final IBarcodeConfirmation barcodeConfirmation){
        String filter;
        // A barcode takes precedence over an id; the id filter is used only when no barcode is
        // given.
        if(byBarcode != null){
            filter = FilterBuilder.filterBuilder().equal("barcode", byBarcode).compile();
        }else{
            filter = FilterBuilder.filterBuilder().equal("ID_order", id).compile();
        }
        Call<List<InternalOrder>> orderCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
        orderCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                // A response that is not successful is left to super.onResponse, and the screen
                // keeps its current state.
                if(response.isSuccessful()) {
                    List<InternalOrder> orders = response.body();
                    // With no match, a scan is reported as an invalid barcode and the screen is
                    // reset without a dialog, while a search selection shows a not-found message.
                    if (orders == null || orders.isEmpty()) {
                        if(barcodeConfirmation != null){
                            barcodeConfirmation.reportInvalidBarcode();
                            onError(null);
                        }else {
                            onError(R.string.internal_order_not_found);
                        }
                    } else if (orders.size() > 1) {
                        onError(R.string.internal_order_is_not_unique);
                    } else if(orders.get(0).status >= InternalOrderStatus.PACKED.getIndexKey()){
                        onError(R.string.internal_orders_has_inconsistent_status);
                    } else {
                        confirmOriginalOrder(orders.get(0));
                    }
                }
            }
        });
    }

    private void confirmOriginalOrder(final InternalOrder internalOrder){
        autoCompleteTextView.setText(internalOrder.name);
        autoCompleteTextView.dismissDropDown();
        hideKeyboard();
        // An originalOrderId of 0 is rejected before any status request is sent.
        if(internalOrder.originalOrderId == 0){
            onError(R.string.invalid_order);
            return;
        }
        // The original order's status comes back as a string and is compared with the index keys
        // of OrderStatus.
        Call<String> statusCall = W2MOBase.getOrdersService().getOrderStatus(warehouseId, internalOrder.originalOrderId);
        statusCall.enqueue(new RetrofitCallBack<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()){
                    String orderStatus = response.body();
                    // A cancelled original order stops the flow, a partially cancelled one adds a
                    // warning and continues, and an empty, null or other status continues without
                    // a warning.
                    if(orderStatus != null && !orderStatus.isEmpty()){
                        if(OrderStatus.CANCELED.getIndexKey().equals(orderStatus)){
                            onError(R.string.order_was_cancelled);
                        } else if(OrderStatus.CANCELED_PARTIALLY.getIndexKey().equals(orderStatus)){
                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, R.string.order_was_partially_cancelled);
                            getOrderlines(internalOrder);
                        } else {
                            getOrderlines(internalOrder);
                        }
                    } else{
                        getOrderlines(internalOrder);
                    }
                }
            }
        });
    }

    private void getOrderlines(InternalOrder internalOrder){
        // The order name is shown before the lines arrive; onError hides it again if the lines
        // turn out to be empty.
        provideValues(internalOrder);
        Call<InternalOrderSummaryDto> orderlinesCall = W2MOBase.getOrdersService().getInternalOrderWithAllOrderlines(warehouseId, campaignId, internalOrder.id);
        orderlinesCall.enqueue(new RetrofitCallBack<InternalOrderSummaryDto>() {
            @Override
            public void onResponse(Call<InternalOrderSummaryDto> call, Response<InternalOrderSummaryDto> response) {
                super.onResponse(call, response);
                if(response.isSuccessful()){
                    showOrderLines(response.body());
                }else{
                    // Unlike the two earlier requests, a failed response here resets the screen
                    // and shows the server's response message.
                    onError(response.message());
                }
            }
        });
    }

    private void provideValues(InternalOrder internalOrder) {
        orderName.setText(internalOrder.name);
        Utils.setVisibility(View.VISIBLE, orderName, orderTitle);
    }

    private void showOrderLines(InternalOrderSummaryDto summaryDto){
        if(summaryDto.internalOrderlines == null || summaryDto.internalOrderlines.isEmpty()){
            onError(R.string.there_are_no_orderlines);
        }else {
            // The adapter was cleared when the lookup started, so the new lines fill an empty
            // list.
            Utils.addToArrayAdapter(adapter, summaryDto.internalOrderlines);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // The summary is stored only after the list is filled, which is the single place where
            // forward navigation becomes available.
            saveAndContinue(summaryDto);
        }
    }

    private void saveAndContinue(InternalOrderSummaryDto internalOrderSummaryDto){
        // Storing the summary makes isAvailableNavigationForward return true, and listener.update
        // is then called with that change.
        data.setOriginalInternalOrder(internalOrderSummaryDto);
        listener.update();
    }

    /**
     * Resets the screen to a state with no selected order: it hides the labels, drops the stored
     * summary, empties the list and calls the listener so forward navigation reads false. A null
     * message skips the dialog, for cases already reported elsewhere.
     */
    private void onError(@Nullable final String msg){
        Utils.setVisibility(View.GONE, orderName, orderTitle);
        data.setOriginalInternalOrder(null);
        if(msg != null){
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, msg);
        }
        adapter.clear();
        adapter.notifyDataSetChanged();
        listener.update();
    }

    /**
     * Looks up a string resource and passes the text on, so every error path ends in the same
     * reset.
     */
    private void onError(final int resId){
        onError(getString(resId));
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // The only gate on moving forward is a summary stored by saveAndContinue and not yet
        // cleared by onError.
        return data.getOriginalInternalOrder() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }
}
