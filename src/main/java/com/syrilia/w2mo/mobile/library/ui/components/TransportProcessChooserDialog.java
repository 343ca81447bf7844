/*
 * Lets the user pick the transport process, and optionally a wave group, that a screen works on
 * for one warehouse, remembering each choice in default shared preferences under a key suffixed
 * with the warehouse id. getTransportProcess fetches processes asynchronously, sorts them by stage
 * and appends three synthetic entries. A saved process id skips the process dialog, and a saved
 * wave group id skips the wave group dialog. The IIn callback receives the chosen process once the
 * last needed choice is known, while cancelling either dialog finishes the activity. The options
 * methods clear one saved choice and restart the activity so its dialog appears again.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.orders.WaveGroup;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static com.syrilia.w2mo.mobile.library.W2MOBase.getRetrieveService;
import static com.syrilia.w2mo.mobile.library.entities.domain.Comparators.TRANSPORT_PROCESS_STAGE_COMPARATOR;

public class TransportProcessChooserDialog {
    private final Activity activity;
    private final int warehouseId;
    /**
     * Server processes sorted by stage followed by the three synthetic entries; null until the
     * first successful response arrives.
     */
    private List<TransportProcess> transportProcesses;
    private IIn<TransportProcess> transportProcessSelected;
    private SharedPreferences preferences;
    public final static String PREFERENCES_PREFIX = "DEFAULT_TRANSPORT_PROCESS";
    /**
     * Set only when the preference key exists; null means nothing is remembered and the process
     * dialog is shown.
     */
    public Integer savedTransportProcessId;
    /**
     * -1 stands for the "all wave groups" entry; other values come from WaveGroup.getIndexKey.
     */
    private Integer savedWaveGroupId;
    public final static String DEFAULT_WAVE_GROUP = "DEFAULT_WAVE_GROUP";
    private boolean selectWaveGroup;
    /**
     * Ids of the synthetic entries appended after the server processes; they are stored in
     * preferences like real ids.
     */
    public final static int ALL_PROCESSES_ID = -2;
    public final static int NO_STAGE_ONE_PROCESSES_ID = -1;
    public final static int NO_STAGE_ON_HOLD_INTERNAL_ORDERS = -3;
    public final static String CURRENT_PROCESS = "CURRENT_PROCESS";
    /**
     * Set from the saved id or from a dialog click; optionsSelectWaveGroup reads its id, so a
     * selection must have been made first.
     */
    private TransportProcess selectedTransportProcess;
    private List<WaveGroup> waveGroups;

    public TransportProcessChooserDialog(Activity activity, int warehouseId) {
        this.activity = activity;
        this.warehouseId = warehouseId;
        initSharedPreferences();
    }

    private void initSharedPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.contains(PREFERENCES_PREFIX + warehouseId)) {
            // The default of 0 is never returned here, because the key's presence is checked
            // first.
            savedTransportProcessId = preferences.getInt(PREFERENCES_PREFIX + warehouseId, 0);
        }
    }

    /**
     * The callback and the wave group flag are kept in fields because the dialogs and the
     * asynchronous response use them later.
     */
    public void getTransportProcess(IIn<TransportProcess> transportProcessSelected, boolean selectWaveGroup) {
        this.transportProcessSelected = transportProcessSelected;
        this.selectWaveGroup = selectWaveGroup;
        Call<List<TransportProcess>> listCall = getRetrieveService().retrieveTransportProcess(warehouseId);
        listCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                // Unsuccessful responses are not passed on by this override, so no dialog is shown
                // and the callback is not called from here.
                if (response.isSuccessful()) {
                    transportProcessesHandler(response.body());
                }
            }
        });
    }

    private void transportProcessesHandler(List<TransportProcess> transportProcessList) {
        transportProcesses = new ArrayList<>();
        // Sorts the response list in place before copying, so the synthetic entries added after it
        // always stay at the end.
        Collections.sort(transportProcessList, TRANSPORT_PROCESS_STAGE_COMPARATOR);
        transportProcesses.addAll(transportProcessList);
        // The append order matters: the process dialog labels entries by position, with on-hold at
        // size-3, all processes at size-2 and all except stage one at size-1.
        TransportProcess allTransportProcessesOhHoldInternalOrders = new TransportProcess(NO_STAGE_ON_HOLD_INTERNAL_ORDERS, activity.getString(R.string.all_transport_processes_with_on_hold_orders),"");
        transportProcesses.add(allTransportProcessesOhHoldInternalOrders);
        TransportProcess allTransportProcessesItem = new TransportProcess(ALL_PROCESSES_ID, activity.getString(R.string.all_transport_processes),"");
        transportProcesses.add(allTransportProcessesItem);
        TransportProcess higherThanStageOneTransportProcessesItem = new TransportProcess(NO_STAGE_ONE_PROCESSES_ID, activity.getString(R.string.all_except_stage_one),"");
        transportProcesses.add(higherThanStageOneTransportProcessesItem);
        if (savedTransportProcessId == null) {
            showTransportProcessChooserDialog();
        } else {
            // A saved id missing from the fetched list makes findTransportProcess return null, and
            // that null is what the callback receives.
            selectedTransportProcess = findTransportProcess(savedTransportProcessId);
            if (selectWaveGroup) {
                if (preferences.contains(DEFAULT_WAVE_GROUP + warehouseId)) {
                    // Stored in the field so callers can read it through getSavedWaveGroupId after
                    // the callback fires.
                    savedWaveGroupId = preferences.getInt(DEFAULT_WAVE_GROUP + warehouseId, 0);
                    transportProcessSelected.in(selectedTransportProcess);
                } else {
                    showWaveGroupChooserDialog();
                }
            } else {
                transportProcessSelected.in(selectedTransportProcess);
            }
        }
    }

    /**
     * Linear scan returning the first entry with a matching id, or null; call it only after the
     * list has been loaded.
     */
    public TransportProcess findTransportProcess(int id) {
        TransportProcess transportProcess = null;
        for (TransportProcess tp : transportProcesses) {
            if (tp.id == id) {
                transportProcess = tp;
                break;
            }
        }
        return transportProcess;
    }

    private void showWaveGroupChooserDialog() {
        if (!activity.isFinishing()) {
            waveGroups = WaveGroup.getNonStraightWaveGroups();
            // One extra slot at the end holds the "all wave groups" label, e.g. three groups give
            // four names.
            String[] waveGroupNames = new String[waveGroups.size() + 1];
            for (int i = 0; i < waveGroups.size(); i++) {
                waveGroupNames[i] = waveGroups.get(i).getMessageKey();
            }
            waveGroupNames[waveGroups.size()] = activity.getString(R.string.all_wave_groups);
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_list_and_check_box, null);
            final ListView list = (ListView) view.findViewById(R.id.processes_list);
            final Checkable checkBox = (Checkable) view.findViewById(R.id.remember_choice_checkbox);
            // On API level 10 and below the custom adapter forces white rows with black text.
            if (Build.VERSION.SDK_INT <= 10) {
                list.setAdapter(new TransportProcessArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, waveGroupNames));
            } else {
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, waveGroupNames));
            }
            // The dialog cannot be cancelled by back or outside taps, so the user must pick an
            // entry or press Cancel, which finishes the activity.
            AlertDialog dialog = new Builder(activity).setView(view).setTitle(R.string.choose_wave_group).setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    activity.finish();
                }
            }).show();
            list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The last position has no WaveGroup behind it, e.g. with three groups
                    // position 3 stores -1.
                    if (position >= waveGroups.size()) {
                        savedWaveGroupId = -1;
                    } else {
                        savedWaveGroupId = waveGroups.get(position).getIndexKey();
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    // When checked the choice is persisted; when unchecked any earlier default is
                    // removed so the dialog appears again next time.
                    if (checkBox.isChecked()) {
                        editor.putInt(DEFAULT_WAVE_GROUP + warehouseId, savedWaveGroupId);
                    } else {
                        editor.remove(DEFAULT_WAVE_GROUP + warehouseId);
                    }
                    editor.apply();
                    // The callback runs with the already chosen process before the dialog closes.
                    transportProcessSelected.in(selectedTransportProcess);
                    dialog.dismiss();
                }
            });
        }
    }

    private void showTransportProcessChooserDialog() {
        if (!activity.isFinishing()) {
            String[] transportProcessNames = new String[transportProcesses.size()];
            // Fills slots 0 to size-3 with stage names; e.g. with size 7, index 4 is the on-hold
            // entry and is overwritten just below with its plain label.
            for (int i = 0; i < transportProcesses.size() - 2; i++) {
                transportProcessNames[i] = generateStageName(transportProcesses.get(i));
            }
            transportProcessNames[transportProcesses.size() - 3] = activity.getString(R.string.all_transport_processes_with_on_hold_orders);
            transportProcessNames[transportProcesses.size() - 2] = activity.getString(R.string.all_transport_processes);
            transportProcessNames[transportProcesses.size() - 1] = activity.getString(R.string.all_except_stage_one);
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_list_and_check_box, null);
            final ListView list = (ListView) view.findViewById(R.id.processes_list);
            final Checkable checkBox = (Checkable) view.findViewById(R.id.remember_choice_checkbox);
            if (Build.VERSION.SDK_INT <= 10) {
                list.setAdapter(new TransportProcessArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, transportProcessNames));
            } else {
                list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, transportProcessNames));
            }
            AlertDialog dialog = new Builder(activity).setView(view).setTitle(R.string.choose_transport_process).setCancelable(false).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    activity.finish();
                }
            }).show();
            list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position maps straight into transportProcesses because the names
                    // array has the same order.
                    selectedTransportProcess = transportProcesses.get(position);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (checkBox.isChecked()) {
                        // Synthetic ids such as -2 are saved too, so findTransportProcess can
                        // restore them next time.
                        editor.putInt(PREFERENCES_PREFIX + warehouseId, selectedTransportProcess.id);
                    } else {
                        editor.remove(PREFERENCES_PREFIX + warehouseId);
                    }
                    editor.apply();
                    // Same wave group handling as for a saved process: reuse a remembered group or
                    // ask for one before calling back.
                    if (selectWaveGroup) {
                        if (preferences.contains(DEFAULT_WAVE_GROUP + warehouseId)) {
                            savedWaveGroupId = preferences.getInt(DEFAULT_WAVE_GROUP + warehouseId, 0);
                            transportProcessSelected.in(selectedTransportProcess);
                        } else {
                            showWaveGroupChooserDialog();
                        }
                    } else {
                        transportProcessSelected.in(selectedTransportProcess);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Drops the saved process and restarts the activity with its own intent plus CURRENT_PROCESS
     * 0, so the next fetch shows the process dialog.
     */
    public void optionsSelectTransportProcess() {
        preferences.edit().remove(PREFERENCES_PREFIX + warehouseId).apply();
        Intent intent = activity.getIntent();
        intent.putExtra(CURRENT_PROCESS, 0);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Keeps the saved process but drops the saved wave group, passing the current process id along
     * in the restarted intent.
     */
    public void optionsSelectWaveGroup() {
        preferences.edit().remove(DEFAULT_WAVE_GROUP + warehouseId).apply();
        Intent intent = activity.getIntent();
        intent.putExtra(CURRENT_PROCESS, selectedTransportProcess.id);
        activity.finish();
        activity.startActivity(intent);
    }

    private String generateStageName(TransportProcess transportProcess) {
        return transportProcess.name + " (" + activity.getString(R.string.stage) + ": " + transportProcess.stage + ")";
    }

    public List<TransportProcess> getTransportProcesses() {
        return transportProcesses;
    }

    /**
     * Used only on API level 10 and below to keep rows readable by forcing colours on the list and
     * on reused rows.
     */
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
                // The row layout's root is a TextView, which makes this cast hold for recycled
                // views.
                convertView.setBackgroundColor(Color.WHITE);
                ((TextView) convertView).setTextColor(Color.BLACK);
            }
            return super.getView(position, convertView, parent);
        }
    }

    public void setSavedWaveGroupId(Integer savedWaveGroupId) {
        this.savedWaveGroupId = savedWaveGroupId;
    }

    public Integer getSavedWaveGroupId() {
        return savedWaveGroupId;
    }

}
