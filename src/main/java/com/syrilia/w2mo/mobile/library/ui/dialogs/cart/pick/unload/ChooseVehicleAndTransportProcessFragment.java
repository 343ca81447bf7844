/*
 * Lets the user pick a vehicle (pick cart) by scanning its barcode or choosing it from a search
 * list, then loads the internal order assigned to it and acts on that order's status. Unless
 * hideTransportDialog is set, a transport process must first be chosen in a blocking dialog, and
 * vehicle selection is refused until one is stored in data. Every server call is queued
 * asynchronously, and each callback starts the next step only on a successful response, so the
 * flow is a chain: vehicle, then order, then status handling, then showVehicleInfo. In hidden mode
 * that chain ends in an unload or reset dialog whose server calls finish by restarting the
 * listener. In normal mode it ends by storing the vehicle and updating the listener.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.MultiInternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.GenericAutoCompleteTextView;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.COMPLETED;
import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.COMPLETED_WITH_INCONSISTENCY;
import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.LAST_PICK_PUT_WAS_DONE;
import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.ON_HOLD;
import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_LOCATION;
import static com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus.ON_HOLD_DUE_TO_MISSING_PRODUCT;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class ChooseVehicleAndTransportProcessFragment extends NavigationBaseFragment<UnloadPickCartData> {
    /**
     * Filled only by the getTransportProcesses callback; getMultiInternalOrder reads it when the
     * selected id is NO_STAGE_ONE_PROCESSES_ID, so it must have arrived by then.
     * transportProcessesHandler sorts this same list in place.
     */
    List<TransportProcess> transportProcesses;
    private TextView vehicleTitle;
    private TextView vehicleName;
    private Button scanButton;
    /**
     * Set by provideValues before checkOrderStatus runs; showVehicleInfo later reads its status,
     * so it must be assigned before that point.
     */
    private InternalOrder internalOrder;
    private SearchAdapter searchAdapter;
    private GenericAutoCompleteTextView<Vehicle> autoCompleteTextView;
    /**
     * When true, no transport process dialog is shown, the process id comes from the order itself,
     * and showVehicleInfo offers unload or reset instead of updating the listener.
     */
    private final boolean hideTransportDialog;

    /**
     * Sentinel process ids compared in getMultiInternalOrder: -1 expands to every loaded process
     * whose stage is above 1, while -2 and -3 both send an empty id list.
     */
    private static final int NO_STAGE_ONE_PROCESSES_ID = -1;
    private static final int ALL_PROCESSES_ID = -2;
    private static final int NO_STAGE_ON_HOLD_INTERNAL_ORDERS = -3;

    /**
     * Orders processes by ascending stage, then by name. For example, stages 2 and 1 give 2 - 1 =
     * 1, so the stage 1 process sorts first. A null on the left returns -1 before the right side
     * is checked.
     */
    private static final Comparator<TransportProcess> TRANSPORT_PROCESS_STAGE_COMPARATOR = new Comparator<TransportProcess>() {
        @Override
        public int compare(TransportProcess tp1, TransportProcess tp2) {
            return tp1 == null ? -1 : tp2 == null ? 1 : tp1.stage - tp2.stage != 0 ? tp1.stage - tp2.stage
                    : tp1.name.compareTo(tp2.name);
        }
    };

    @SuppressLint("ValidFragment")
    public ChooseVehicleAndTransportProcessFragment(UnloadPickCartData data, boolean hideTransportDialog) {
        super(data);
        this.hideTransportDialog = hideTransportDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pc_choose_vehicle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The transport process request is queued first so its dialog can appear while the views
        // are being wired. setupUI must run before handleAutoComplete, because it looks up
        // autoCompleteTextView, which handleAutoComplete then uses.
        super.onActivityCreated(savedInstanceState);

        getTransportProcesses();
        setupUI();
        handleAutoComplete();
    }

    private void setupUI() {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_vehicle);
        vehicleTitle = viewFinder.findTextView(R.id.tv_vehicle_value_title);
        vehicleName = viewFinder.findTextView(R.id.tv_vehicle_name);
        // Both vehicle labels stay hidden until showVehicleInfo reveals them for a chosen vehicle.
        vehicleTitle.setVisibility(View.GONE);
        vehicleName.setVisibility(View.GONE);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button_vehicle);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigationActivity().scanBarcodeWithConfirmationHandler(view.getId(), new IBarcodeConfirmationHandler() {

                    @Override
                    public void processBarcode(final String barcode,
                            final IBarcodeConfirmation barcodeConfirmation) {
                        // A scan is rejected with a toast until a transport process has been
                        // stored, unless the process dialog is hidden altogether.
                        if (!hideTransportDialog && data.getTransportProcess() == null) {
                            Toast.makeText(getActivity(), getString(R.string.choose_transport_process),
                                Toast.LENGTH_LONG).show();
                        } else {
                            handleVehicleBarcode(barcode, barcodeConfirmation);
                            hideKeyboard();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the on-screen scan button, so a physical scan key runs the same barcode handler as a
     * tap.
     */
    @Override
    public Button onPhysicalScanButtonPressed() {
        return scanButton;
    }

    private void handleAutoComplete() {
        // Searches the vehicle index by its "name" field within the current warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.VEHICLE.getIndexName(),
                "name");
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a chosen process, and with the dialog not hidden, a tap on a suggestion
                // is silently ignored; there is no toast as in the scan path.
                if (data.getTransportProcess() !=null || hideTransportDialog) {
                    autoCompleteTextView.setText(searchAdapter.getItem(position));
                    // Fetches the full vehicle by the adapter's item id. Unlike the barcode path,
                    // the vehicle is not stored in data here; only showVehicleInfo stores it.
                    Call<Vehicle> vehicleCall = W2MOBase.getRetrieveService().retrieveVehicleById(warehouseId,
                        searchAdapter.getItemId(position));
                    vehicleCall.enqueue(new RetrofitCallBack<Vehicle>() {
                        @Override
                        public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {
                            super.onResponse(call, response);

                            if (response.isSuccessful()) {
                                Vehicle vehicle = response.body();
                                provideValues(vehicle);
                                // Runs right after the order lookup is queued, before
                                // checkOrderStatus has handled the order's status.
                                listener.update();
                            }
                        }
                    });
                }
            }
        });
    }

    private void handleVehicleBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation) {
        Call<List<Vehicle>> listCall = W2MOBase.getVehicleService().getVehiclesByBarcode(warehouseId, barcode);
        listCall.enqueue(new RetrofitCallBack<List<Vehicle>>() {
            @Override
            public void onResponse(Call<List<Vehicle>> call, Response<List<Vehicle>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    // An empty result marks the scan invalid. When several vehicles share the
                    // barcode, the first one is used.
                    if (response.body().isEmpty()) {
                        barcodeConfirmation.reportInvalidBarcode();
                    } else {
                        Vehicle vehicle = response.body().get(0);
                        // Stored immediately, so forward navigation becomes available even if a
                        // later status check stops the chain.
                        data.setVehicle(vehicle);
                        provideValues(vehicle);
                        listener.update();
                    }
                }
            }
        });
    }

    private void provideValues(final Vehicle vehicle) {
        // Looks up the internal order assigned to the vehicle by matching ID_order to
        // vehicle.internalOrderId.
        String filter = FilterBuilder.filterBuilder()
            .equal("ID_order", vehicle.internalOrderId)
            .compile();
        Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    if (response.body().isEmpty()) {
                        // No matching order shows an error dialog, and the chain stops without
                        // storing the order or showing the vehicle.
                        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.internal_order_not_found);
                    } else {
                        internalOrder = response.body().get(0);
                        checkOrderStatus(vehicle, internalOrder);
                    }
                }
            }
        });
    }

    /**
     * Chooses the next step from the order's status. For example, an order whose status equals
     * ON_HOLD's index key skips the availability check and goes straight to
     * showOrderIsNotCompletedDialog.
     */
    private void checkOrderStatus(final Vehicle vehicle, final InternalOrder internalOrder) {
        int status = internalOrder.status;

        if (status == LAST_PICK_PUT_WAS_DONE.getIndexKey()) {
            // The order is first moved to COMPLETED on the server. Only on success is the local
            // copy updated, so showVehicleInfo sees the new status.
            setInternalOrderStatus(internalOrder, COMPLETED, new RetrofitCallBack<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    super.onResponse(call, response);

                    if (response.isSuccessful()) {
                        internalOrder.status = COMPLETED.getIndexKey();
                        showVehicleInfo(vehicle);
                    }
                }
            });

        } else if (status == ON_HOLD_DUE_TO_MISSING_PRODUCT.getIndexKey()) {
            getMultiInternalOrder(vehicle, internalOrder);
        } else if (status == ON_HOLD.getIndexKey()) {
            showOrderIsNotCompletedDialog(vehicle);
        } else if (status == COMPLETED.getIndexKey() || status == COMPLETED_WITH_INCONSISTENCY.getIndexKey()) {
            // Completed orders only produce a toast; the vehicle is neither shown nor stored by
            // this path.
            Toast.makeText(getActivity(), R.string.pick_cart_data_outdated, Toast.LENGTH_LONG).show();
        } else {
            showVehicleInfo(vehicle);
        }
    }

    /**
     * Builds the list of process ids to query, then uses the availability of the first returned
     * multi-order to decide whether the missing products have come back.
     */
    private void getMultiInternalOrder(final Vehicle vehicle, final InternalOrder internalOrder) {
        List<Integer> transportProcessesIds = new ArrayList<>();
        int selectedTransportProcessId;

        if (hideTransportDialog) {
            // In hidden mode no process was chosen by the user, so the order's own process id is
            // used.
            selectedTransportProcessId = internalOrder.processId;
        } else {
            selectedTransportProcessId = data.getTransportProcess().id;
        }

        if (selectedTransportProcessId == NO_STAGE_ONE_PROCESSES_ID) {
            // Example: loaded processes with ids 5, 6 and 7 at stages 1, 2 and 3 give the id list
            // [6, 7].
            for (TransportProcess transportProcess : transportProcesses) {
                if (transportProcess.stage > 1) {
                    transportProcessesIds.add(transportProcess.id);
                }
            }

        } else if (selectedTransportProcessId != NO_STAGE_ON_HOLD_INTERNAL_ORDERS && selectedTransportProcessId !=
            ALL_PROCESSES_ID) {
            transportProcessesIds.add(selectedTransportProcessId);
        }

        // The status range runs from ON_HOLD's index key to the increased status of
        // ON_HOLD_DUE_TO_MISSING_LOCATION.
        List<Integer> startStatusRange = new ArrayList<>(Collections.singletonList(ON_HOLD.getIndexKey()));
        List<Integer> endStatusRange = new ArrayList<>(
            Collections.singletonList(ON_HOLD_DUE_TO_MISSING_LOCATION.getIncreasedStatus()));
        Call<List<MultiInternalOrder>> multiInternalOrderCall = W2MOBase.getOrdersService()
            .getMultiInternalOrdersAndUpdateStatus(warehouseId, transportProcessesIds, 0, 20, true, startStatusRange,
                endStatusRange, true);
        multiInternalOrderCall.enqueue(new RetrofitCallBack<List<MultiInternalOrder>>() {
            @Override
            public void onResponse(Call<List<MultiInternalOrder>> call, Response<List<MultiInternalOrder>> response) {
                super.onResponse(call, response);

                // An empty result, or an availability other than 2 or 0, ends the chain without
                // showing the vehicle.
                if (response.isSuccessful() && !response.body().isEmpty()) {
                    // availability 2: missing products are available again, 0: still missing
                    if (response.body().get(0).availability == 2) {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.missing_products_now_available)
                                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Finishing the activity drops the current unload flow
                                        // once the user acknowledges that the products are
                                        // available again.
                                        getActivity().finish();
                                    }
                                }).show();
                    } else if (response.body().get(0).availability == 0) {
                        showOrderIsNotCompletedDialog(vehicle);
                    }
                }
            }
        });
    }

    private void showOrderIsNotCompletedDialog(final Vehicle vehicle) {
        // In hidden mode the question is skipped and the vehicle is shown at once.
        if (hideTransportDialog) {
            showVehicleInfo(vehicle);
        } else {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.order_not_completed)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            showVehicleInfo(vehicle);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Declining only closes the dialog, so the vehicle is not stored and
                            // forward navigation stays unavailable.
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends the order's own changed value along with the new status. The caller's callback runs on
     * every response and checks for success itself.
     */
    private void setInternalOrderStatus(InternalOrder internalOrder, InternalOrderStatus status,
            RetrofitCallBack<Boolean> onSuccess) {
        Call<Boolean> booleanCall = W2MOBase.getOrdersService()
            .setInternalOrderStatus(warehouseId, appState.getCurrentCampaignId(), internalOrder.id, status.getStatus(),
                internalOrder.changed, false);
        booleanCall.enqueue(onSuccess);
    }

    private void showVehicleInfo(Vehicle vehicle) {
        vehicleTitle.setVisibility(View.VISIBLE);
        vehicleName.setVisibility(View.VISIBLE);
        vehicleName.setText(vehicle.name);
        // Storing the vehicle is what makes isAvailableNavigationForward return true.
        data.setVehicle(vehicle);

        // Uses the field internalOrder, which provideValues set earlier in the same chain.
        if (hideTransportDialog) {
            // statuses in [600, 800) can be unloaded, statuses up to 110 can only be reset
            if (internalOrder.status >= 600 && internalOrder.status < 800) {
                showUnloadDialog();
            } else if (internalOrder.status <= 110) {
                showResetDialog();
            } else {
                showConfirmationDialog(getResources().getString(R.string.pick_cart_cannot_be_unloaded));
            }
        } else {
            listener.update();
        }
    }

    /**
     * Offers only a positive button; choosing it starts the unload chain in setOrderStatus.
     */
    private void showUnloadDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.unload_pick_cart)
            .setPositiveButton(R.string.unload_pick_cart, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    setOrderStatus();
                }
            })
            .show();
    }

    /**
     * Offers only a reset button, which starts resetVehicle.
     */
    private void showResetDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.unload_pick_cart)
            .setPositiveButton(R.string.reset_pickcart, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    resetVehicle();
                }
            })
            .show();
    }

    /**
     * Closes a finished or rejected flow; OK restarts the listener so a new vehicle can be chosen.
     */
    private void showConfirmationDialog(CharSequence message) {
        new AlertDialog.Builder(getActivity()).setTitle(message)
            .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    listener.restart();
                }
            })
            .show();
    }

    /**
     * Unload chain: fetch the order's current changed date, set READY_TO_BE_PACKED using that
     * fresh date, unassign the order from the vehicle, delete the vehicle's positions, then
     * confirm. Each step starts only after the previous one succeeds. This method requires
     * data.getVehicle() to be set.
     */
    public void setOrderStatus() {
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
            .getInternalOrderChangedDate(warehouseId, appState.getCurrentCampaignId(),
                data.getVehicle().internalOrderId);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Call<Boolean> booleanCall = W2MOBase.getOrdersService()
                        .setInternalOrderStatus(warehouseId, appState.getCurrentCampaignId(),
                            data.getVehicle().internalOrderId, InternalOrderStatus.READY_TO_BE_PACKED.getStatus(),
                            response.body(), false);
                    booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                deleteVehicle();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Passing null as the order assigns no order to the vehicle. The vehicle's changed value is
     * sent along with the request.
     */
    private void deleteVehicle() {
        Call<Void> voidCall = W2MOBase.getVehicleService()
            .assignInternalOrderToVehicle(warehouseId, null, data.getVehicle().vehicleId,
                data.getVehicle().changed);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    deleteVehiclePosition();
                }
            }
        });
    }

    /**
     * Runs only from the reset dialog. On success the confirmation dialog leads to
     * listener.restart.
     */
    private void resetVehicle() {
        Call<Void> voidCall = W2MOBase.getVehicleService()
            .resetVehicle(warehouseId, data.getVehicle().vehicleId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    showConfirmationDialog(getResources().getString(R.string.pick_cart_has_been_reset_successfully));
                }
            }
        });
    }

    /**
     * Last step of the unload chain; its success is the only path to the unloaded confirmation.
     */
    private void deleteVehiclePosition() {
        Call<Void> voidCall = W2MOBase.getVehicleService()
            .deleteVehiclePositionsByVehicle(warehouseId, data.getVehicle().vehicleId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    showConfirmationDialog(getResources().getString(R.string.pick_cart_unloaded_successfully));
                }
            }
        });
    }

    private void getTransportProcesses() {
        Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
        listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Kept in hidden mode as well, where only getMultiInternalOrder uses it.
                    transportProcesses = response.body();
                    if (!hideTransportDialog) {
                        transportProcessesHandler(transportProcesses);
                    }
                }
            }
        });
    }

    private void transportProcessesHandler(final List<TransportProcess> transportProcesses) {
        // Sorting in place keeps the names array below index-aligned with the list, so a tapped
        // position maps back to the same process.
        Collections.sort(transportProcesses, TRANSPORT_PROCESS_STAGE_COMPARATOR);
        LinearLayout view = new LinearLayout(getActivity());
        ListView list = new ListView(view.getContext());
        view.addView(list);

        String[] transportProcessNames = new String[transportProcesses.size()];

        for (int i = 0; i < transportProcesses.size(); i++) {
            transportProcessNames[i] = generateStageName(transportProcesses.get(i));
        }

        // On Gingerbread MR1 and older, the custom adapter forces white rows with black text.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            list.setAdapter(new TransportProcessArrayAdapter(view.getContext(),
                    android.R.layout.simple_list_item_single_choice, transportProcessNames));
        } else {
            list.setAdapter(new ArrayAdapter<String>(view.getContext(),
                    android.R.layout.simple_list_item_single_choice, transportProcessNames));
        }

        // The dialog cannot be cancelled; Cancel finishes the activity, so the screen cannot be
        // used without a chosen process.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view)
            .setTitle(R.string.choose_transport_process)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().finish();
                }
            })
            .show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the process unlocks both the scan path and the search list.
                data.setTransportProcess(transportProcesses.get(position));
                dialog.dismiss();
            }
        });
    }

    private String generateStageName(TransportProcess transportProcess) {
        // For example, a process named Pick at stage 2 becomes "Pick (" + the localized stage
        // label + ": 2)".
        return transportProcess.name + " (" + getString(R.string.stage) + ": " + transportProcess.stage + ")";
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward navigation opens once a vehicle has been stored, by a barcode scan or by
        // showVehicleInfo.
        return data.getVehicle() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // Backward navigation is always disabled on this screen.
        return false;
    }

    /**
     * Used only on Gingerbread MR1 and older.
     */
    private static class TransportProcessArrayAdapter extends ArrayAdapter<String> {

        TransportProcessArrayAdapter(Context context, int resource, String[] textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Colors the list and any recycled row white before the base adapter binds the text.
            if (parent != null) {
                parent.setBackgroundColor(Color.WHITE);
            }
            if (convertView != null) {
                // The cast relies on the single-choice row layout's root being a TextView. A row
                // created fresh, with a null convertView, is not recolored here.
                convertView.setBackgroundColor(Color.WHITE);
                ((TextView) convertView).setTextColor(Color.BLACK);
            }
            return super.getView(position, convertView, parent);
        }
    }

}
