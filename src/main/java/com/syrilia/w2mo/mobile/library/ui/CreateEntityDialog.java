/*
 * Opens a dialog that lists the editable fields of a bean so the user can fill them in, with Done
 * and Cancel buttons. A custom LinearLayout inflates the dialog content, attaches the adapter made
 * by the given factory, and wires the buttons to close the dialog. The adapter writes each edit
 * straight into the bean, so Cancel only closes the dialog and does not undo values already
 * entered, while Done closes it and then runs the success callback.
 */
package com.syrilia.w2mo.mobile.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.ProductType;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.functions.IOut;

import java.util.List;

/**
 * Helpers to open dialogs to be sure entity have information which is needed
 */
public final class CreateEntityDialog {
    private CreateEntityDialog() {
    }

    static class Layout extends LinearLayout {
        private final DialogInterface dialog;
        private final IOut<BaseAdapter> adapterFactory;
        private final Runnable onSuccess;

        Layout(Context context, DialogInterface dialog, IOut<BaseAdapter> adapterFactory, Runnable onSuccess) {
            super(context);
            this.dialog = dialog;
            this.adapterFactory = adapterFactory;
            this.onSuccess = onSuccess;
        }

        /**
         * Must run before the layout is set as the dialog content, since it inflates the children
         * and calls the adapter factory once.
         */
        private void init() {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.dialog_create_entity, this);
            final IViewFinder viewFinder = ViewFinders.getViewFinder(this);

            viewFinder.findListView(R.id.list).setAdapter(adapterFactory.out());
            viewFinder.findButton(R.id.done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the callback runs, so the callback sees the bean
                    // with every value already written.
                    dialog.cancel();
                    onSuccess.run();
                }
            });

            final View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            };

            viewFinder.findButton(R.id.cancel).setOnClickListener(cancelListener);
        }
    }

    public static <T> void showCreateEntityDialog(final Context context, final T object, final List<ProductType> productTypes, Runnable onSuccess) {
        final Dialog dialog = new Dialog(context);

        final Layout view = new Layout(context, dialog, new IOut<BaseAdapter>() {
            @Override
            public BaseAdapter out() {
                return new CreateEntityAdapter<T>(context, object, productTypes);
            }
        }, onSuccess);

        // init fills the layout before setContentView, otherwise the dialog would show an empty
        // view.
        view.init();
        dialog.setContentView(view);
        dialog.setTitle(R.string.create_product);
        dialog.setCancelable(true);

        dialog.show();
    }
}
