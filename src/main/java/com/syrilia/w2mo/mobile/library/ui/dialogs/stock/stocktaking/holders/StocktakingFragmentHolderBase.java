/*
 * Runs the five-step stocktaking flow as an activity that owns one StocktakingData and the five
 * pages sharing it, and decides which page to reveal whenever a page reports a change. Pages are
 * revealed strictly in array order, tracked by fragmentsShownCounter, while subclasses decide
 * through displayFragment how a revealed page appears. restart keeps the first three pages
 * revealed, clears the selections and notifies and restarts every page. The phone and tablet
 * subclasses call showFragment(0) after super.onCreate, once the pages exist.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.holders;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.activities.BarcodeScanActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.ActiveTaskFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.ChooseNotScannedBinsFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.ChooseProductFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.EnterQuantityFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.NotScannedBinsFragment;
import com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.StocktakingData;

import java.util.Arrays;

public abstract class StocktakingFragmentHolderBase extends BarcodeScanActivity implements BaseFragment.IOnDataSetChangedListener<StocktakingData> {

    /**
     * One instance for the activity's lifetime; restart resets it in place and hands the same
     * object to every page.
     */
    protected StocktakingData data;
    /**
     * An index here is both the step number used by onDataSetChanged and the pager or container
     * position in the subclasses, so the order must stay fixed.
     */
    protected BaseFragment<StocktakingData>[] fragments;
    /**
     * Pages with an index below this have been revealed; restart sets it to 3.
     */
    protected int fragmentsShownCounter;
    private ChooseProductFragment chooseProductFragment;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.stocktaking);
        setContentView(R.layout.activity_stocktaking_fragment_holder);
        data = new StocktakingData();
        initFragments();
    }

    public void initData() {
        data.setBins(null);
        data.setSelectedBin(null);
        data.setSelectedProduct(null);
    }

    private void initFragments() {
        chooseProductFragment = new ChooseProductFragment(data);
        BaseFragment<StocktakingData>[] fragmentsArr = new BaseFragment[]{
                new ActiveTaskFragment(data),
                new NotScannedBinsFragment(data),
                new ChooseNotScannedBinsFragment(data),
                chooseProductFragment,
                new EnterQuantityFragment(data)
        };
        fragments = fragmentsArr;
    }

    @Override
    public void onDataSetChanged(BaseFragment<StocktakingData> fragment) {
        // indexOf gives -1 for a page not in the array, which reaches the default branch and
        // throws unless one of the checks below replaces the index.
        int fragmentNumber = Arrays.asList(fragments).indexOf(fragment);
        if (data.getStocktakingTask() == null) { // monitor the existence of stockTaking Task
            // Without a task no later step applies, so the selections are cleared and handling
            // continues as if the first page had changed.
            initData();
            fragmentNumber = 0;
        }
        int scrLayoutSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        boolean isTablet = scrLayoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // On phones a finished count takes the restart branch whichever page reported it; tablets
        // keep advancing normally.
        if (data.isAllScanned() && !isTablet) {
            fragmentNumber = 4;
        }
        updatePhoneButtonsEnabled();
        // Page n asks to reveal page n+1, and the last page restarts the flow; showFragment
        // ignores the request unless n+1 is the next unrevealed page.
        switch (fragmentNumber) {
            case 0:
                showFragment(1);
                break;
            case 1:
                showFragment(2);
                break;
            case 2:
                showFragment(3);
                break;
            case 3:
                showFragment(4);
                break;
            case 4:
                restart();
                data.setAllScanned(false);
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected fragment index %s", fragment == null ? "" : fragment.getClass().getName()));
        }
        // Example: with four pages revealed and page 1 reporting, showFragment(2) does nothing and
        // pages 2 and 3 are notified so they reflect the new bins.
        for (int i = fragmentNumber + 1; i < fragmentsShownCounter; i++) {
            fragments[i].notifyDataSetChanged();
        }
    }

    public abstract void displayFragment(int number);

    public void showFragment(final int number) {
        // Example: with the counter at 2, showFragment(2) raises it to 3 and displays page 2,
        // while showFragment(1) or showFragment(3) does nothing, so pages are neither skipped nor
        // shown twice.
        if (number == fragmentsShownCounter) {
            fragmentsShownCounter = number + 1;
            displayFragment(number);
        }
    }

    public void restart() {
        initData();
        // Every page gets the data before any is notified, so a page that reads shared state
        // during its notification already sees the reset values.
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].setData(data);
        }
        for (int i = fragments.length - 1; i >= 0; i--) {
            fragments[i].notifyDataSetChanged();
            fragments[i].restart();
        }
        // The task, not-scanned-bins and bin-choice pages stay revealed; the product and quantity
        // pages have to be revealed again.
        fragmentsShownCounter = 3;
    }

    @Override
    public void onSetProcessButtonEnabled(boolean enabled) {
    }

    public void updatePhoneButtonsEnabled() {
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        return null;
    }
}
