/*
 * Runs one multi order in split-and-sort mode by hosting the InternalOrderFragment declared in its
 * layout. onCreate copies boolean intent extras, each false when absent, into the fragment, turns
 * references off and attaches it. Scans, the undo menu item and location-assignment results are
 * passed to the fragment, and both back and the home button lead to a confirmation dialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.ProductChooser;

import javax.annotation.Nullable;

public class MultiOrderSplitSortActivity extends BarcodeScanActivity {

    /**
     * These are the extra keys read in onCreate; the chooser activities set them when launching
     * this screen.
     */
    public static final String CHECK_STOCK = "check_stock";
    public static final String ADDITIONAL_VISIBILITY_AND_FIELDS = "additional_visibility_and_fields";
    public static final String NO_SCAN_PRODUCT = "no_scan_product";
    public static final String AUTO_COMPLETE = "auto_complete";
    private InternalOrderFragment internalOrderFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_split_sort_fragment_holder);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment comes from the layout, so it must be found here before any setter or
        // forwarded call uses it.
        internalOrderFragment =
                (InternalOrderFragment) fragmentManager.findFragmentById(R.id.MossDetailFragment);
        //split and sort does not consider references
        internalOrderFragment.setConsiderReferences(false);
        internalOrderFragment.setCheckStock(getIntent().getBooleanExtra(CHECK_STOCK, false));
        internalOrderFragment
                .setAdditionalInformationAndFields(getIntent().getBooleanExtra(ADDITIONAL_VISIBILITY_AND_FIELDS,
                        false));
        internalOrderFragment.setNoScanProduct(getIntent().getBooleanExtra(NO_SCAN_PRODUCT, false));
        internalOrderFragment.setAutoComplete(getIntent().getBooleanExtra(AUTO_COMPLETE, false));
        internalOrderFragment.setProductChooser(new ProductChooser());
        fragmentManager.beginTransaction().attach(internalOrderFragment).commit();
    }

    @Override
    public void scanSuccessful() {
        internalOrderFragment.scanSuccessful();
    }

    @Override
    @Nullable
    protected Button onPhysicalScanButtonPressed() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_moss_detail, menu);
        // The fragment receives the inflated menu so it can manage the items itself.
        internalOrderFragment.setMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // Home goes through the same confirmation as the back key instead of finishing
            // directly.
            onBackPressed();
        } else if (itemId == R.id.options_undo) {
            internalOrderFragment.undo();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ASSIGN_NEW_LOCATION extra must be present and true; its value is read as an Object
        // and cast to Boolean.
        if (data != null
                && data.hasExtra("ASSIGN_NEW_LOCATION")
                && (Boolean) data.getExtras().get("ASSIGN_NEW_LOCATION")) {
            // -1 is Activity.RESULT_OK: the abort control and the new location are shown only on
            // success, and any other result hides the control.
            if (resultCode == -1) {
                internalOrderFragment.setAbortNewPutLocationVisibility(View.VISIBLE);
                internalOrderFragment.showNewLocation();
            } else {
                internalOrderFragment.setAbortNewPutLocationVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Offers three choices. Cancel finishes the activity, continue only closes the dialog, and
        // put on hold asks the fragment to set the order on hold without finishing here.
        new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_mo_confirmation)
                .setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        MultiOrderSplitSortActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.continue_current_task, null)
                .setNeutralButton(R.string.put_on_hold, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        internalOrderFragment.setInternalOrderStatusToHold(false, true);
                    }
                })
                .show();
    }
}
