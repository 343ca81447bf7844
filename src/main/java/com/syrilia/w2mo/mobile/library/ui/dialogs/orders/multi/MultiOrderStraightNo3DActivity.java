/*
 * Activity around a single InternalOrderFragment declared in its layout. Scans, the physical scan
 * button, the options menu and the back key are all forwarded to that fragment. The fragment field
 * is set in onCreate, and the scan, menu and undo paths then use it without a null check.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.ProductChooser;

/**
 * Straight multi order without the 3D case viewer (for scanners with small screens): the order
 * detail fragment alone, which considers the referenced orders. The product chooser is told that
 * there is no case pack data, so it groups the steps by product and location.
 */
public class MultiOrderStraightNo3DActivity extends BarcodeScanActivity {

    private InternalOrderFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_straight_no_3d);
        // The fragment comes from activity_mo_straight_no_3d, so it exists once setContentView has
        // returned.
        detailFragment = (InternalOrderFragment) getSupportFragmentManager().findFragmentById(R.id.MossDetailFragment);
        detailFragment.setConsiderReferences(true);
        final ProductChooser productChooser = new ProductChooser();
        productChooser.registerCasePackDrawer(null, null, null);
        detailFragment.setProductChooser(productChooser);
    }

    @Override
    public void scanSuccessful() {
        detailFragment.scanSuccessful();
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // While no fragment is set this returns null, meaning there is no button to press for the
        // physical scan key.
        return detailFragment != null ? detailFragment.getScanBarcodeButton() : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_moss_detail, menu);
        // The fragment gets the menu after inflation, so the items of activity_moss_detail already
        // exist when it uses them.
        detailFragment.setMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.options_undo) {
            detailFragment.undo();
        } else {
            // Any other item goes to the parent; home and undo are reported as handled by
            // returning true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // As on the other order screens: cancel, continue or put the order on hold.
        new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_mo_confirmation)
                .setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the screen; nothing else is done from this dialog for
                        // that choice.
                        MultiOrderStraightNo3DActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.continue_current_task, null)
                .setNeutralButton(R.string.put_on_hold, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Putting the order on hold is left to the fragment; unlike cancel, this
                        // listener does not finish the activity itself.
                        detailFragment.setInternalOrderStatusToHold(false, true);
                    }
                })
                .show();
    }
}
