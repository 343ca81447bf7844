/*
 * Subclass of the design library's FloatingActionButton that adds nothing. Its three constructors
 * pass straight to the parent's, so the button can be built in code, inflated from XML, or
 * inflated with a default style attribute.
 */
package com.syrilia.w2mo.mobile.library.ui.components.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's round action button: the design library's FloatingActionButton.
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
