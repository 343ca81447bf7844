/*
 * Shows the stocktaking pages on a phone in a ViewPager backed by the shared fragments array, with
 * previous and next buttons that move only within the pages revealed so far. Revealing a page only
 * notifies it and refreshes the buttons; the user moves to it with nextStep. The pager keeps every
 * page alive, so each keeps its state and receives notifications while off screen. Restarting
 * moves to the first or second page depending on the all-scanned flag, and the hardware scan
 * button is forwarded to the current page.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.stock.stocktaking.holders;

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

public class StocktakingFragmentHolderPhone extends StocktakingFragmentHolderBase {

    private ViewPager mPager;
    private Button nextButton;
    private Button previousButton;
    private View view;

    @Override
    public void displayFragment(final int number) {
        // The current page may now have a revealed page after it, so the buttons are re-evaluated;
        // the pager itself is not moved.
        updateButtonStatus(mPager.getCurrentItem());
        fragments[number].notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate builds the fragments that the adapter and the offscreen limit below
        // read.
        super.onCreate(savedInstanceState);
        if (!W2MOBase.isSkeyeScanner()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // Keeping all pages alive lets notifyDataSetChanged reach pages that are not on screen.
        mPager.setOffscreenPageLimit(fragments.length);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtonStatus(position);
                fragments[position].focus();
            }
        });
        nextButton = (Button) findViewById(R.id.nextStep);
        previousButton = (Button) findViewById(R.id.previousStep);
        // The pager and both buttons must already exist here, because showing a page reaches
        // updateButtonStatus.
        showFragment(0);
    }

    public void nextStep(View view) {
        this.view = view;
        // ViewPager clamps an out-of-range item, so next on the last page or previous on the first
        // leaves the page unchanged.
        int tab = mPager.getCurrentItem() + 1;
        mPager.setCurrentItem(tab, true);
    }

    public void previousStep(View view) {
        this.view = view;
        int tab = mPager.getCurrentItem() - 1;
        mPager.setCurrentItem(tab, true);
    }

    private void updateButtonStatus(int position) {
        // Example with three pages revealed: at position 0 previous is off and next on, at
        // position 1 both are on, and at position 2 next is off; with only page 0 revealed both
        // are off.
        if (position == 0) {
            if (fragmentsShownCounter == 1) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
            }
        } else if (position == (fragmentsShownCounter - 1)) {
            nextButton.setEnabled(false);
            previousButton.setEnabled(true);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void restart() {
        super.restart();
        // This runs inside the holder's restart branch before the flag is cleared, so a finished
        // count lands on the task page while a restart from the last page lands on the bin list.
        if (data.isAllScanned()) {
            mPager.setCurrentItem(0);
        } else {
            mPager.setCurrentItem(1);
        }
        updateButtonStatus(0);
    }

    @Override
    public void updatePhoneButtonsEnabled() {
        // Without a task only next is disabled; previous keeps whatever state it had.
        if (data.getStocktakingTask() == null) {
            nextButton.setEnabled(false);
        } else {
            updateButtonStatus(mPager.getCurrentItem());
        }
    }


    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        /**
         * POSITION_NONE makes the pager treat every item as changed when the adapter is notified,
         * so pages are taken from the array again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // mPager is null until onCreate sets it up; after that the current page decides which
        // button, if any, the scan acts on.
        if (mPager != null) {
            return fragments[mPager.getCurrentItem()].onPhysicalScanButtonPressed();
        }
        return null;
    }
}
