/*
 * Pager adapter with exactly two pages, a left and a right fragment, where the left page is
 * narrower so both can show at once. Widths are fractions of the pager: the left page takes 0.6,
 * or 0.3 on a tablet, and the right page takes 0.9.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SimpleSlideAdapter extends FragmentPagerAdapter {

    private final Fragment left;
    private final Fragment right;

    private float leftWidth = 0.6f;

    public SimpleSlideAdapter(FragmentManager fm, Fragment left, Fragment right, boolean isTablet) {
        super(fm);
        this.left = left;
        this.right = right;
        if (isTablet) {
            leftWidth = 0.3f;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public float getPageWidth(int position) {
        return position == 0 ? leftWidth : 0.9f;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 returns the left fragment.
        return position == 1 ? right : left;
    }
}
