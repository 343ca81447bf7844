/*
 * Adapts a list to views by showing String.valueOf of each item in the platform's
 * simple_list_item_1 layout, inflating a new TextView on every call and never reusing convertView.
 * The drop-down view is built the same way but is switched to multi-line so long entries can wrap.
 */
package com.syrilia.w2mo.mobile.processStudy.custom.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class WrapAdapter<T> extends ArrayAdapter<T> {

    private Context mContext;
    private List<T> mItems;

    public WrapAdapter(@NonNull Context context, @NonNull List<T> objects) {
        super(context, 0, objects);
        mContext = context;
        mItems = objects;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(String.valueOf(mItems.get(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(String.valueOf(mItems.get(position)));
        // Posted rather than called directly, so the single-line flag is cleared on a later pass
        // of the UI thread, after the view has already been returned.
        view.post(() -> view.setSingleLine(false));
        return view;
    }

}
