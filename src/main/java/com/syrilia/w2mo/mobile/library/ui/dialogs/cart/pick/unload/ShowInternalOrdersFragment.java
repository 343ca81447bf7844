/*
 * Runs the last step of unloading a pick cart, for the vehicle held in the shared data. On
 * creation it loads that vehicle's positions, fetches the internal order for each position and
 * then each order's case type, and lists one row per order with a scan button. Scanning an order's
 * barcode marks its row as scanned, and orders without a barcode count as scanned once their row
 * is bound. When every row reports scanned, the process button is enabled. Pressing it sets the
 * order status, detaches the order from the vehicle, deletes the positions and finishes the
 * activity, and each request starts the next only on a successful response.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.unload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.VehiclePosition;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.BarcodeValidationStatus;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeHandler;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.shared.cases.CaseType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class ShowInternalOrdersFragment extends NavigationBaseFragment<UnloadPickCartData> {

    /**
     * Shared by the click handler, the status callbacks and every UnloadComponent, which enables
     * it once isAllScanned returns true.
     */
    private Button processBtn;
    /**
     * Stays null until getCartonTypes runs; rows are added in the order the case-type responses
     * arrive, not in position order.
     */
    private List<UnloadComponent> unloadComponents;

    public ShowInternalOrdersFragment(UnloadPickCartData data) {
        super(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pc_unload_io;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading chain is asynchronous, so the list fills in later; data.getVehicle() must
        // already be set here, because its vehicleId builds the filter.
        getVehiclePositions();
        // The button starts disabled; only isAllScanned reporting every order as scanned
        // enables it.
        initProcessBtn();
    }

    private void initProcessBtn() {
        processBtn = viewFinder.findButton(R.id.process_unload_btn);
        processBtn.setEnabled(false);
        processBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the requests so a second tap cannot start the chain twice; it is
                // re-enabled only if reading the date or the status update fails.
                processBtn.setEnabled(false);
                setOrderStatus();

            }
        });
    }

    /**
     * The changed date is read first and passed into the status update, so the two requests always
     * run in sequence and never in parallel.
     */
    public void setOrderStatus(){
        Call<DateTime> dateTimeCall = W2MOBase.getOrdersService()
                .getInternalOrderChangedDate(warehouseId, appState.getCurrentCampaignId(), data.getVehicle().internalOrderId);
        dateTimeCall.enqueue(new RetrofitCallBack<DateTime>() {
            @Override
            public void onResponse(Call<DateTime> call, Response<DateTime> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Call<Boolean> booleanCall = W2MOBase.getOrdersService()
                            .setInternalOrderStatus(warehouseId, appState.getCurrentCampaignId(), data.getVehicle().internalOrderId,
                                    InternalOrderStatus.READY_TO_BE_PACKED.getStatus(), response.body(), false);
                    booleanCall.enqueue(new RetrofitCallBack<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                deleteVehicle();
                            } else {
                                processBtn.setEnabled(true);
                            }
                        }
                    });
                } else {
                    processBtn.setEnabled(true);
                }
            }
        });
    }

    private void deleteVehicle() {
        // Assigning a null order to the vehicle detaches it, using the vehicle's changed value
        // held in data.
        Call<Void> voidCall = W2MOBase.getVehicleService().assignInternalOrderToVehicle(warehouseId, null, data.getVehicle().vehicleId, data.getVehicle().changed);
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

    private void deleteVehiclePosition() {
        Call<Void> voidCall = W2MOBase.getVehicleService().deleteVehiclePositionsByVehicle(warehouseId, data.getVehicle().vehicleId);
        voidCall.enqueue(new RetrofitCallBack<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Reached only after the date, status, detach and delete requests have all
                    // succeeded.
                    getActivity().finish();
                }
            }
        });
    }

    private void getVehiclePositions() {
        String filter = FilterBuilder.filterBuilder().equal("ID_vehicle", data.getVehicle().vehicleId).compile();
        Call<List<VehiclePosition>> listCall = W2MOBase.getRetrieveService().retrieveVehiclePositions(warehouseId, filter);
        listCall.enqueue(new RetrofitCallBack<List<VehiclePosition>>() {
            @Override
            public void onResponse(Call<List<VehiclePosition>> call, Response<List<VehiclePosition>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // With no positions, only the toast is shown; the list stays empty and the
                    // process button stays disabled.
                    if (response.body().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.impossible_to_identify_carton, Toast.LENGTH_LONG).show();
                    } else {
                        getInternalOrders(response.body());
                    }
                }
            }
        });
    }

    private void getInternalOrders(final Collection<VehiclePosition> vehiclePositions) {
        final Map<InternalOrder, Integer> internalOrderIntegerMap = new HashMap<>();
        // counts finished requests; the next step starts once all of them have answered
        final int[] counter = new int[1];
        for (final VehiclePosition vehiclePosition : vehiclePositions) {
            String filter = FilterBuilder.filterBuilder().equal("ID_order", vehiclePosition.internalOrderId).compile();
            Call<List<InternalOrder>> listCall = W2MOBase.getRetrieveService().retrieveInternalOrders(warehouseId, filter);
            listCall.enqueue(new RetrofitCallBack<List<InternalOrder>>() {
                @Override
                public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response) {
                    super.onResponse(call, response);
                    // Only a successful, non-empty answer counts; its first order is stored with
                    // the position number of the vehicle position that asked for it.
                    if (response.isSuccessful() && !response.body().isEmpty()) {
                        internalOrderIntegerMap.put(response.body().get(0), vehiclePosition.position);
                        counter[0]++;
                        // Compared with the number of positions, so with three positions the third
                        // counted answer starts getCartonTypes.
                        if (counter[0] == vehiclePositions.size()){
                            getCartonTypes(internalOrderIntegerMap);
                        }
                    }
                }
            });
        }
    }

    private void getCartonTypes(final Map<InternalOrder, Integer> internalOrderIntegerMap) {
        // Rebuilt on every call, so earlier rows are dropped before the new case types arrive.
        unloadComponents = new ArrayList<>();
        // The count also becomes each row's buttonId, running 1..n in the order the responses
        // arrive.
        final int[] counter = new int[1];
        for (final Map.Entry<InternalOrder, Integer> internalOrderIntegerEntry : internalOrderIntegerMap.entrySet()) {
            Call<CaseType> caseTypeCall = W2MOBase.getRetrieveService().retrieveCaseTypesById(warehouseId, internalOrderIntegerEntry.getKey().caseTypeId);
            caseTypeCall.enqueue(new RetrofitCallBack<CaseType>() {
                @Override
                public void onResponse(Call<CaseType> call, Response<CaseType> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        CaseType caseType = response.body();
                        if (caseType != null) {
                            counter[0]++;
                            // For example, with two orders, whichever case type answers first gets
                            // buttonId 1 and the other gets 2.
                            unloadComponents.add(new UnloadComponent(internalOrderIntegerEntry.getKey(), caseType.getName(), counter[0], internalOrderIntegerEntry.getValue()));
                            // showInfo runs only once, when the count reaches the number of
                            // distinct orders in the map.
                            if (counter[0] == internalOrderIntegerMap.keySet().size()){
                                showInfo();
                            }
                        }
                    }
                }
            });
        }
    }

    private void showInfo() {
        ListView listView = viewFinder.findListView(R.id.list_view_calculated_pc);
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter wraps the same unloadComponents list, so later changes to the components
        // show after the list is redrawn.
        ArrayAdapter<UnloadComponent> arrayAdapter = new ArrayAdapter<UnloadComponent>(getActivity(), R.layout.four_columns_text_view_layout, unloadComponents) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                final UnloadOrdersViewHolder viewHolder;
                // A recycled row reuses the holder kept in its tag, so views are looked up only
                // when a row is first inflated.
                if (view == null) {
                    viewHolder = new UnloadOrdersViewHolder(layoutInflater);
                    view = viewHolder.initView();
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (UnloadOrdersViewHolder) view.getTag();
                }

                UnloadComponent unloadComponent = getItem(position);
                // Set on every bind, because a recycled view may still carry the enabled state of
                // another row.
                if (unloadComponent.isScanned){
                    viewHolder.scanBtn.setEnabled(false);
                } else {
                    viewHolder.scanBtn.setEnabled(true);
                }
                // This also attaches the scan button to the component, which may mark a
                // barcode-less order as scanned.
                viewHolder.provideValues(unloadComponent);
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                return view;
            }
        };
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list and stops at the first row that is not yet scanned.
     */
    private boolean isAllScanned(Iterable<UnloadComponent> unloadComponents){
        boolean allScanned = true;
        UnloadComponent unloadComponent;
        Iterator<UnloadComponent> iterator = unloadComponents.iterator();
        while (iterator.hasNext()){
            unloadComponent = iterator.next();
            if (!unloadComponent.isScanned){
                allScanned = false;
                break;
            }
        }
        return allScanned;
    }

    private static class UnloadOrdersViewHolder {

        TextView cartonTypeTxt;
        TextView internalOrderTxt;
        TextView positionTxt;
        TextView statusTxt;
        Button scanBtn;

        private final LayoutInflater layoutInflater;

        private UnloadOrdersViewHolder(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
        }

        public View initView() {
            // Inflated without a parent; the fifth text view is hidden so the scan button takes
            // its column.
            View view = layoutInflater.inflate(R.layout.five_columns_text_view_layout, null);
            internalOrderTxt = (TextView) view.findViewById(R.id.first_text_view);
            cartonTypeTxt = (TextView) view.findViewById(R.id.second_text_view);
            positionTxt = (TextView) view.findViewById(R.id.third_text_view);
            statusTxt = (TextView) view.findViewById(R.id.fourth_text_view);
            view.findViewById(R.id.fifth_text_view).setVisibility(View.GONE);
            scanBtn = (Button) view.findViewById(R.id.fifth_button_view);
            scanBtn.setVisibility(View.VISIBLE);
            return view;
        }

        public void provideValues(UnloadComponent unloadComponent) {
            cartonTypeTxt.setText(unloadComponent.caseTypeName);
            internalOrderTxt.setText(unloadComponent.internalOrder.name);
            statusTxt.setText(String.valueOf(unloadComponent.internalOrder.status));
            positionTxt.setText(String.valueOf(unloadComponent.vehiclePosition));
            scanBtn.setText(R.string.scan);
            // With recycling, the component keeps the button it was bound to most recently.
            unloadComponent.setScanButton(scanBtn);
        }
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return false;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return true;
    }

    /**
     * Non-static, so it can reach unloadComponents, processBtn and the navigation activity of the
     * fragment.
     */
    private class UnloadComponent {

        private final InternalOrder internalOrder;
        private final String caseTypeName;
        /**
         * Passed to scanBarcode to tell which row asked for the scan.
         */
        private final int buttonId;
        private final int vehiclePosition;
        @Nullable
        private Button scanButton;
        /**
         * Only ever changes from false to true.
         */
        private boolean isScanned;

        private UnloadComponent(InternalOrder internalOrder, String caseTypeName, int buttonId, int vehiclePosition) {
            this.internalOrder = internalOrder;
            this.caseTypeName = caseTypeName;
            this.buttonId = buttonId;
            this.vehiclePosition = vehiclePosition;
        }

        private void setScanButton(@Nonnull final Button scanButton) {
            this.scanButton = scanButton;
            // An order with a null or empty barcode counts as scanned at its first bind; the
            // !isScanned guard runs the all-scanned check just once per component.
            if (internalOrder.barcode == null || internalOrder.barcode.isEmpty()){
                scanButton.setEnabled(false);
                if (!isScanned) {
                    isScanned = true;
                    if (isAllScanned(unloadComponents)){
                        processBtn.setEnabled(true);
                    }
                }
            }
            // The listener is set even on a disabled button, so the handler is present if the
            // button is enabled again.
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNavigationActivity().scanBarcode(buttonId, new IBarcodeHandler() {

                        @Override
                        public BarcodeValidationStatus processBarcode(String barcode) {
                            BarcodeValidationStatus status;
                            // Needs an exact, case-sensitive match with the order's barcode; any
                            // other value reports INVALID_BARCODE and leaves the row unscanned.
                            if (barcode.equals(internalOrder.barcode)) {
                                scanButton.setEnabled(false);
                                isScanned = true;
                                if (isAllScanned(unloadComponents)){
                                    processBtn.setEnabled(true);
                                }
                                status = BarcodeValidationStatus.VALID_BARCODE;
                            } else {
                                status = BarcodeValidationStatus.INVALID_BARCODE;
                            }
                            return status;
                        }
                    });
                }
            });
        }
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        Button button = null;
        if (unloadComponents != null && !unloadComponents.isEmpty()){
            for (UnloadComponent component : unloadComponents) {
                if (!component.isScanned){
                    button = component.scanButton;
                    break;
                }
            }
        }
        return button;
    }
}
