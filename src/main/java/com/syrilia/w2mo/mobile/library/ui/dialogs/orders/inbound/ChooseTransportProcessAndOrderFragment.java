/*
 * Runs the first step of inbound receiving. On start it fetches the warehouse's transport
 * processes and shows them, sorted by stage and then by name, in a single-choice dialog that
 * cannot be cancelled. The user then picks an order either by scanning a barcode or through the
 * autocomplete search. Both paths store their choice in the shared ReceiveInboundProcessData,
 * where a zero id means nothing has been chosen yet. Order lookups are enqueued Retrofit calls
 * whose handlers fill in the views and then call listener.update().
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.inbound;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.converters.SearchOrdersInputParameters;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Choose transport process and order fragment. Used for Inbound process.
 */
public class ChooseTransportProcessAndOrderFragment extends NavigationBaseFragment<ReceiveInboundProcessData> {

    private static final Comparator<TransportProcess> TRANSPORT_PROCESS_STAGE_COMPARATOR = new Comparator<TransportProcess>() {
        @Override
        public int compare(TransportProcess tp1, TransportProcess tp2) {
            // Sorts by ascending stage and, for equal stages, by name; for example (B,1), (A,2),
            // (A,1) sort to (A,1), (B,1), (A,2).
            return tp1 == null ? -1 : tp2 == null ? 1 : (tp1.stage - tp2.stage != 0 ? tp1.stage - tp2.stage : tp1.name.compareTo(tp2.name));
        }
    };

    /**
     * Order search field; handleAutoComplete attaches its adapter and its item click handler.
     */
    private GenericAutoCompleteTextView<Map.Entry<String, String>> autoCompleteTextView;
    private TextView orderTitle;
    private TextView orderName;
    private Button scanButton;
    /**
     * orderSelected maps a clicked position to an order id through this adapter, so it must be
     * assigned before any item can be clicked.
     */
    private SearchAdapter searchAdapter;

    public ChooseTransportProcessAndOrderFragment(ReceiveInboundProcessData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rio_hu_choose_tp_and_order;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The request is only enqueued here, so its response handler, which touches
        // autoCompleteTextView, runs after findViews has assigned the views.
        getTransportProcesses();
        findViews();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Both ids stay 0 until they are chosen; with a process picked but no order yet, forward
        // navigation remains unavailable.
        return data.getTransportProcessId() != 0 && data.getOrderId() != 0;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return false;
    }

    /**
     * The views must be looked up before setupUi runs, because setupUi dereferences every one of
     * them.
     */
    private void findViews() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.rio_ihu_autocomplete_order);
        orderTitle = viewFinder.findTextView(R.id.rio_ihu_order_name_title);
        orderName = viewFinder.findTextView(R.id.rio_ihu_order_name);
        scanButton = viewFinder.findButton(R.id.rio_ihu_scan_barcode_button);
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.rio_ihu_autocomplete_order);

        setupUi();
    }

    private void setupUi() {
        // The order name and its title stay hidden until an order has been resolved.
        textViewVisibility(View.GONE);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanned barcode becomes the query for an order search; the confirmation
                // object lets this handler reject the scan.
                getNavigationActivity().scanBarcodeWithConfirmationHandler(view.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {

                        SearchOrdersInputParameters sip = new SearchOrdersInputParameters(barcode, true, true, true);
                        Call<Map<String, Order>> call = W2MOBase.getSearchService().searchOrders(warehouseId, sip);
                        call.enqueue(new RetrofitCallBack<Map<String, Order>>() {
                            @Override
                            public void onResponse(Call<Map<String, Order>> call, Response<Map<String, Order>> response) {
                                super.onResponse(call, response);
                                if (response.isSuccessful()) {
                                    // An empty result map marks the barcode as invalid and leaves
                                    // any previously chosen order untouched.
                                    if (response.body().isEmpty()) {
                                        barcodeConfirmation.reportInvalidBarcode();
                                    } else {
                                        // When several orders match, the first value in the map's
                                        // iteration order is used.
                                        final Order order = response.body().values().iterator().next();
                                        orderName.setText(order.getName());
                                        data.setOrderId(order.orderId);
                                        textViewVisibility(View.VISIBLE);
                                        listener.update();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        handleAutoComplete();
    }

    @Override
    public final Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void textViewVisibility(int visibility) {
        orderName.setVisibility(visibility);
        orderTitle.setVisibility(visibility);
    }

    private void handleAutoComplete() {
        // The adapter searches the orders index for this warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.ORDERS.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderSelected(position);
            }
        });
    }

    public void orderSelected(final Integer position) {
        // The adapter's item id for the clicked row is used to fetch the full order; an
        // unsuccessful response changes nothing here.
        final Call<Order> call = W2MOBase.getRetrieveService().retrieveOrderByID(warehouseId, searchAdapter.getItemId(position));
        call.enqueue(new RetrofitCallBack<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    final Order order = response.body();
                    // The search field and the label both show the fetched name, and the id goes
                    // into the shared data. The keyboard is hidden before the listener is updated.
                    autoCompleteTextView.setText(order.getName());
                    orderName.setText(order.getName());
                    data.setOrderId(order.orderId);
                    textViewVisibility(View.VISIBLE);
                    hideKeyboard();
                    listener.update();
                }
            }
        });
    }

    private void getTransportProcesses() {
        Call<List<TransportProcess>> call = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
        call.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    transportProcessesHandler(response.body());
                }
            }
        });
    }

    private void transportProcessesHandler(final List<TransportProcess> transportProcesses) {
        // The list is sorted in place, so the names array and the click positions below share the
        // same order.
        Collections.sort(transportProcesses, TRANSPORT_PROCESS_STAGE_COMPARATOR);

        LinearLayout llview = new LinearLayout(getActivity());
        ListView view = new ListView(llview.getContext());
        llview.addView(view);

        String[] transportProcessNames = new String[transportProcesses.size()];
        for (int i = 0; i < transportProcesses.size(); i++) {
            transportProcessNames[i] = generateStageName(transportProcesses.get(i));
        }

        // On API level 10 and below, rows go through TransportProcessArrayAdapter, which forces
        // white backgrounds and black text; newer levels use a plain ArrayAdapter.
        if (Build.VERSION.SDK_INT <= 10) {
            view.setAdapter(new TransportProcessArrayAdapter(llview.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames));
        } else {
            view.setAdapter(new ArrayAdapter<>(llview.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames));
        }

        // Because the dialog is not cancelable, back presses and outside taps do not close it. It
        // closes only through Cancel, which finishes the host activity, or through picking a
        // process.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(llview)
                .setTitle(R.string.choose_transport_process)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                })
                .show();

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a process clears any typed order text and stores the id of the process
                // at the clicked position. The position matches because the names were built from
                // the same sorted list.
                autoCompleteTextView.setText("");
                data.setTransportProcessId(transportProcesses.get(position).id);

                dialog.dismiss();
            }
        });
    }

    private String generateStageName(TransportProcess transportProcess) {
        // For example, a process named Dock at stage 3 becomes "Dock (" plus the localized stage
        // label plus ": 3)".
        return transportProcess.name + " (" + getString(R.string.stage) + ": " + transportProcess.stage + ")";
    }

    private static class TransportProcessArrayAdapter extends ArrayAdapter<String> {
        TransportProcessArrayAdapter(Context context, int resource, String[] textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row, recycled or newly inflated, is recoloured before it is returned.
            if (parent != null) { // list
                // The list view itself is also painted white on every call.
                parent.setBackgroundColor(Color.WHITE);
            }
            convertView = super.getView(position, convertView, parent);
            if (convertView != null) {
                // The cast holds because the root of
                // android.R.layout.simple_list_item_single_choice is a CheckedTextView.
                convertView.setBackgroundColor(Color.WHITE);
                ((TextView) convertView).setTextColor(Color.BLACK);
            }
            return convertView;
        }
    }
}
