/*
 * Drives one pick-cart setup step: the user first picks a transport process, then a vehicle, and
 * both are stored in the shared PickCartData before the listener is notified. Transport processes
 * are fetched from the retrieve service. A per-warehouse default saved in SharedPreferences skips
 * the choice dialog unless a forced restart asks for it. A vehicle comes from a barcode scan or an
 * autocomplete pick. If the vehicle still carries an internal order id, the code looks up that
 * order and may offer a reset before accepting the vehicle. Failures go through onErrorNotify,
 * which clears the vehicle in the data and the UI.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseVehicleAndTransportProcessFragment extends BaseFragment<PickCartData> {
    /**
     * Only a prefix: the current warehouse id is appended to form the key, so each warehouse keeps
     * its own default; for warehouse 7 the key is this text followed by "7".
     */
    private static final String PREFERENCES_PREFIX = "SCAN_PC_DEFAULT_TRANSPORT_PROCESS";
    private AutoCompleteTextView autoCompleteTextView;
    private TextView vehicleTitle;
    private TextView vehicleName;
    private Button scanButton;
    private SharedPreferences preferences;

    private SearchAdapter searchAdapter;
    /**
     * Sorts nulls first, then by ascending stage, then by name for equal stages; for example
     * (stage 1, "B") comes before (stage 2, "A"), and (stage 1, "A") comes before (stage 1, "B").
     */
    private static final Comparator<TransportProcess> TRANSPORT_PROCESS_STAGE_COMPARATOR = new Comparator<TransportProcess>() {
        @Override
        public int compare(TransportProcess tp1, TransportProcess tp2) {
            return tp1 == null ? -1 : (tp2 == null ? 1 : (tp1.stage - tp2.stage != 0 ? tp1.stage - tp2.stage : tp1.name.compareTo(tp2.name)));
        }
    };

    /**
     * The PickCartData instance is handed to BaseFragment and is shared with the other setup steps
     * that read it.
     */
    public ChooseVehicleAndTransportProcessFragment(PickCartData data) {
    	super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pc_choose_vehicle,
                container, false);
    }

    @Override    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupUI();
        handleAutoComplete();
    }

    private void setupUI() {
        IViewFinder viewsFinder = ViewFinders.getViewFinder(activity);
        autoCompleteTextView = viewsFinder
                .findGenericAutoCompleteTextView(R.id.autocomplete_vehicle);

        vehicleTitle = viewsFinder.findTextView(R.id.tv_vehicle_value_title);
        vehicleName = viewsFinder.findTextView(R.id.tv_vehicle_name);

        // The vehicle detail views start hidden and become visible only when provideValues
        // receives a non-null vehicle.
        vehicleTitle.setVisibility(View.GONE);
        vehicleName.setVisibility(View.GONE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        scanButton = viewsFinder.findButton(R.id.scan_barcode_button_vehicle);
        // Scanning is delegated to the host activity, so this fragment must live in a
        // BarcodeScanActivity or the cast fails on click.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BarcodeScanActivity) activity).scanBarcodeWithConfirmationHandler(
                        v.getId(), new IBarcodeConfirmationHandler() {
                    @Override
                    public void processBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
                        // A null or empty scan is rejected on the scanner side, and the shown
                        // vehicle and the vehicle stored in the data are both cleared.
                        if (barcode == null || barcode.isEmpty()) {
                            barcodeConfirmation.reportInvalidBarcode();
                            provideValues(null);
                            onErrorNotify();
                        } else {
                            handleVehicleBarcode(barcode, barcodeConfirmation);
                            hideKeyboard();
                        }
                    }
                });
            }
        });
    }

    @Override
    public Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void handleAutoComplete() {
        // Suggestions come from the vehicle search index for this warehouse; a picked row only
        // gives an id, and the full vehicle is then loaded by that id.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.VEHICLE.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        autoCompleteTextView.dismissDropDown();

                        hideKeyboard();

                        // A transport process must be chosen first, because the response handler
                        // compares the vehicle's transporter with that process.
                        if (data.getTransportProcess() == null) {
                            onErrorNotify();
                        } else {
                            Call<Vehicle> vehicleCall = W2MOBase.getRetrieveService()
                                    .retrieveVehicleById(warehouseId, (int) searchAdapter.getItemId(position));
                            vehicleCall.enqueue(new RetrofitCallBack<Vehicle>() {
                                @Override
                                public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                                    super.onResponse(call, response);
                                    if (response.isSuccessful()) {
                                        final Vehicle vehicle = response.body();

                                        // The vehicle is rejected when its transporterId differs
                                        // from that of the chosen transport process; the error
                                        // dialog is queued and the selection is cleared.
                                        if (data.getTransportProcess().transporterId != vehicle.transporterId) {
                                            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.vehicle_not_belong);
                                            onErrorNotify();
                                        } else {
                                        	autoCompleteTextView.setText(vehicle.name);
                                            // A non-zero internalOrderId means the vehicle is
                                            // still linked to an order, so it is not stored yet;
                                            // getInternalOrder decides whether a reset can be
                                            // offered.
                                            if (vehicle.internalOrderId != 0) {
                                                getInternalOrder(vehicle);
                                            } else {
                                                data.setVehicle(vehicle);
                                                provideValues(vehicle);
                                                listener.onDataSetChanged(ChooseVehicleAndTransportProcessFragment.this);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * A null vehicle also empties the autocomplete text. The null checks let this run safely
     * before setupUI has found the views.
     */
    private void provideValues(@Nullable Vehicle vehicle) {
        if (vehicleName != null && vehicleTitle != null) {
            if (vehicle != null) {
                vehicleTitle.setVisibility(View.VISIBLE);
                vehicleName.setVisibility(View.VISIBLE);
                vehicleName.setText(vehicle.name);
            } else {
                autoCompleteTextView.setText("");
                vehicleTitle.setVisibility(View.GONE);
                vehicleName.setVisibility(View.GONE);
                vehicleName.setText("");
            }
        }
    }

    private void handleVehicleBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        // Looks the barcode up through the vehicle service; an empty result counts as an invalid
        // barcode.
        Call<List<Vehicle>> listCall = W2MOBase.getVehicleService().getVehiclesByBarcode(warehouseId, barcode);
        listCall.enqueue(new RetrofitCallBack<List<Vehicle>>() {
            @Override
            public void onResponse(Call<List<Vehicle>> call, Response<List<Vehicle>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    if (response.body().isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                        onErrorNotify();
                    } else {
                        // When several vehicles share the barcode, only the first returned one is
                        // used.
                        Vehicle vehicle = response.body().get(0);
                        if (vehicle.internalOrderId != 0) {
                            getInternalOrder(vehicle);
                        } else {
                            data.setVehicle(vehicle);
                            provideValues(vehicle);
                            listener.onDataSetChanged(ChooseVehicleAndTransportProcessFragment.this);
                        }
                    }
                }
            }
        });
    }

    private void getInternalOrder(final Vehicle vehicle) {
        // Filters on the vehicle's internal order id. A reset is offered only when exactly one
        // order comes back with status PICK_CART_CREATED. No order, several orders, or any other
        // status shows the toast and clears the vehicle.
        String filter = FilterBuilder.filterBuilder().equal("ID_order", vehicle.internalOrderId).compile();
        Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService()
                .retrieveInternalOrders(appState.getCurrentWarehouseId(), filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    List<InternalOrder> internalOrders = response.body();

                    if (internalOrders != null && internalOrders.size() == 1
                            && InternalOrderStatus.PICK_CART_CREATED.isEqual(internalOrders.get(0).status)) {
                        // Answering yes starts the reset chain. Answering no only dismisses the
                        // dialog, so the vehicle stays unselected.
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(true)
                                .setTitle(getString(R.string.reset_pickcart) + "?")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        resetPickcart(vehicle);
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();

                    } else {
                        Toast.makeText(getActivity(), getString(R.string._internal_order_is_already_assign), Toast.LENGTH_LONG).show();

                        onErrorNotify();
                    }
                }
            }
        });
    }

    private void resetPickcart(final Vehicle vehicle) {
        // After the server reset succeeds, the vehicle is fetched again so the stored copy
        // reflects the state after the reset.
        Call<Void> voidCall = W2MOBase.getVehicleService().resetVehicle(appState.getCurrentWarehouseId(), vehicle.vehicleId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    retrieveVehicle(vehicle.vehicleId);
                }
            }
        });
    }

    private void retrieveVehicle(int vehicleId) {
        Call<Vehicle> vehicleCall = W2MOBase.getRetrieveService().retrieveVehicleById(warehouseId, vehicleId);
        vehicleCall.enqueue(new RetrofitCallBack<Vehicle>() {
            @Override
            public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // A successful response with no body is reported as vehicle not found, and
                    // nothing is stored.
                    if (response.body() == null) {
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.vehicle_not_found);
                    } else {
                        onSuccessfulReset(response.body());
                    }
                }
            }
        });
    }

    private void onSuccessfulReset(Vehicle vehicle) {
        // Zeroes the order link on the fetched object, so the stored vehicle reads as free even if
        // the refetched data still carries an id.
        vehicle.internalOrderId = 0;
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.reset_was_successful))
                .setPositiveButton(R.string.ok_button, null).show();

        data.setVehicle(vehicle);
        provideValues(vehicle);
        listener.onDataSetChanged(this);
    }

    private void onErrorNotify() {
        // The vehicle is cleared in the data before the listener is told, so listeners see no
        // vehicle chosen.
        data.setVehicle(null);
        clearUi();
        listener.onDataSetChanged(this);
    }

    @Override
    public void restart() {
        // A true forceRestart makes the choice dialog appear even when a default is saved. The
        // flag is passed by value and then cleared, so it applies to this restart only.
        clearUi();
        getTransportProcesses(data.forceRestart);
        data.forceRestart = false;
    }

    private void clearUi() {
        // These views are null until setupUI has run, so clearing is skipped then; provideValues
        // carries its own guard.
        if (autoCompleteTextView != null && scanButton != null) {
            autoCompleteTextView.setText("");
            autoCompleteTextView.setEnabled(true);
            scanButton.setEnabled(true);
        }
        provideValues(null);
    }

    @Override
    protected void doNotifyDataSetChanged() {
        // With no transport process yet, one is fetched (or its saved default applied). Once the
        // data says the vehicle is assigned, both vehicle inputs are locked.
        if (data.getTransportProcess() == null) {
            getTransportProcesses(false);
        } else if (data.isVehicleAssignedIo()){
            autoCompleteTextView.setEnabled(false);
            scanButton.setEnabled(false);
        }
    }

    private void getTransportProcesses(final boolean showDialog) {
        final Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
        listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // The dialog is shown when it is forced or when no default is saved for the
                    // current warehouse; otherwise the saved id is resolved against the fetched
                    // list.
                    if (showDialog || !preferences.contains(PREFERENCES_PREFIX + appState.getCurrentWarehouseId())) {
                        transportProcessesHandler(response.body());
                    } else {
                        // The fallback 0 is never used, because this branch runs only when the key
                        // exists.
                        int transportProcessId = preferences.getInt(PREFERENCES_PREFIX + appState.getCurrentWarehouseId(), 0);
                        getTransportProcessById(response.body(), transportProcessId);
                    }
                }
            }
        });
    }

    private void getTransportProcessById(List<TransportProcess> transportProcesses, int transportProcessId) {
        // Returns at the first process whose id matches the saved default. If none matches, the
        // saved id is stale: it is removed and the user is asked to choose.
        for (TransportProcess transportProcess : transportProcesses) {
            if (transportProcess.id == transportProcessId) {
                data.setTransportProcess(transportProcess);
                return;
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PREFERENCES_PREFIX + appState.getCurrentWarehouseId());
        editor.commit();
        transportProcessesHandler(transportProcesses);
    }

    private void transportProcessesHandler(final List<TransportProcess> transportProcesses) {
        // Sorts the list in place, so the label array built below has the same order; this keeps a
        // clicked row position valid as an index into transportProcesses.
        Collections.sort(transportProcesses, TRANSPORT_PROCESS_STAGE_COMPARATOR);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_list_and_check_box, null);
        final ListView list = (ListView) view.findViewById(R.id.processes_list);
        final Checkable checkBox = (Checkable) view.findViewById(R.id.remember_choice_checkbox);

        String[] transportProcessNames = new String[transportProcesses.size()];
        for (int i = 0; i < transportProcesses.size(); i++) {
            transportProcessNames[i] = generateStageName(transportProcesses.get(i));
        }

        // On API 10 and below, the custom adapter forces white backgrounds and black text on rows;
        // newer platforms use the plain ArrayAdapter.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            list.setAdapter(new TransportProcessArrayAdapter(
                    view.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames));
        } else {
            list.setAdapter(new ArrayAdapter(
                    view.getContext(), android.R.layout.simple_list_item_single_choice, transportProcessNames));
        }

        // The dialog cannot be cancelled, and its cancel button finishes the whole activity, so
        // setup cannot go on without a transport process.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.choose_transport_process)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                })
                .show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The row position indexes the sorted list directly.
                data.setTransportProcess(transportProcesses.get(position));

                SharedPreferences.Editor editor = preferences.edit();
                // A checked box saves this process id as the warehouse default; an unchecked box
                // removes any default saved before.
                if (checkBox.isChecked()) {
                    editor.putInt(PREFERENCES_PREFIX + appState.getCurrentWarehouseId(), transportProcesses.get(position).id);
                } else {
                    editor.remove(PREFERENCES_PREFIX + appState.getCurrentWarehouseId());
                }
                editor.commit();
                dialog.dismiss();
            }
        });
    }

    private String generateStageName(TransportProcess transportProcess) {
        // Produces labels such as "Outbound (<stage text>: 2)" for a process named Outbound at
        // stage 2, where the middle word comes from R.string.stage.
        return transportProcess.name + " (" + getString(R.string.stage) + ": " + transportProcess.stage + ")";
    }

    private static class TransportProcessArrayAdapter extends ArrayAdapter<String> {
        TransportProcessArrayAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (parent != null) {
                parent.setBackgroundColor(Color.WHITE);
            }
            if (convertView != null) {
                convertView.setBackgroundColor(Color.WHITE);
                ((TextView) convertView).setTextColor(Color.BLACK);
            }

            return super.getView(position, convertView, parent);
        }
    }
}
