/*
 * Array adapter that shows each item as one black text line produced by a caller-supplied
 * function. getView lets ArrayAdapter inflate or reuse the row and casts it to TextView. It then
 * replaces the text with toString applied to getItem, so subclasses that override getItem decide
 * which objects are shown.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrilia.w2mo.util.functions.IFunction;

public class GenericArrayAdapter<T> extends ArrayAdapter<T> {
    private final IFunction<String, T> toString;
    private final Activity              activity;

    public GenericArrayAdapter(Activity activity, int layoutId, IFunction<String, T> toString) {
        super(activity, layoutId);
        this.toString = toString;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(Color.BLACK);
        final T object = getItem(position);
        view.setText(toString.apply(object));
        return view;
    }

    public Activity getActivity() {
        return activity;
    }
}
