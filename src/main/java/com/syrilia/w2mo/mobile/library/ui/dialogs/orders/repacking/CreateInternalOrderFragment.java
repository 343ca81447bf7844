/*
 * Lets the user pick or create the internal order that items will be repacked into, checked
 * against the original internal order held in the shared RepackingData. A CODE_128 scan or an
 * autocomplete pick leads to retrieveInternalOrder. A scanned barcode that matches no order opens
 * a case-type dialog, then the original order is cloned on the server and the new id is looked up
 * the same way. An accepted order has its lines loaded, marked with the item counts of the
 * original order's lines, and stored as the created order, which unlocks forward navigation. Each
 * rejection goes through onError, which clears the created order again.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.repacking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.entities.Orderline;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlinesRepackInfoDto;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.FourColumnsViewHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.util.graphics.barcodes.BarcodeType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class CreateInternalOrderFragment extends NavigationBaseFragment<RepackingData> {
    private ListView listView;
    private TextView orderTitle;
    private SearchAdapter searchAdapter;
    /**
     * Holds the lines of the chosen internal order, drawn in four columns under the product
     * header. It is created once and kept across view recreation.
     */
    private ArrayAdapter<InternalOrderlinesRepackInfoDto> adapter;
    private TextView orderName;
    private Button scanButton;
    /**
     * Built once in provideAdapters and attached again to each newly found button in setupUi.
     */
    private View.OnClickListener onScanClickListener;
    private AutoCompleteTextView autoCompleteTextView;
    private AdapterView.OnItemClickListener onAutoCompleteItemClickListener;

    public CreateInternalOrderFragment(RepackingData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ro_choose_order;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters and listeners are built only on first use, so their state outlives the view.
        // setupUi runs every time, because the views are looked up again.
        if (!isInitialized()) provideAdapters();
        setupUi();
    }

    private void setupUi() {
        orderTitle = viewFinder.findTextView(R.id.order_name_title);
        orderName = viewFinder.findTextView(R.id.ro_order);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button);
        listView = viewFinder.findListView(R.id.ro_list_view_1);
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_order);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The header row takes list position 0 in the ListView. The adapter's own positions in
        // getView are not shifted by it.
        listView.addHeaderView(FourColumnsViewHolder.createProductHeader(layoutInflater));

        scanButton.setOnClickListener(onScanClickListener);
        listView.setAdapter(adapter);
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(onAutoCompleteItemClickListener);

        // When a view is rebuilt after an order was already shown, the old lines, search text and
        // order name are cleared, so the screen starts empty. The created order stored in data is
        // not touched here.
        if (!adapter.isEmpty()) {
            adapter.clear();
            autoCompleteTextView.setText("");
            orderName.setText("");
            adapter.notifyDataSetChanged();
        }
    }

    private void provideAdapters() {
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        adapter = new ArrayAdapter<InternalOrderlinesRepackInfoDto>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<InternalOrderlinesRepackInfoDto>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FourColumnsViewHolder viewHolder;
                // Row views are recycled: a new holder is created only for a fresh row and stored
                // in the view's tag, and a reused row gets its holder back from the tag.
                if (convertView == null) {
                    viewHolder = new FourColumnsViewHolder(layoutInflater);
                    convertView = viewHolder.initView();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FourColumnsViewHolder) convertView.getTag();
                }

                viewHolder.provideValuesWithOriginalOrderlineStatus(getItem(position));
                return convertView;
            }
        };

        onScanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The scan result is matched by barcode. The confirmation handle goes along so that
            // the lookup can report a bad barcode.
            getNavigationActivity().scanBarcodeWithConfirmationHandler(scanButton.getId(), BarcodeType.CODE_128, new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(final String barcode,
                                               final IBarcodeConfirmation barcodeConfirmation) {
                        // Clears any earlier search text, so the screen does not show an
                        // autocomplete entry next to the scanned order.
                        autoCompleteTextView.setText("");
                        retrieveInternalOrder(barcode, null, barcodeConfirmation);
                    }
                });
            }
        };

        onAutoCompleteItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> items, View arg1, int position, long arg3) {
                autoCompleteTextView.setText(searchAdapter.getItem(position));
                autoCompleteTextView.dismissDropDown();
                hideKeyboard();
                // The search adapter's item id for the picked entry is used as the internal order
                // id. No barcode is passed, so a miss cannot lead to creating an order.
                retrieveInternalOrder(null, searchAdapter.getItemId(position), null);
            }
        };

        // Searches the internal-order index of the current warehouse and feeds the autocomplete
        // suggestions.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.INTERNAL_ORDER.getIndexName());
    }

    @Override
    protected final Button onPhysicalScanButtonPressed() {
        // Returns the same button that starts a CODE_128 scan.
        return scanButton;
    }

    private void retrieveCaseTypes(final String barcode) {
        Call<List<CaseType>> caseTypeCall = W2MOBase.getRetrieveService().retriveCaseTypes(warehouseId);
        caseTypeCall.enqueue(new RetrofitCallBack<List<CaseType>>() {
            @Override
            public void onResponse(Call<List<CaseType>> call, Response<List<CaseType>> response) {
                super.onResponse(call, response);
                // Only a successful response opens the chooser. On failure nothing here resets the
                // screen.
                if (response.isSuccessful()) {
                    showCaseTypeChooser(response.body(), barcode);
                }
            }
        });
    }

    private void showCaseTypeChooser(final List<CaseType> caseTypes, final String barcode) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_list_and_check_box, null, false);
        final ListView list = (ListView) view.findViewById(R.id.processes_list);
        ((CheckBox) view.findViewById(R.id.remember_choice_checkbox)).setVisibility(View.GONE);
        list.setAdapter(new ArrayAdapter<CaseType>(getActivity(), android.R.layout.simple_list_item_1, caseTypes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated for each position without reuse, and only its TextView is
                // returned, showing the case type's name.
                final View view = inflater.inflate(R.layout.simple_list_item_with_padding, parent, false);
                final TextView textView = (TextView) view.findViewById(R.id.text1);
                textView.setText(getItem(position).name);
                return textView;
            }
        });

        // The dialog cannot be dismissed by tapping outside it, so it ends only through Cancel or
        // a case-type pick.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view)
                .setTitle(R.string.case_type)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel resets the step without an error message. The null picks the
                        // String overload of onError.
                        CreateInternalOrderFragment.this.onError(null);
                    }
                }).show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The chosen case type and the scanned barcode are used to clone the original
                // order. The dialog is closed after the request has been queued.
                CreateInternalOrderFragment.this.createNewInternalOrder(barcode, caseTypes.get(position));
                dialog.dismiss();
            }
        });
    }

    private void retrieveInternalOrder(@Nullable final String barcode, @Nullable final Long id,
                                                      @Nullable final IBarcodeConfirmation barcodeConfirmation) {
        final String filter;
        // Exactly one of barcode or id is expected. With a null barcode the filter is built on the
        // order id, which may itself be null.
        if (barcode != null) filter = FilterBuilder.filterBuilder().equal("barcode", barcode).compile();
        else filter = FilterBuilder.filterBuilder().equal("ID_order", id).compile();

        final Call<List<InternalOrder>> listCall =
                W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);

        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(final Call<List<InternalOrder>> call, final Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final List<InternalOrder> internalOrders = response.body();
                    if (internalOrders == null || internalOrders.isEmpty()) {
                        // An unknown barcode is not an error: it starts creating a new internal
                        // order under that barcode.
                        if (barcode != null) retrieveCaseTypes(barcode);
                        else {
                            if (barcodeConfirmation != null) {
                                barcodeConfirmation.reportInvalidBarcode();
                                onError(null);
                            } else {
                                onError(R.string.internal_order_not_found);
                            }
                        }
                    } else if (internalOrders.size() > 1) {
                        onError(R.string.internal_order_is_not_unique);
                    } else {
                        // The order must not yet have reached PACKED status; any status index at
                        // or above PACKED's is refused.
                        if (internalOrders.get(0).status >= InternalOrderStatus.PACKED.getIndexKey()) {
                            onError(R.string.internal_orders_has_inconsistent_status);
                        } else if (data.getOriginalInternalOrder().internalOrderId == internalOrders.get(0).id) {
                            onError(R.string.same_order_scanned);
                        } else if (data.getOriginalInternalOrder().originalOrderId == internalOrders.get(0).originalOrderId) {
                            getOrderlines(internalOrders.get(0));
                        } else {
                            onError(R.string.invalid_original_order);
                        }
                    }
                }
            }
        });
    }


    private void createNewInternalOrder(final String barcode, final CaseType caseType) {
        final Call<Long> longCall = W2MOBase.getOrdersService().cloneInternalOrder(warehouseId, campaignId,
                data.getOriginalInternalOrder().internalOrderId, caseType.getCaseTypeId(),
                barcode);
        longCall.enqueue(new RetrofitCallBack<Long>() {
            @Override
            public void onResponse(Call<Long> call, Response<Long> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // The response body is the new order's id. It goes through the same lookup and
                    // checks as a picked order, with no barcode, so a miss gives the not-found
                    // error.
                    retrieveInternalOrder(null, response.body(), null);
                }
            }
        });
    }

    private void getOrderlines(final InternalOrder internalOrder) {
        // The order name is shown before its lines arrive, so it is visible while the request is
        // pending.
        provideValues(internalOrder);
        final Call<InternalOrderSummaryDto> dtoCall =
                W2MOBase.getOrdersService().getInternalOrderWithAllOrderlines(warehouseId, campaignId, internalOrder.id);
        dtoCall.enqueue(new RetrofitCallBack<InternalOrderSummaryDto>() {
            @Override
            public void onResponse(Call<InternalOrderSummaryDto> call, Response<InternalOrderSummaryDto> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final InternalOrderSummaryDto orderlines = response.body();
                    // An order with no lines is accepted right away, with the list hidden.
                    if (orderlines.internalOrderlines == null || orderlines.internalOrderlines.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        saveAndContinue(orderlines);
                    } else {
                        // Old rows are removed before the lines are counted. New rows are added
                        // only after the original order's lines have arrived.
                        adapter.clear();
                        receiveOrderlines(orderlines);
                    }
                } else onError(response.message());
            }
        });
    }

    private void receiveOrderlines(final InternalOrderSummaryDto orderlinesDto) {
        for (final InternalOrderlinesRepackInfoDto orderline: orderlinesDto.internalOrderlines) {
            // Minus one marks lines whose product has no match among the original order's lines.
            // That value stays for unmatched products.
            orderline.numberOfItemsOfOriginalOrderline = -1;
        }

        // The original order's lines are fetched by the originalOrderId from the summary.
        final String filter = FilterBuilder.filterBuilder().equal("ID_order", orderlinesDto.originalOrderId).compile();
        final Call<List<Orderline>> listCall = W2MOBase.getRetrieveService().retrieveOrderlines(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<Orderline>>() {
            @Override
            public void onResponse(Call<List<Orderline>> call, Response<List<Orderline>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {

                    final List<Orderline> orderlines = response.body();
                    for (final Orderline orderline: orderlines) {
                        for (final InternalOrderlinesRepackInfoDto io: orderlinesDto.internalOrderlines) {
                            if (orderline.getProductId() == io.internalOrderline.getProductId()) {
                                // Lines are matched by product id. A value of 0 is kept once
                                // reached; any other value is overwritten by each later match.
                                // Example: original lines of 5 and then 3 items for the same
                                // product give -1, then 5, then 3. Lines of 0 and then 4 give -1,
                                // then 0, then 0.
                                io.numberOfItemsOfOriginalOrderline = (io.numberOfItemsOfOriginalOrderline == 0) ?
                                        io.numberOfItemsOfOriginalOrderline : orderline.getNumberOfItems();
                            }
                        }
                    }

                    // The marked lines are shown and then stored. Storing them is what makes
                    // forward navigation possible.
                    adapter.addAll(orderlinesDto.internalOrderlines);
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    saveAndContinue(orderlinesDto);
                }
            }
        });
    }

    private void provideValues(final InternalOrder internalOrder) {
        orderName.setText(internalOrder.name);
        Utils.setVisibility(View.VISIBLE, orderName, orderTitle, listView);
    }

    /**
     * Storing a non-null summary is what makes isAvailableNavigationForward true. The listener is
     * then told to refresh.
     */
    private void saveAndContinue(final InternalOrderSummaryDto orderWithOrderlines) {
        data.setCreatedInternalOrder(orderWithOrderlines);
        listener.update();
    }

    /**
     * Every rejection passes through here. It shows a dialog only when a message is given, hides
     * the order name, drops the created order and the list rows, and tells the listener, which
     * disables forward navigation.
     */
    private void onError(@Nullable final String errorMessage) {
        if (errorMessage != null)
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, errorMessage);
        Utils.setVisibility(View.GONE, orderName, orderTitle);
        data.setCreatedInternalOrder(null);
        adapter.clear();
        adapter.notifyDataSetChanged();
        listener.update();
    }

    private void onError(final int errorMessage) {
        // Looks up the string resource id and passes the text to the String overload.
        onError(getString(errorMessage));
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return data.getCreatedInternalOrder() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // This step never allows going back.
        return false;
    }
}
