package com.syrilia.w2mo.mobile.library.ui.components;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of a ViewPager: the page that leaves shrinks and fades while it slides away, the
 * page that comes grows back to full size.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		final int pageWidth = view.getWidth();
		final int pageHeight = view.getHeight();

		if (position < -1 || position > 1) {
			// Off screen on either side.
			view.setAlpha(0f);
		} else {
			// Position 0 is the centred page, and ±1 is a page one width away. For example, 0.1
			// gives a scale of 0.9, and 0.5 is clamped to 0.85.
			final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			final float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
			final float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				view.setTranslationX(horizontalMargin - verticalMargin / 2);
			} else {
				view.setTranslationX(-horizontalMargin + verticalMargin / 2);
			}
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
			// This maps a scale of 0.85..1 onto an alpha of 0.5..1. For example, a scale of 0.9
			// gives 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
		}
	}
}
