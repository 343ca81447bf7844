/*
 * Shows the scan-and-store steps as pages of a ViewPager with previous and next buttons. Every
 * step fragment sits in the pager at once, while the base class's fragmentsShownCounter sets the
 * last page on which next is enabled. Each page change refreshes the buttons, hands the selected
 * fragment a reload target from a FragmentReloader, and focuses it. restart returns to page 0,
 * lets the base class reset the data, then rebuilds the adapter and listener.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.holders;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.FragmentReloader;

public class ScanAndStoreProductsFragmentHolderPhone extends ScanAndStoreProductsFragmentHolderBase {
    private ViewPager pager;
    private Button nextButton;
    private Button previousButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation is forced unless W2MOBase.isSkeyeScanner returns true.
        if (!W2MOBase.isSkeyeScanner()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initialize();
    }

    /**
     * Each call installs a new adapter, reloader and page listener, replacing the previous ones;
     * restart relies on this.
     */
    private void initialize() {
        final MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // An offscreen limit equal to the step count keeps all pages in memory, not only the
        // neighbours of the current page.
        pager.setOffscreenPageLimit(fragments.length);
        final FragmentReloader reloader = new FragmentReloader(fragments);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                updateButtonStatus(position);
                fragments[pager.getCurrentItem()].setFragmentToReload(reloader.getReloadFragmentOrNull());
                fragments[position].focus();
                reloader.checkAndSetLastReachedFragmentFlag(pager.getCurrentItem());
            }
        });
        nextButton = (Button) findViewById(R.id.nextStep);
        previousButton = (Button) findViewById(R.id.previousStep);
        showFragment(0);
    }

    /**
     * Position 0 is checked first, so page 0 always has next enabled; e.g. with the counter at 4,
     * page 3 allows only previous and pages 1 and 2 allow both.
     */
    private void updateButtonStatus(int position) {
        if (position == 0) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(true);
        } else if (position == fragmentsShownCounter - 1) {
            nextButton.setEnabled(false);
            previousButton.setEnabled(true);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void restart() {
        // Page 0 is selected before the base reset. The showFragment(0) inside initialize then
        // does nothing, because the base restart has left the counter at 2.
        pager.setCurrentItem(0);
        super.restart();
        updateButtonStatus(0);
        initialize();
    }

    public void nextStep(final View view) {
        // The pager moves first, then the last revealed step handles the press.
        final int step = pager.getCurrentItem() + 1;
        pager.setCurrentItem(step, true);
        onNextButtonPressed();
    }

    public void previousStep(final View view) {
        final int step = pager.getCurrentItem() - 1;
        pager.setCurrentItem(step, true);
    }

    /**
     * Serves the shared fragment array directly, so the pager shows the same instances that the
     * base class notifies and restarts.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments[position];
        }

    }

    /**
     * The pager already holds every page, so revealing a step only re-evaluates the buttons; e.g.
     * on page 1 with the counter raised from 2 to 3, next becomes enabled.
     */
    @Override
    public void displayFragment(final int position) {
        updateButtonStatus(pager.getCurrentItem());
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // Before initialize has set the pager this returns null; afterwards the fragment on the
        // current page supplies the button.
        return pager != null ? fragments[pager.getCurrentItem()].onPhysicalScanButtonPressed() : null;
    }

}
