/*
 * Hosts the internal order detail fragment and the case pack viewer fragment, both declared in the
 * layout, for the current MOSS item held in appState. onCreate looks both up by id and hands them
 * the same ProductChooser, then loads the viewer with the item's internal order id. Scan results,
 * the physical scan button, the undo menu entry and the hold choice are passed on to the detail
 * fragment. The back key and the home button both open a confirmation dialog instead of leaving
 * directly.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.CasePackViewerFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.ProductChooser;

public class MODetailFragmentHolderActivity extends BarcodeScanActivity {

    private InternalOrderFragment detailFragment;

    private CasePackViewerFragment casePackViewerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MOSSItem mossItem = appState.getCurrentMOSSItem();

        setContentView(R.layout.activity_mo_detail_fragment_holder);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The layout must hold an InternalOrderFragment under this id; if it is absent, the next
        // line fails with a NullPointerException.
        detailFragment = (InternalOrderFragment) fragmentManager.findFragmentById(R.id.MossDetailFragment);
        detailFragment.setConsiderReferences(true);
        ProductChooser productChooser = new ProductChooser();
        detailFragment.setProductChooser(productChooser);


        // Both fragments get the same ProductChooser instance, and it is set before load is called
        // on the viewer.
        casePackViewerFragment = (CasePackViewerFragment) fragmentManager.findFragmentById(R.id.MossCasePackViewerFragment);
        casePackViewerFragment.setProductChooser(productChooser);
        casePackViewerFragment.load(mossItem.getInternalOrderId());
    }

    public void toggleShowAll(View view) {
        casePackViewerFragment.toggleShowAll(view);
    }

    @Override
    public void scanSuccessful() {
        detailFragment.scanSuccessful();
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // Returns null rather than failing while detailFragment is still unset.
        return detailFragment != null ? detailFragment.getScanBarcodeButton() : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;

        if (itemId == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            // Undo runs here, yet the item still goes on to the superclass, whose result is
            // returned.
            if (itemId == R.id.options_undo) {
                detailFragment.undo();
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_moss_detail, menu);
        detailFragment.setMenu(menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The positive button finishes the activity, the negative one only closes the dialog, and
        // the neutral one asks the detail fragment to put the order on hold without finishing
        // here.
        new AlertDialog.Builder(this).setMessage(R.string.cancel_mo_confirmation).setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MODetailFragmentHolderActivity.this.finish();
            }
        }).setNegativeButton(R.string.continue_current_task, null).setNeutralButton(R.string.put_on_hold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                detailFragment.setInternalOrderStatusToHold(false, true);
            }
        }).show();
    }
}
