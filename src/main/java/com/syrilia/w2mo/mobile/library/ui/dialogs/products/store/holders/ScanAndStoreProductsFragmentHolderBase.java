/*
 * Runs a five-step wizard in which every step fragment shares one ScanAndStoreData object.
 * onCreate builds the steps in order, and each step reports progress through onDataSetChanged.
 * That callback uses the reporting fragment's array index to pick the next step to reveal, then
 * tells every already-shown later step to refresh. fragmentsShownCounter counts the leading steps
 * that are visible, and showFragment raises it by one at a time, so steps open strictly in
 * sequence. Subclasses decide how a revealed step appears by implementing displayFragment.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.holders;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.ChooseProductFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.DefinePropertiesFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.ProductLocationsFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.ScanAndStoreData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.SetTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.ShowProductsFragment;

import java.util.Arrays;

public abstract class ScanAndStoreProductsFragmentHolderBase extends BarcodeScanActivity implements BaseFragment.IOnDataSetChangedListener<ScanAndStoreData> {

    /**
     * Step fragments in wizard order; a fragment's index here is what onDataSetChanged switches on
     * and what displayFragment receives.
     */
    protected BaseFragment<ScanAndStoreData>[] fragments;

    /**
     * Number of leading steps already revealed; the last visible step is at index
     * fragmentsShownCounter - 1, and only a position equal to this count can be shown next.
     */
    protected int fragmentsShownCounter;

    private DefinePropertiesFragment definePropertiesFragment;

    private ChooseProductFragment chooseProductFragment;
    private ScanAndStoreData data;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_and_store_by_process);
        setContentView(R.layout.activity_scan_and_store_products_fragment_holder);
        data = new ScanAndStoreData();
        chooseProductFragment = new ChooseProductFragment(data);
        definePropertiesFragment = new DefinePropertiesFragment(data);

        fragments = new BaseFragment[]{
                new SetTransportProcessFragment(data),
                chooseProductFragment,
                definePropertiesFragment,
                new ShowProductsFragment(data),
                new ProductLocationsFragment(data),
        };
    }

    @Override
    public void onDataSetChanged(final BaseFragment<ScanAndStoreData> fragment) {
        // A fragment that is not in the array gives -1 and reaches the default branch, which
        // throws before any notification.
        final int index = Arrays.asList(fragments).indexOf(fragment);
        switch (index) {
            case 0:
                showFragment(1);
                break;
            // The second call works only because the first raised the counter; e.g. counter 2
            // becomes 3 after showFragment(2), then 4 after showFragment(3).
            case 1:
                showFragment(2);
                showFragment(3);
                break;
            case 3:
                showFragment(4);
                break;
            // Completing the last step starts a new cycle with fresh data; the counter then drops
            // to 2, so the loop below does nothing.
            case 4:
                restart();
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected fragment index %s", fragment == null ? "" : fragment.getClass().getName()));
        }
        // Already-visible later steps re-read the shared data; e.g. a report from index 1 with the
        // counter at 4 notifies indices 2 and 3.
        for (int i = index + 1; i < fragmentsShownCounter; i++) {
            fragments[i].notifyDataSetChanged();
        }
    }

    @Override
    public void onSetProcessButtonEnabled(final boolean isEnabled) {
    }

    @Override
    public void onBackPressed() {
        // Only the positive button finishes the activity; the negative button just closes the
        // dialog and the task continues.
        new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_mo_confirmation)
                .setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.continue_current_task, null)
                .show();
    }

    /**
     * Every fragment gets the new data and a cleared reload target before any fragment is notified
     * or restarted, so no refresh runs against the old data.
     */
    public void restart() {
        data = new ScanAndStoreData();
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].setFragmentToReload(null);
            fragments[i].setData(data);
        }
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].notifyDataSetChanged();
            fragments[i].restart();
        }
        // Leaves steps 0 and 1 counted as shown, so the next showFragment call that takes effect
        // is for index 2.
        fragmentsShownCounter = 2;
    }

    public void addNewBatch(final View view) {
        definePropertiesFragment.addNewBatch(view);
    }

    /**
     * Any other position does nothing; e.g. with the counter at 3, showFragment(3) sets it to 4
     * and displays index 3, while showFragment(1) or showFragment(4) is ignored. The counter is
     * raised before displayFragment runs, so subclasses already see the new value.
     */
    public void showFragment(final int position) {
        if (position == fragmentsShownCounter) {
            fragmentsShownCounter = position + 1;
            displayFragment(position);
        }
    }

    /**
     * Goes to the last revealed step, which is not necessarily the one on screen.
     */
    public void onNextButtonPressed() {
        fragments[fragmentsShownCounter - 1].onNextButtonPressed();
    }

    public abstract void displayFragment(final int position);

    @Override
    protected Button onPhysicalScanButtonPressed() {
        return null;
    }
}
