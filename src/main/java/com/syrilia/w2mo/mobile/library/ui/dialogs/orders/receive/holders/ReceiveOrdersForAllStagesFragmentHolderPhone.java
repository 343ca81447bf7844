/*
 * Phone holder for the three-step flow. All steps are pages of one ViewPager, in step order, and
 * the next and previous buttons page through them. updateButtonStatus compares the current page
 * with fragmentsShownCounter, so the buttons point only toward steps already revealed. The
 * orientation is forced to portrait unless W2MOBase.isSkeyeScanner() returns true.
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

public class ReceiveOrdersForAllStagesFragmentHolderPhone extends ReceiveOrdersForAllStagesFragmentHolderBase {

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
        // The limit equals the number of steps, so the pager keeps every step's fragment alive
        // while it is off screen.
        pager.setOffscreenPageLimit(fragments.length);

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting a page also moves focus into that step's fragment.
                updateButtonStatus(position);
                fragments[position].focus();
            }
        });
        nextButton = (Button) findViewById(R.id.nextStep);
        previousButton = (Button) findViewById(R.id.previousStep);
        // The counter is 0 here, so this call succeeds and sets it to 1, which disables both
        // buttons on page 0.
        showFragment(0);
    }

    @Override
    public void displayFragment(int i) {
        // Every step already lives in the pager, so revealing one only recomputes the buttons for
        // the page now showing.
        updateButtonStatus(pager.getCurrentItem());
    }

    private void updateButtonStatus(int position) {
        // Example with the counter at 3: page 0 enables only next, page 2 enables only previous,
        // and page 1 enables both; with the counter at 1, page 0 enables neither.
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
        // The pager goes back to the first page before the shared reset, and the buttons are then
        // recomputed for page 0 with the counter at 1, which disables both.
        pager.setCurrentItem(0);
        super.restart();
        updateButtonStatus(0);
    }

    public void nextStep(final View view) {
        // ViewPager clamps an item outside the page range to the first or last page.
        int step = pager.getCurrentItem() + 1;
        pager.setCurrentItem(step, true);
    }

    public void previousStep(final View view) {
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
        // pager is null until onCreate assigns it; after that, the scan button press is delegated
        // to the fragment on the current page.
        return pager == null ? null : fragments[pager.getCurrentItem()].onPhysicalScanButtonPressed();
    }
}
