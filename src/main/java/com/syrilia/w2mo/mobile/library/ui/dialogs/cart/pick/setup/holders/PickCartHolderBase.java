/*
 * Runs a four-step pick-cart setup as an activity whose step fragments all share one PickCartData
 * instance. onCreate builds the data first and the fragment array second, so every fragment is
 * handed the same object. Each fragment reports edits through onDataSetChanged, which unlocks the
 * next step via showFragment, refreshes the later steps that are already shown, and can restart
 * the whole flow. fragmentsShownCounter counts how many steps, from the first one on, are
 * unlocked. Subclasses decide how steps appear through displayFragment, hideNextVisibleFragments
 * and forceNextFragmentMove.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseCalculatedPickCarts;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseInternalOrder;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ChooseVehicleAndTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.PickCartData;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.ScanDetailedPickCart;

import java.util.Arrays;

public abstract class PickCartHolderBase extends BarcodeScanActivity implements BaseFragment.IOnDataSetChangedListener<PickCartData> {

    protected PickCartData data;
    protected BaseFragment<PickCartData>[] fragments;
    /**
     * Number of leading steps unlocked so far; 1 means only step 0 is reachable.
     */
    protected int fragmentsShownCounter;


    /**
     * Builds the steps in flow order; the array index is the step number that onDataSetChanged
     * switches on. It runs inside onCreate after data is assigned.
     */
    protected BaseFragment<PickCartData>[] createFragments() {
        return new BaseFragment[]{
                new ChooseVehicleAndTransportProcessFragment(this.data),
                new ChooseInternalOrder(this.data, appState.isChangeStockAvailabilityColor()),
                new ChooseCalculatedPickCarts(this.data),
                new ScanDetailedPickCart(this.data, appState.isCheckBarcodeType())
        };
    }

    public abstract void displayFragment(int index);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pick_cart);
        setContentView(R.layout.activity_pick_cart);
        this.data = new PickCartData();
        this.fragments = createFragments();
    }

    public abstract boolean hideNextVisibleFragments(int currentFragmentPosition, boolean avoidReturn);

    @Override
    public void onDataSetChanged(BaseFragment<PickCartData> fragment) {
        // An unknown fragment gives -1, which lands in the default branch and throws.
        int index = Arrays.asList(fragments).indexOf(fragment);
        boolean skip = false;
        switch (index) {
            case 0:  //Choose TP
                if (data.getVehicle() != null) {
                    showFragment(1);
                } else {
                    // No vehicle: later steps are collapsed and, when the subclass confirms it,
                    // the counter drops back to step 0 and the automatic move is skipped.
                    if (hideNextVisibleFragments(0, false)) {
                        fragmentsShownCounter = 1;
                        skip = true;
                    }
                }
                break;
            case 1:
                //Choose IO
                showFragment(2);
                break;
            case 2:
                //Choose cart
                showFragment(3);
                break;
            case 3:
                //Choose item
                if (data.areAllItemsScanned()) {
                    //Should go back and reinitialize this.data
                    restart();
                    skip = true;
                } else {
                    fragments[2].notifyDataSetChanged();
                }
                break;
            default:
                throw new IllegalStateException(String
                        .format("Unexpected fragment index %s", fragment == null ? "" : fragment.getClass().getName()));
        }

        // Step 1 changes are pushed back to step 0 as well.
        if (index == 1) {
            fragments[0].notifyDataSetChanged();
        }
        // Refreshes every unlocked step after the changed one; for example, with index 1 and the
        // counter at 3, only fragment 2 is notified. After restart the counter is 1, so nothing
        // runs.
        for (int i = index + 1; i < fragmentsShownCounter; i++) {
            fragments[i].notifyDataSetChanged();
        }


        // Phones with accelerated movement advance a page by themselves after each change, unless
        // this change collapsed or restarted the flow.
        if (appState.isAcceleratedFragmentMovement() && !appState.isTablet() && !skip) {
            forceNextFragmentMove();
        }
    }

    protected abstract void forceNextFragmentMove();

    /**
     * Unlocks steps strictly in order: with the counter at 2, showFragment(2) raises it to 3 and
     * displays step 2, while showFragment(3) does nothing.
     */
    public void showFragment(int index) {
        if (index == fragmentsShownCounter) {
            fragmentsShownCounter = index + 1;
            displayFragment(index);
        }
    }

    /**
     * Every fragment is given the new data before any of them restarts, so each restart already
     * sees the shared fresh object; all but step 0 are then notified.
     */
    public void restart() {
        data = new PickCartData();
        int i;
        for (i = fragments.length - 1; i >= 0; i--) {
            fragments[i].setFragmentToReload(null);
            fragments[i].setData(data);
        }

        for (i = fragments.length - 1; i >= 0; i--) {
            fragments[i].restart();
            if (i > 0) {
                fragments[i].notifyDataSetChanged();
            }
        }
        fragmentsShownCounter = 1;
    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener, so choosing it only closes the dialog and the task
        // goes on.
        new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_mo_confirmation)
                .setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        PickCartHolderBase.this.finish();
                    }
                })
                .setNegativeButton(R.string.continue_current_task, null).show();
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pc, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean returnVal = true;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.options_choose_tp) {
            // Going back to the transport-process step is refused once the vehicle has an internal
            // order assigned.
            if (!data.isVehicleAssignedIo()) {
                // avoidReturn is true here, so the later steps are collapsed and step 0 is
                // restarted with forceRestart set.
                if (hideNextVisibleFragments(0, true)) {
                    fragmentsShownCounter = 1;
                    data.forceRestart = true;
                    fragments[0].restart();
                }
            }
        } else {
            // make sure the android options within the menu will be triggered:
            returnVal = super.onOptionsItemSelected(menuItem);
        }
        return returnVal;
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        return null;
    }
}
