/*
 * Lets the user choose the transport process for the order being received. When the activity is
 * created, the warehouse's transport processes are fetched and bound to a spinner sorted by stage.
 * Each selection writes the chosen process into the shared order data and notifies the listener.
 * focus re-applies the current spinner selection so the data reflects it whenever this step
 * regains focus.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Comparators;
import com.syrilia.w2mo.mobile.library.ui.adapters.SortedArrayAdapter;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SetTransportProcessFragment extends BaseFragment<ReceiveOrdersData> {
    /**
     * Stays null until the server response arrives; focus checks for that before using it.
     */
    private List<TransportProcess> transportProcesses;

    public SetTransportProcessFragment(ReceiveOrdersData data) {
        super(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ro_set_transport_process, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View titleView = activity.findViewById(R.id.title_);
        FontUtils.setRobotoFont(activity.getApplicationContext(), titleView);

        getTransportProcesses();
    }

    void getTransportProcesses() {
        // Only a successful response fills the list and builds the spinner; otherwise the spinner
        // keeps no adapter.
        Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
        listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    transportProcesses = new ArrayList<>();
                    transportProcesses.addAll(response.body());
                    updateSpinner();
                }
            }
        });
    }


    private void updateSpinner() {
        Spinner spinner = (Spinner)activity.findViewById(R.id.ro_transport_processes);

        // Nothing is bound if the spinner view is not found in the activity.
        if(null != spinner) {
            // The listener is attached before the adapter, so the spinner's initial selection is
            // also reported through makeSelection.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    makeSelection(pos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            SortedArrayAdapter<TransportProcess> transportProcessSortedArrayAdapter = new SortedArrayAdapter<TransportProcess>(activity,
                    R.layout.spinner_layout, transportProcesses, Comparators.transportProcessStageComparator) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView == null) {
                        LayoutInflater inflater =
                                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // A row is inflated here only when none can be recycled, then passed to
                        // the base adapter to fill in the text.
                        convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
                    }
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(Color.BLACK);
                    // Text size is given in scaled pixels, which is the default unit of
                    // TextView.setTextSize.
                    view.setTextSize(18f);
                    return view;
                }

            };
            spinner.setAdapter(transportProcessSortedArrayAdapter);
            // Allows the requestFocus call in focus to take effect while the device is in touch
            // mode.
            spinner.setFocusableInTouchMode(true);
            transportProcessSortedArrayAdapter.notifyDataSetChanged();
        }
    }

    private void makeSelection(int pos) {
        if(null != data && null != listener) {
            // The process is taken from transportProcesses at the spinner position. The change is
            // dropped when there is no data or listener.
            data.setTransportProcess(transportProcesses.get(pos));
            listener.onDataSetChanged(this);
        }
    }

    @Override
    public void doNotifyDataSetChanged() {
        if(null != data.getOrder()) {
        }
    }

    @Override
    public void focus() {
        if(null != activity) {
            Spinner spinner = (Spinner)activity.findViewById(R.id.ro_transport_processes);
            if(null != spinner) {
                int pos = spinner.getSelectedItemPosition();
                // Guards against a response that has not arrived yet and against the spinner
                // reporting no selection with a position of -1.
                if(null != transportProcesses && pos >= 0 && pos < transportProcesses.size()) {
                    makeSelection(pos);
                }
                spinner.requestFocus();
            }
        }
    }
}
