package com.syrilia.w2mo.mobile.library.ui.components;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.syrilia.w2mo.util.functions.IFunction;

import javax.annotation.Nullable;

/**
 * Auto-complete field whose adapter holds items of type T. A chosen item is written into the field
 * as the toString function gives it, or as the item's own text when no function is set or the
 * adapter hands out text already (as SearchAdapter does).
 */
public class GenericAutoCompleteTextView<T> extends AppCompatAutoCompleteTextView {

    /**
     * When this is null, chosen items are written with the base class's conversion.
     */
    @Nullable
    private IFunction<String, T> toString;

    public GenericAutoCompleteTextView(Context context) {
        super(context);
    }

    public GenericAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null goes back to the base class's conversion.
     */
    public void setToString(@Nullable IFunction<String, T> toString) {
        this.toString = toString;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // A CharSequence item is written as it is, even when a function is set, because the
        // function expects a T and not text the adapter hands out.
        return toString == null || selectedItem instanceof CharSequence
                ? super.convertSelectionToString(selectedItem) : toString.apply((T) selectedItem);
    }
}
