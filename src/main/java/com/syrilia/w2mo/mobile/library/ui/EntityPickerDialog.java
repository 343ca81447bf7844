/*
 * Shows a list dialog for choosing one element and hands the chosen element to a callback. The
 * setters return the picker so calls can be chained, and they take effect only if called before
 * show.
 */
package com.syrilia.w2mo.mobile.library.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.syrilia.w2mo.util.functions.IIn;

import java.util.List;

public final class EntityPickerDialog<T> {
    private final Activity activity;
    private final List<T> elements;

    private String title;
    private ArrayAdapter<T> adapter;
    private final boolean cancelable;

    public EntityPickerDialog(Activity activity, List<T> elements, boolean cancelable) {
        this.activity = activity;
        this.elements = elements;
        adapter = new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_single_choice, elements);
        this.cancelable = cancelable;
    }

    public EntityPickerDialog(Activity activity, List<T> elements) {
        this(activity, elements, true);
    }

    public void show(final IIn<T> in) {
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The click handler indexes the original list, so an adapter given to setAdapter
                // must list the same elements in the same order.
                T element = elements.get(which);
                in.in(element);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public EntityPickerDialog<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public EntityPickerDialog<T> setAdapter(ArrayAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }
}
