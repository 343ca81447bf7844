/*
 * Hosts an order chooser fragment and a case pack viewer fragment taken from the layout, and links
 * them so the viewer gets a SimpleProductChooser and the chooser can load a picked order into the
 * viewer. Nothing can be shown until a transport process is chosen. On a fresh start the activity
 * fetches the current warehouse's processes and offers them in a dialog. After a restart it
 * rebuilds the last choice from the saved bundle. Either way, transportProcessSelected hands the
 * process to the chooser and clears the viewer.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

public class CasePackViewerFragmentHolderActivity extends BaseActivity implements OrderChooserFragment.IOnShowPageListener {

    /**
     * Null until the user picks a process or one is restored; it is written to the saved state
     * only when not null.
     */
    private TransportProcess currentTransportProcess;
    private SimpleProductChooser productChooser;
    private CasePackViewerFragment casePackViewerFragment;
    private OrderChooserFragment chooserFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_pack_fragment_holder);

        productChooser = new SimpleProductChooser();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both fragments are looked up by id, so the casts rely on the layout declaring these
        // fragment types; they are linked to each other before any process is set.
        chooserFragment = (OrderChooserFragment) fragmentManager.findFragmentById(R.id.OrderChooserFragment);
        casePackViewerFragment = (CasePackViewerFragment) fragmentManager.findFragmentById(R.id.CasePackViewerFragment);

        casePackViewerFragment.setProductChooser(productChooser);
        chooserFragment.setCasePackViewerFragment(casePackViewerFragment);

        // The id key marks that a process was saved; the name and description are read under the
        // same keys that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("transportProcessId")) {
            currentTransportProcess = new TransportProcess(savedInstanceState.getInt("transportProcessId"), savedInstanceState.getString("transportProcessName"), savedInstanceState.getString("transportProcessDescription"));
            transportProcessSelected();
        } else {
            getTransportProcesses();
        }

        setTitle(R.string.title_show_case_pack_schemes);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_case_pack_fragment_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        int id = item.getItemId();

        // The select item lets the user reopen the process dialog at any time, which refetches the
        // list.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.options_select_transport_process) {
            getTransportProcesses();
        } else {
            success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    void getTransportProcesses() {
        // The request runs asynchronously. A successful but empty list shows the load-failure
        // dialog, whose OK closes the activity. A response that arrives while the activity is
        // finishing is ignored, and this override does nothing more for unsuccessful responses.
        Call<List<TransportProcess>> transportProcessCall = W2MOBase.getRetrieveService().retrieveTransportProcess(appState.getCurrentWarehouseId());
        transportProcessCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && !CasePackViewerFragmentHolderActivity.this.isFinishing()) {
                    if (response.body().isEmpty()) {
                        CasePackViewerFragmentHolderActivity.onRequestFailedDialogBuilder(CasePackViewerFragmentHolderActivity.this, null);
                    } else {
                        transportProcessesDialog(response.body());
                    }
                }
            }
        });
    }

    /**
     * The names are built in list order, so the dialog's which index maps straight back into
     * transportProcesses; for example, tapping the second name selects transportProcesses.get(1).
     * Cancel finishes the activity instead of leaving it without a process.
     */
    private void transportProcessesDialog(final List<TransportProcess> transportProcesses) {
        String[] transportProcessNames = new String[transportProcesses.size()];
        for (int c = 0; c < transportProcesses.size(); c++) {
            transportProcessNames[c] = transportProcesses.get(c).name;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_transport_process)
                .setItems(transportProcessNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentTransportProcess = transportProcesses.get(which);
                        transportProcessSelected();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Clearing the viewer keeps it from showing a case pack that belongs to the previous process
     * while the chooser reloads its orders.
     */
    private void transportProcessSelected() {
        chooserFragment.setTransportProcess(currentTransportProcess);
        casePackViewerFragment.clear();
    }

    /**
     * The same three keys are read back in onCreate; when no process was chosen nothing is
     * written, so a restart asks again.
     */
    protected void onSaveInstanceState(Bundle outState) {
        if (currentTransportProcess != null) {
            outState.putInt("transportProcessId", currentTransportProcess.id);
            outState.putString("transportProcessName", currentTransportProcess.name);
            outState.putString("transportProcessDescription", currentTransportProcess.description);
        }
    }

    /**
     * Always false, so the chooser treats every click as already on the right page: it loads the
     * order into the viewer and, 400 ms later, calls onShowPage(1), which is also ignored here.
     */
    @Override
    public boolean onShowPage(int position) {
        return false;
    }

    /**
     * Shows the given message, or the loading_failed string when the message is null or empty, and
     * OK finishes the given activity; it is static so the phone holder activity reuses it.
     */
    public static void onRequestFailedDialogBuilder(final Activity activity, @Nullable String message) {
        String erroMessage = activity.getString(R.string.loading_failed);
        if (message != null && !message.isEmpty()) {
            erroMessage = message;
        }
        new AlertDialog.Builder(activity)
                .setMessage(erroMessage)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                })
                .show();
    }
}
