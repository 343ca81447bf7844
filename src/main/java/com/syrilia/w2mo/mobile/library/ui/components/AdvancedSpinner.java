/*
 * Makes a Spinner re-send its selection notification when the same position stays selected, by
 * calling AdapterView's private selectionChanged through reflection. The method is looked up once
 * when the class loads, and onLayout compares the current position with the one recorded at the
 * last changed layout, triggering the notification on a match.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.common.base.Throwables;

import java.lang.reflect.Method;

/**
 * Spinner that notifies its selection listener even when the already selected item is chosen again.
 */
public class AdvancedSpinner extends Spinner {

    private static Method anySpinnerChangeDetector = null;
    /**
     * Starts one below INVALID_POSITION (-1), so it matches no selected position until a changed
     * layout records one.
     */
    private int lastSelected = INVALID_POSITION - 1;

    static {
        try {
            // If the method is missing, Throwables.propagate rethrows the exception unchecked, so
            // class initialization fails.
            anySpinnerChangeDetector = AdapterView.class.getDeclaredMethod("selectionChanged");
            if (anySpinnerChangeDetector != null) {
                anySpinnerChangeDetector.setAccessible(true);
            }

        } catch (NoSuchMethodException e) {
            Throwables.propagate(e);
        }
    }


    public AdvancedSpinner(Context context) {
        super(context);
    }

    public AdvancedSpinner(Context context, int mode) {
        super(context, mode);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Checked before the update below, so the comparison uses the position from the previous
        // changed layout.
        if (lastSelected == getSelectedItemPosition()) {
            reflectionForSelectionChanged();
        }
        if (changed) {
            lastSelected = getSelectedItemPosition();
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void reflectionForSelectionChanged() {
        try {
            // Invoked on this instance; any reflective failure is rethrown unchecked.
            anySpinnerChangeDetector.invoke(this);
        } catch (Exception e) {
            Throwables.propagate(e);
        }
    }
}
