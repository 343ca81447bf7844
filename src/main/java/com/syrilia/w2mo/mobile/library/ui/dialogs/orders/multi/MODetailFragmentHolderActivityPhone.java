/*
 * Shows the internal order detail fragment and the case pack viewer as two pages of a ViewPager
 * for the current MOSS item in appState, forcing portrait unless W2MOBase.isSkeyeScanner returns
 * true. onCreate obtains both fragments, gives them one shared ProductChooser and loads the viewer
 * with the item's internal order id. Only then does it attach MyAdapter, whose getItem hands back
 * those same field instances. Scans, the physical scan button, undo and the hold choice are passed
 * on to the detail fragment, and both back and home open a confirmation dialog.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.CasePackViewerFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.ProductChooser;

public class MODetailFragmentHolderActivityPhone extends BarcodeScanActivity {

    private ViewPager mPager;

    private ProductChooser productChooser;

    private MyAdapter mAdapter;

    private InternalOrderFragment detailFragment;

    private CasePackViewerFragment casePackViewerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MOSSItem mossItem = appState.getCurrentMOSSItem();

        setContentView(R.layout.activity_mo_detail_fragment_holder);
        if (!W2MOBase.isSkeyeScanner()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Fragments restored by the fragment manager are reused, otherwise created fresh, and kept
        // in fields, so the adapter serves these same instances as the pager shows.
        Fragment restoredDetail = findPagerFragment(0);
        detailFragment = restoredDetail instanceof InternalOrderFragment ? (InternalOrderFragment) restoredDetail : InternalOrderFragment.newInstance();
        // Set on every onCreate, whether the fragment was restored or newly created.
        detailFragment.setConsiderReferences(true);

        Fragment restoredCasePack = findPagerFragment(1);
        casePackViewerFragment = restoredCasePack instanceof CasePackViewerFragment ? (CasePackViewerFragment) restoredCasePack : CasePackViewerFragment.newInstance();

        productChooser = new ProductChooser();

        detailFragment.setProductChooser(productChooser);
        casePackViewerFragment.setProductChooser(productChooser);
        // The viewer is loaded on every onCreate, including after a restore.
        casePackViewerFragment.load(mossItem.getInternalOrderId());

        // Created after both fields are assigned, because getItem returns those fields.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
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
        // Null while detailFragment is unset, so a scan key press then gets no button.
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
            // Undo runs here and the item still reaches the superclass, whose result is returned.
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
        // The positive button finishes the activity, the negative one just closes the dialog, and
        // the neutral one puts the order on hold through the detail fragment.
        new AlertDialog.Builder(this).setMessage(R.string.cancel_mo_confirmation).setPositiveButton(R.string.cancel_task, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MODetailFragmentHolderActivityPhone.this.finish();
            }
        }).setNegativeButton(R.string.continue_current_task, null).setNeutralButton(R.string.put_on_hold, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                detailFragment.setInternalOrderStatusToHold(false, true);
            }
        }).show();
    }

    /**
     * Non-static, so it reads the activity's fragment fields; page 0 is the detail fragment and
     * page 1 is the case pack viewer.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return (2);
        }

        /**
         * Each page takes 90 percent of the pager width, so 10 percent of the neighbouring page
         * stays visible.
         */
        public float getPageWidth(int position) {
            return(0.9f);
        }

        public Fragment getItem(int position) {
            // Any position other than 1 gets the detail fragment.
            if (position == 1) {
                return(casePackViewerFragment);
            }
            return (detailFragment);
        }
    }
}
