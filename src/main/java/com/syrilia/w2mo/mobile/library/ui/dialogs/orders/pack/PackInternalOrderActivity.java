/*
 * Runs a two-level packing flow inside one frame: a list fragment of orders built with the PACKED
 * status index key, and a detail fragment for one order's internal orders, swapped in with replace
 * transactions. The detail fragment field doubles as the flag for which level is showing. Back
 * from the detail restores the list; back from the list warns when any internal order is in
 * PACKED_AND_CHECKED status and lets the user finish or stay. showMessage, called by the detail
 * fragment after printing or on an outdated order, rebuilds the list when dismissed.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.PackInternalOrderInfo;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderPackInfo;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;

import java.util.List;

public class PackInternalOrderActivity extends BaseActivity {
    /**
     * Kept so that back from the detail can put the same list instance back, and so its getOrders
     * can be read when leaving the screen.
     */
    private Fragment packOrdersFragment;
    /**
     * Non-null only while the detail is showing; onBackPressed tests it first to decide which
     * level back applies to.
     */
    private Fragment packInternalOrdersFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_view_holder);

        initPackOrdersFragment();

        setTitle(getString(R.string.title_pack_internal_order));
    }

    /**
     * Clears both fields before building a new list, so the detail flag is off afterwards and the
     * list is recreated rather than reused, as after the OK button in showMessage.
     */
    public void initPackOrdersFragment() {
        resetFragments();

        packOrdersFragment = new PackOrdersFragment(InternalOrderStatus.PACKED.getIndexKey());
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, packOrdersFragment);
        fragmentTransaction.commit();
    }

    /**
     * The list fragment stays referenced in packOrdersFragment, which is what lets back return to
     * it without rebuilding.
     */
    public void initPackInternalOrdersFragment(PackInternalOrderInfo packInternalOrderInfo) {
        packInternalOrdersFragment = new PackInternalOrdersFragment(packInternalOrderInfo);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, packInternalOrdersFragment);
        fragmentTransaction.commit();
    }

    public void showMessage(int idMessage) {
        new AlertDialog.Builder(this)
                .setMessage(idMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        initPackOrdersFragment();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Detail showing: go back to the list and clear the flag, so the next back reaches the
        // list branch.
        if (packInternalOrdersFragment != null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, packOrdersFragment);
            fragmentTransaction.commit();
            packInternalOrdersFragment = null;
        } else if (packOrdersFragment != null) {
            // Collects the names of every internal order in PACKED_AND_CHECKED status across all
            // listed orders, each prefixed with ", ".
            final StringBuilder notPackedOrders = new StringBuilder();
            final List<PackInternalOrderInfo> orders = ((PackOrdersFragment) packOrdersFragment).getOrders();
            for (PackInternalOrderInfo order : orders) {
                for (InternalOrderPackInfo internalOrderPackInfo : order.internalOrders) {
                    if (internalOrderPackInfo.internalOrder.status == InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey()) {
                        notPackedOrders.append(", ").append(internalOrderPackInfo.internalOrder.name);
                    }
                }
            }

            if (notPackedOrders.length() > 0) {
                // Removes only the first comma, so ", A, B" becomes " A, B" with its leading space
                // kept.
                notPackedOrders.deleteCharAt(0);
                final String message = getString(R.string.incompletely_packed_orders, notPackedOrders);

                // The dialog is not cancelable, so the user must choose: the positive button
                // finishes the activity, and the negative button with a null listener only
                // dismisses it and stays.
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.continue_current_task, null)
                        .show();
            } else {
                // No internal order matched, so back proceeds with the default behaviour.
                super.onBackPressed();
            }
        }
    }

    /**
     * Begins a transaction that removes both fragments, then nulls both fields.
     */
    private void resetFragments() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(packOrdersFragment);
        fragmentTransaction.remove(packInternalOrdersFragment);
        packOrdersFragment = null;
        packInternalOrdersFragment = null;
    }
}
