/*
 * Shows a cancelable dialog that lists the fields of any object through a
 * ShowEntityDetailsAdapter. The content is a private LinearLayout that inflates
 * dialog_show_entity_details, attaches the adapter to its list and closes the dialog from its done
 * button. The adapter is built by a factory, which init calls when it binds the list.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.adapters.ShowEntityDetailsAdapter;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.util.functions.IOut;

public final class ShowEntityDetailsDialog {
   /**
    * Only the static method is used; the class is not meant to be instantiated.
    */
   private ShowEntityDetailsDialog() { }

   /**
    * Shows all fields of the entity.
    *
    * @param context Context of the dialog's creator.
    * @param object  Entity to show.
    * @param <T>     Type of the entity.
    */
    public static <T> void showEntityDetailsDialog(final Context context, final T object, final String prefix) {
      final Dialog dialog = new Dialog(context);
      // The factory captures the context, object and prefix, and builds the adapter only when init
      // asks for it.
      final Layout view = new Layout(context, dialog, new IOut<BaseAdapter>() {
         @Override
         public ShowEntityDetailsAdapter<T> out() {
            return new ShowEntityDetailsAdapter<>(context, object, prefix);
         }
      });
      // init must run before setContentView so the list and button exist and are wired when the
      // dialog appears.
      view.init();
      dialog.setContentView(view);
      dialog.setTitle(R.string.details);
      dialog.setCancelable(true);
      dialog.show();
   }

   /**
    * Takes the dialog as a DialogInterface only so the done button can cancel it.
    */
   private static class Layout extends LinearLayout {
      private final DialogInterface dialog;
      private final IOut<BaseAdapter> adapterFactory;

      Layout(final Context context, final DialogInterface dialog, final IOut<BaseAdapter> adapterFactory) {
         super(context);
         this.dialog = dialog;
         this.adapterFactory = adapterFactory;
      }

      private void init() {
         final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflates straight into this layout, which is the parent, so the list and button become
         // its children and are found from it.
         inflater.inflate(R.layout.dialog_show_entity_details, this);

         final IViewFinder viewFinder = ViewFinders.getViewFinder(this);
         viewFinder.findListView(R.id.list).setAdapter(adapterFactory.out());
         viewFinder.findButton(R.id.done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
               // Cancelling closes the dialog the same way as the back key, which setCancelable
               // allows.
               dialog.cancel();
            }
         });
      }
   }
}
