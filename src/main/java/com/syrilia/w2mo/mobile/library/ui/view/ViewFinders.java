/*
 * Static factories that wrap an Activity or a View in a new IViewFinder on each call, keeping the
 * chosen implementation out of callers' code.
 */
package com.syrilia.w2mo.mobile.library.ui.view;

import android.app.Activity;
import android.view.View;

public final class ViewFinders {
	private ViewFinders() {
	}

	public static IViewFinder getViewFinder(Activity activity) {
		return new ActivityViewFinder(activity);
	}

	public static IViewFinder getViewFinder(View view) {
		return new ViewFinder(view);
	}

}
