/*
 * Phone holder for the four-step flow. The steps are pages of one ViewPager in step order, and the
 * next and previous buttons, whose handlers take a View, move between them. updateButtonStatus
 * ties the buttons to fragmentsShownCounter: previous is disabled on page 0, and next is disabled
 * on the last revealed page. Portrait orientation is forced except when W2MOBase.isSkeyeScanner()
 * returns true.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.receive.holders;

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

public class ReceiveOrdersFragmentHolderPhone extends ReceiveOrdersFragmentHolderBase {

    private ViewPager pager;
    private Button nextButton;
    private Button previousButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!W2MOBase.isSkeyeScanner()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Setting the limit to the step count keeps all four step fragments alive in the pager,
        // including those off screen.
        pager.setOffscreenPageLimit(fragments.length);

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Paging by swipe or by button lands here, so the buttons and focus follow the
                // visible step.
                updateButtonStatus(position);
                fragments[position].focus();
            }
        });
        nextButton = (Button) findViewById(R.id.nextStep);
        previousButton = (Button) findViewById(R.id.previousStep);
        // This first call moves the counter from 0 to 1 and leaves both buttons disabled on page
        // 0.
        showFragment(0);
    }

    @Override
    public void displayFragment(int i) {
        // Every page already exists in the pager, so revealing a step only refreshes the buttons
        // for the current page.
        updateButtonStatus(pager.getCurrentItem());
    }

    /**
     * Example with the counter at 4: page 3 enables only previous, while pages 1 and 2 enable both
     * buttons.
     */
    private void updateButtonStatus(int position) {
        if (position == 0) {
            if (fragmentsShownCounter == 1) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
            }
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
        // The pager returns to page 0 first, and the buttons are then recomputed once the counter
        // is back to 1.
        pager.setCurrentItem(0);
        super.restart();
        updateButtonStatus(0);
    }

    public void nextStep(final View view) {
        int step = pager.getCurrentItem() + 1;
        pager.setCurrentItem(step, true);
    }

    public void previousStep(final View view) {
        // Out-of-range values are clamped by ViewPager to the nearest page.
        int step = pager.getCurrentItem() - 1;
        pager.setCurrentItem(step, true);
    }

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

    @Override
    protected Button onPhysicalScanButtonPressed() {
        // Guards against presses that arrive before onCreate sets pager; after that, the fragment
        // on the current page handles the press.
        return pager == null ? null : fragments[pager.getCurrentItem()].onPhysicalScanButtonPressed();
    }
}
