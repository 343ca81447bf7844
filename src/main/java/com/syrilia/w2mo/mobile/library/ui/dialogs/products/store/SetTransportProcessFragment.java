/*
 * Fetches the transport processes for the current warehouse, sorts them with the stage comparator
 * and shows them in a spinner whose choice is written into the shared ScanAndStoreData. The work
 * is asynchronous. onActivityCreated starts the request, and its success callback must call
 * initializeSpinner before updateSpinner, because the second reads the adapter and spinner that
 * the first creates. updateSpinner then loads the user's saved warehouse setting and preselects
 * the matching process. Later selections are posted back as that setting, rerun an optional reload
 * fragment and notify the listener.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.api.rest.services.RetrieveService;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Comparators;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.converters.GsonBase;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class SetTransportProcessFragment extends BaseFragment<ScanAndStoreData> {

    /**
     * Filled in place because the adapter is built over this same list instance; the spinner's
     * positions are indices into it.
     */
    private final List<TransportProcess> transportProcesses = new LinkedList<TransportProcess>();
    /**
     * Null until the first successful response, which is why focus and doNotifyDataSetChanged
     * check for null.
     */
    private ArrayAdapter<TransportProcess> adapter;
    private Spinner spinner;
    /**
     * Set through setFragmentToReload; when present, its onActivityCreated is rerun after each
     * selection.
     */
    @Nullable
    private Fragment reloadFragment;

    public SetTransportProcessFragment(ScanAndStoreData data) {
		super(data);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ro_set_transport_process, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.title_));

        Call<List<TransportProcess>> listCall = W2MOBase.getRetrieveService().retrieveTransportProcess(warehouseId);
        listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                // An unsuccessful response leaves adapter and spinner null, and the null checks
                // elsewhere allow for that.
                if (response.isSuccessful()) {
                    transportProcesses.addAll(response.body());
                    // Sorting happens before the adapter is created, so spinner order equals stage
                    // order.
                    Collections.sort(transportProcesses, Comparators.transportProcessStageComparator);
                    initializeSpinner();
                    updateSpinner();
                }
            }
        });
    }

    private void initializeSpinner() {
        adapter = new ArrayAdapter<TransportProcess>(activity, android.R.layout.simple_list_item_1, transportProcesses) {

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // Reuses a recycled row or inflates the platform's single-line layout.
                // super.getView then binds the item's text and returns that same TextView, which
                // is restyled to black 18sp text.
                View view = convertView;
                if (view == null) {
                    final Object service = activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                    final LayoutInflater layoutInflater = (LayoutInflater) service;
                    view = layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
                }
                final TextView textView = (TextView) super.getView(position, view, parent);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(18);
                return textView;
            }
        };
        this.spinner = (Spinner) activity.findViewById(R.id.ro_transport_processes);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                // Nothing is recorded until both data and listener exist.
                if (data != null && listener != null) {
                    final TransportProcess selectedTransportProcess = transportProcesses.get(pos);
                    data.setTransportProcess(selectedTransportProcess);
                    // The setting is saved on the server only when data is already on focus.
                    // Because onFocus is set true right after, a selection made while it is false,
                    // such as one the spinner reports during setup, stays local, and every later
                    // one is saved.
                    if (data.isOnFocus()) {
                        final String dtoJson = GsonBase.getGlobalGson().toJson(new StoreObjectDto(selectedTransportProcess.id));
                        // Stores the chosen id under the "generalMobile" key for this warehouse;
                        // the callback only delegates to RetrofitCallBack.
                        Call<Void> voidCall = W2MOBase.getGeneralW2MOService().storeUserWarehouseSettings(warehouseId, "generalMobile", new StoreObjectDto(selectedTransportProcess.id));
                        voidCall.enqueue(new RetrofitCallBack<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                super.onResponse(call, response);
                            }
                        });
                    }
                    data.setOnFocus(true);
                    if (reloadFragment != null) {
                        reloadFragment.onActivityCreated(null);
                    }
                    listener.onDataSetChanged(SetTransportProcessFragment.this);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
        spinner.setAdapter(adapter);
        spinner.setFocusableInTouchMode(true);
    }

    private void updateSpinner() {
        // Called after initializeSpinner, so the adapter and spinner used in the callback exist.
        Call<RetrieveService.StoreObjectDto> storeObjectDtoCall = W2MOBase.getRetrieveService().retrieveUserWarehouseSettings(warehouseId);
        storeObjectDtoCall.enqueue(new RetrofitCallBack<RetrieveService.StoreObjectDto>() {
            @Override
            public void onResponse(Call<RetrieveService.StoreObjectDto> call, Response<RetrieveService.StoreObjectDto> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    Integer transportProcessId = response.body().transportProcessId;
                    // Only a positive saved id preselects. For example, with sorted ids 3, 7, 9, a
                    // saved 7 selects position 1, while a saved 5 sets data's process to null and
                    // the spinner to position 0.
                    if (transportProcessId > 0) {
                        data.setTransportProcess(getTransportProcessById(transportProcessId));
                        int transportProcessPosition = findTransportProcessPosition(transportProcessId);
                        spinner.setSelection(transportProcessPosition == -1? 0 : transportProcessPosition);
                    }
                    focus();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Linear scan returning the first process with the id, or null when none matches.
     */
    private TransportProcess getTransportProcessById(int id) {
        TransportProcess transportProcess = null;
        for (TransportProcess process : transportProcesses) {
            if (process.id == id) {
                transportProcess = process;
                break;
            }
        }
        return transportProcess;
    }

    /**
     * Same scan, but it yields the index, or -1 if absent, which updateSpinner maps to 0.
     */
    private int findTransportProcessPosition(int id) {
        int position = -1;
        for (int i = 0; i < transportProcesses.size(); i++) {
            if (transportProcesses.get(i).id == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Fills in data's process from the spinner's current selection only when data has none yet, so
     * an explicit choice is never overwritten; the adapter is refreshed either way once it exists.
     */
    @Override
	public void doNotifyDataSetChanged() {
		// query the actual transport process
		if ((activity != null) && (data != null) && data.getTransportProcess() == null && spinner != null) {
			final Object selectedItem = spinner.getSelectedItem();
			if (selectedItem != null) {
				data.setTransportProcess((TransportProcess) selectedItem);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing until the activity and spinner exist, since the spinner is only set up after
	 * the process list arrives.
	 */
	@Override
	public void focus() {
		if ((activity == null) || (spinner == null)) {
			return;
		}
		spinner.requestFocus();
	}

    @Override
    public void setFragmentToReload(@Nullable Fragment reloadFragment) {
        this.reloadFragment = reloadFragment;
    }

    /**
     * Request body for storeUserWarehouseSettings carrying the selected id; the private
     * constructor limits creation to this fragment.
     */
    public static final class StoreObjectDto {
        public int transportProcessId;

        private StoreObjectDto(int transportProcessId) {
            this.transportProcessId = transportProcessId;
        }
    }

}
