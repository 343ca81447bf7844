package com.syrilia.w2mo.mobile.library.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager that scrolls in a fixed time: a long transition while it is switched on,
 * else a short one.
 */
public class FixedSpeedScroller extends Scroller {
	private static final int DURATION = 250;
	private static final int LONG_DURATION = 1000;

	private boolean longTransition;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, longTransition ? LONG_DURATION : DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		startScroll(startX, startY, dx, dy, DURATION);
	}

	public void setLongTransition(boolean longTransition) {
		this.longTransition = longTransition;
	}
}
