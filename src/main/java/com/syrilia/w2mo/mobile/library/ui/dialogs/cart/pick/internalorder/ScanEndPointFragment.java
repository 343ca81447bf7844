/*
 * Lets the user finish an internal order by confirming its end point, either by scanning an
 * end-point barcode or by pressing a process button. Once the hosting activity exists, two
 * requests run at the same time: the order lookup stores its changed timestamp and then loads the
 * end process points into the list, and the transporter lookup decides which button is enabled.
 * The shared fields changed and completePending connect the two. That way an automatic completion
 * waits until the order's timestamp is known, whichever response comes back first.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.internalorder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.FilterBuilder;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.shared.pickcart.ProcessPoint;
import com.syrilia.w2mo.shared.pickcart.Transporter;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lint is suppressed because the fragment takes its settings through a non-default constructor and
 * keeps them in final fields.
 */
@SuppressLint("ValidFragment")
public class ScanEndPointFragment extends Fragment
{
    /**
     * Stays null until the end-point list has loaded, and handleBarcode then treats every scan as
     * invalid.
     */
    private ArrayAdapter<ProcessPoint> adapter;
    private final long internalOrderId;
    private final int transporterId;
    private W2MOBase appState;
    private final boolean isCompleteAnyway;
    private final boolean skipProcessButton;
    /**
     * Timestamp of the order's last change, taken from the order lookup and sent back when the
     * order is completed; null until that response arrives.
     */
    private DateTime changed;
    /**
     * Set when the transporter response asks for automatic completion before changed is known; the
     * order lookup clears it and completes the order.
     */
    private boolean completePending;

    // Views
    private ListView listView;
    private Button scanButton;
    private Button processButton;

    /**
     * The order and transporter ids key the lookups. isCompleteAnyway selects the button label and
     * is passed on to the completion call. skipProcessButton replaces the manual process step with
     * automatic completion.
     */
    public ScanEndPointFragment(long internalOrderId, int transporterId, boolean isCompleteAnyway, boolean skipProcessButton)
    {
        this.internalOrderId = internalOrderId;
        this.transporterId = transporterId;
        this.isCompleteAnyway = isCompleteAnyway;
        this.skipProcessButton = skipProcessButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the layout's root layout parameters are not applied from
        // the container.
        View view = inflater.inflate(R.layout.fragment_end_point_process, null);
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        BarcodeScanActivity activity = (BarcodeScanActivity) this.getActivity();
        appState = (W2MOBase) activity.getApplicationContext();

        // Both requests are only enqueued here, so their callbacks can run in either order;
        // completePending handles the case where the transporter answers first.
        getProcessId();
        setScanButtonEnabled();
    }

    private void setScanButtonEnabled()
    {
        // With skipProcessButton the process button is hidden, and completion happens from a
        // matching scan or straight after the transporter check.
        if (skipProcessButton)
            processButton.setVisibility(View.GONE);

        final Call<Transporter> call = W2MOBase.getRetrieveService()
                .retrieveTransporter(appState.getCurrentWarehouseId(), transporterId);

        call.enqueue(new RetrofitCallBack<Transporter>()
        {
            @Override
            public void onResponse(Call<Transporter> call, Response<Transporter> response)
            {
                super.onResponse(call, response);

                if (response.isSuccessful())
                {
                    Transporter transporter = response.body();

                    // A positive case scan time, for example 2.5, means the end point must be
                    // scanned first. A time of 0 means no scan step, so the order is processed by
                    // button or completed at once.
                    if (transporter.getCaseScanTime() > 0f)
                    {
                        scanButton.setEnabled(true);
                        processButton.setEnabled(false);
                    }
                    else if (skipProcessButton)
                    {
                        // If the order response has not arrived yet, completion is deferred rather
                        // than sent without a changed timestamp.
                        if (changed != null)
                            completeInternalOrder();
                        else
                            completePending = true;
                    }
                    else
                    {
                        scanButton.setEnabled(false);
                        processButton.setEnabled(true);
                    }
                }
            }
        });
    }

    private void initView(View view)
    {
        scanButton = (Button) view.findViewById(R.id.scan_end_point_btn);
        processButton = (Button) view.findViewById(R.id.process_end_point_btn);
        // The label reflects whether completion is forced regardless of the order's state.
        processButton.setText(isCompleteAnyway ? R.string.process_anyway : R.string.process);
        listView = (ListView) view.findViewById(R.id.process_end_point_list);

        initScanButton();
        initProcessButton();
    }

    private void initProcessButton()
    {
        processButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                completeInternalOrder();
            }
        });
    }

    private void completeInternalOrder()
    {
        // Sends the warehouse, order id, the anyway flag, a fixed true flag and the changed
        // timestamp fetched earlier.
        final Call<Void> call = W2MOBase.getOrdersService().completeInternalOrder(
                appState.getCurrentWarehouseId(), internalOrderId, isCompleteAnyway, true, changed);

        call.enqueue(new RetrofitCallBack<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                super.onResponse(call, response);

                // The confirmation dialog appears only on success; other responses get only the
                // base callback's handling.
                if (response.isSuccessful())
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.info)
                            .setMessage(R.string.picking_successful)
                            .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // In automatic mode the activity is restarted for the next
                                    // order; otherwise it is closed.
                                    if (skipProcessButton)
                                        restartFragments();
                                    else
                                        getActivity().finish();
                                }
                            }).show();
            }
        });
    }

    private void initScanButton()
    {
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final BarcodeScanActivity barcodeScanActivity = (BarcodeScanActivity) getActivity();
                // The scan button's id is passed with the handler so the activity can route the
                // scanned result back to handleBarcode.
                barcodeScanActivity.scanBarcodeWithConfirmationHandler(ScanEndPointFragment.this.scanButton.getId(),
                        new IBarcodeConfirmationHandler()
                        {
                            @Override
                            public void processBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation)
                            {
                                handleBarcode(barcode, barcodeConfirmation);
                            }
                        });
            }
        });
    }

    private void initListView(List<ProcessPoint> processPoints)
    {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, processPoints);
        listView.setAdapter(adapter);
    }

    /**
     * Checks the scanned value against the loaded end points and either completes the order or
     * unlocks the process button. Every path ends in one of these outcomes or an invalid-barcode
     * report.
     */
    public void handleBarcode(String barcode, IBarcodeConfirmation barcodeConfirmation)
    {
        if (barcode != null && !barcode.isEmpty() && adapter != null)
        {
            for (int i = 0; i < adapter.getCount(); i++)
            {
                ProcessPoint item = adapter.getItem(i);
                // The match is exact and case-sensitive against the point's name, and the first
                // match ends the loop.
                if (barcode.equals(item.getName()))
                {
                    if (skipProcessButton)
                        completeInternalOrder();
                    else
                    {
                        processButton.setEnabled(true);
                        scanButton.setEnabled(false);
                    }

                    return;
                }
            }
        }

        // Reached for a null or empty barcode, an unloaded list, or a barcode that matches no end
        // point.
        barcodeConfirmation.reportInvalidBarcode();
    }

    private void getProcessId()
    {
        final String filter = FilterBuilder.filterBuilder()
                .equal("ID_order", this.internalOrderId)
                .compile();

        final Call<List<InternalOrder>> call = W2MOBase.getRetrieveService().retrieveInternalOrders(appState.getCurrentWarehouseId(), filter);

        call.enqueue(new RetrofitCallBack<List<InternalOrder>>()
        {
            @Override
            public void onResponse(Call<List<InternalOrder>> call, Response<List<InternalOrder>> response)
            {
                super.onResponse(call, response);

                // The filter matches on the order id, so only the first returned order is used; an
                // empty result leaves the list empty and changed null.
                if (response.isSuccessful() && !response.body().isEmpty())
                {
                    getProcessPoints(response.body().get(0).processId);
                    changed = response.body().get(0).changed;
                    // Completion runs only after changed is set, so the deferred request carries
                    // the timestamp.
                    if (completePending)
                    {
                        completePending = false;
                        completeInternalOrder();
                    }
                }
            }
        });
    }

    private void getProcessPoints(int processId)
    {
        // Only END_POINT process points of the order's process are requested.
        final String filter = FilterBuilder.filterBuilder()
                .equal("processId", processId)
                .equal("objType", ProcessPoint.ProcessPointType.END_POINT)
                .compile();

        final Call<List<ProcessPoint>> call = W2MOBase.getRetrieveService().retrieveProcessPoints(appState.getCurrentWarehouseId(), filter);

        call.enqueue(new RetrofitCallBack<List<ProcessPoint>>()
        {
            @Override
            public void onResponse(Call<List<ProcessPoint>> call, Response<List<ProcessPoint>> response)
            {
                super.onResponse(call, response);

                if (response.isSuccessful())
                    initListView(response.body());
            }
        });
    }

    private void restartFragments()
    {
        // Finishes the current activity and starts a new instance of the same class, so all its
        // fragments start over with fresh state.
        Intent intent = new Intent(getActivity(), getActivity().getClass());
        getActivity().finish();
        startActivity(intent);
    }
}
