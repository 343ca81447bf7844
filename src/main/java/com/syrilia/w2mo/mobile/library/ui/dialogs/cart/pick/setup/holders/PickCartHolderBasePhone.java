/*
 * Shows the pick-cart steps as swipeable pages of a ViewPager with previous and next buttons. All
 * four fragments sit in the adapter from the start, so unlocking a step only changes which buttons
 * are enabled. The page listener, updateButtonStatus and the shared data decide when the user may
 * move forward. With accelerated movement the base class calls nextStep after each data change.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.setup.holders;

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
import com.syrilia.w2mo.mobile.library.ui.components.ZoomOutPageTransformer;

public class PickCartHolderBasePhone extends PickCartHolderBase {
    private ViewPager pager;
    private Button nextButton;
    private Button previousButton;

    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        if (!W2MOBase.isSkeyeScanner()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initialize();
    }

    @Override
    public void onSetProcessButtonEnabled(boolean enable) {
    }

    private void initialize() {

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Keeps every step page alive off screen, so no fragment is destroyed while the user pages
        // back and forth.
        pager.setOffscreenPageLimit(this.fragments.length);

        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateButtonStatus(position);
                PickCartHolderBasePhone.this.fragments[position].focus();
            }
        });

        nextButton = (Button) findViewById(R.id.nextStep);
        previousButton = (Button) findViewById(R.id.previousStep);

        // Must come after the buttons are found, because displayFragment updates them.
        showFragment(0);
    }

    /**
     * Previous is off only on page 0; Next is enabled once that page's selection exists in the
     * data. On the last page it depends only on whether accelerated movement is off.
     */
    private void updateButtonStatus(int position) {

        if (position == 0) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(this.data.getVehicle() != null);
        } else if (position == 1) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(this.data.getInternalOrder() != null);
        } else if (position == 2) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(this.data.getCartPackedOrder() != null);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(!appState.isAcceleratedFragmentMovement());
        }
    }

    @Override
    public void restart() {
        super.restart();
        pager.setCurrentItem(0);
        updateButtonStatus(0);
    }

    public void nextStep(View view) {
        int i = pager.getCurrentItem();
        // Going back happens only on the last page when items remain unscanned and movement is not
        // accelerated; every other case moves one page forward.
        if ((fragments.length - 1 == pager.getCurrentItem() && !this.data.areAllItemsScanned()) && !appState.isAcceleratedFragmentMovement()) {
            // On the last page with items still unscanned, step back one page
            pager.setCurrentItem(i - 1, true);
        } else {
            pager.setCurrentItem(i + 1, true);
            onNextButtonPressed();
        }
    }

    public void previousStep(View view) {

        int i = pager.getCurrentItem() - 1;

        pager.setCurrentItem(i, true);
    }

    public void onNextButtonPressed() {
        // Addresses the last unlocked step, which is not necessarily the page currently on screen.
        fragments[fragmentsShownCounter - 1].onNextButtonPressed();
    }

    @Override
    public void displayFragment(int index) {
        updateButtonStatus(pager.getCurrentItem());
    }


    @Override
    protected void forceNextFragmentMove() {
        nextStep(null);
    }

    @Override
    public boolean hideNextVisibleFragments(int currentFragmentPosition, boolean avoidReturn) {
        // Always returns true, so callers reset the counter to step 0 and skip the automatic move.
        pager.setCurrentItem(0, true);
        nextButton.setEnabled(false);
        return true;
    }

    @Override
    protected Button onPhysicalScanButtonPressed() {
        if (pager != null) {
            // Hardware scan presses go to whichever page is currently selected.
            return fragments[pager.getCurrentItem()].onPhysicalScanButtonPressed();
        }
        return null;
    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the page, so the pager and the base class work
            // with the same fragment objects.
            return fragments[position];
        }
    }
}
