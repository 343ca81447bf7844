/*
 * Array adapter that re-sorts its items with the given comparator whenever a change is announced.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Comparator;
import java.util.List;

public class SortedArrayAdapter<T> extends ArrayAdapter<T> {

    private final Comparator<T> comparator;

    public SortedArrayAdapter(Context context, int resource, List<T> objects, Comparator<T> comparator) {
        super(context, resource, objects);
        this.comparator = comparator;
    }

    @Override
    public void notifyDataSetChanged() {
        // Notification is switched off first because sort itself notifies, which would call this
        // method again without end. ArrayAdapter's notifyDataSetChanged then turns it back on.
        super.setNotifyOnChange(false);
        sort(comparator);
        super.notifyDataSetChanged();
    }
}
