/*
 * Shows the step where the user picks a vehicle, either from a search-backed autocomplete or by
 * scanning its barcode. Both paths fetch a vehicle and pass it to provideValues, which displays
 * its name. It stores the vehicle in the shared data only when the vehicle has an internal order;
 * otherwise it shows an error and clears the stored vehicle. listener.update() follows each change
 * to the stored vehicle, and forward navigation is allowed only while one is stored.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.ObjectSearchMapping;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.adapters.SearchAdapter;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScanPickCartFragment extends NavigationBaseFragment<PickCartInternalOrderData>
{
    private AutoCompleteTextView autoCompleteTextView;
    private TextView vehicleTitle;
    private TextView vehicleName;
    private Button scanButton;
    private SearchAdapter searchAdapter;

    public ScanPickCartFragment(PickCartInternalOrderData data)
    {
        super(data);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_pc_choose_vehicle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        initView();

        // Entering this step clears any orderline summary left in the shared data.
        data.setOrderlineSummary(null);
    }

    private void initView()
    {
        autoCompleteTextView = viewFinder.findGenericAutoCompleteTextView(R.id.autocomplete_vehicle);
        vehicleTitle = viewFinder.findTextView(R.id.tv_vehicle_value_title);
        vehicleName = viewFinder.findTextView(R.id.tv_vehicle_name);
        vehicleTitle.setVisibility(View.GONE);
        vehicleName.setVisibility(View.GONE);
        scanButton = viewFinder.findButton(R.id.scan_barcode_button_vehicle);

        handleAutoComplete();
        initScanButton();
    }

    private void handleAutoComplete()
    {
        // Suggestions come from the vehicle search index of the current warehouse.
        searchAdapter = new SearchAdapter(getActivity(), warehouseId, ObjectSearchMapping.VEHICLE.getIndexName());
        autoCompleteTextView.setAdapter(searchAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The chosen suggestion's text is written back into the field before its full
                // record is fetched.
                String vehicleName = searchAdapter.getItem(position);
                autoCompleteTextView.setText(vehicleName);
                // The adapter's long item id is narrowed to the int vehicle id the retrieve
                // service expects.
                int vehicleId = (int) searchAdapter.getItemId(position);

                Call<Vehicle> vehicleCall = W2MOBase.getRetrieveService().retrieveVehicleById(warehouseId, vehicleId);
                vehicleCall.enqueue(new RetrofitCallBack<Vehicle>()
                {
                    @Override
                    public void onResponse(Call<Vehicle> call, Response<Vehicle> response)
                    {
                        super.onResponse(call, response);
                        if (response.isSuccessful())
                            provideValues(response.body());
                    }
                });
            }
        });
    }

    private void initScanButton()
    {
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                getNavigationActivity().scanBarcodeWithConfirmationHandler(
                        scanButton.getId(),
                        new IBarcodeConfirmationHandler()
                        {
                            @Override
                            public void processBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation)
                            {
                                handleVehicleBarcode(barcode, barcodeConfirmation);
                                // The keyboard is hidden after the barcode is handed on, while the
                                // vehicle lookup is still running.
                                hideKeyboard(v);
                            }
                        }
                );
            }
        });
    }

    private void handleVehicleBarcode(String barcode, final IBarcodeConfirmation barcodeConfirmation)
    {
        Call<List<Vehicle>> call = W2MOBase.getVehicleService().getVehiclesByBarcode(warehouseId,  barcode);
        call.enqueue(new RetrofitCallBack<List<Vehicle>>()
        {
            @Override
            public void onResponse(Call<List<Vehicle>> call, Response<List<Vehicle>> response)
            {
                super.onResponse(call, response);
                if (response.isSuccessful())
                {
                    // An unknown barcode is reported to the scanner and also clears any vehicle
                    // chosen before, so forward navigation is blocked again.
                    if (response.body().isEmpty())
                    {
                        barcodeConfirmation.reportInvalidBarcode();
                        data.setVehicle(null);
                        listener.update();
                    }
                    else
                    {
                        // When several vehicles share the barcode, only the first returned is
                        // used.
                        Vehicle vehicle = response.body().get(0);
                        provideValues(vehicle);
                    }
                }
            }
        });
    }

    private void provideValues(Vehicle vehicle)
    {
        // The name is shown even for a rejected vehicle, so the user sees which vehicle caused the
        // error.
        vehicleTitle.setVisibility(View.VISIBLE);
        vehicleName.setVisibility(View.VISIBLE);
        vehicleName.setText(vehicle.name);

        // An internalOrderId of 0 triggers the not-assigned error and leaves no vehicle in the
        // data.
        if (vehicle.internalOrderId == 0)
        {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string._internal_order_is_not_assigned);
            data.setVehicle(null);
            listener.update();
        }
        else
        {
            data.setVehicle(vehicle);
            listener.update();
        }
    }

    @Override
    protected boolean isAvailableNavigationForward()
    {
        // Forward navigation depends only on a vehicle having been accepted by provideValues.
        return data.getVehicle() != null;
    }

    @Override
    protected boolean isAvailableNavigationBackward()
    {
        return true;
    }

    @Override
    protected final Button onPhysicalScanButtonPressed()
    {
        return scanButton;
    }
}
