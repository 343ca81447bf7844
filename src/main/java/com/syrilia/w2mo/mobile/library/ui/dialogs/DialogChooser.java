/*
 * Shows a single-choice list of printed documents in an EntityPickerDialog and passes the chosen
 * one to the caller. Each row is drawn with the product_info_dialog layout and filled by a
 * PrintedDocumentInfo holder.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.EntityPickerDialog;
import com.syrilia.w2mo.mobile.library.ui.view.PrintedDocumentInfo;
import com.syrilia.w2mo.shared.documents.PrintedDocument;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.List;

/**
 * Manager to display different dialogs for the user.
 */
public final class DialogChooser {
   /**
    * The class only has static methods and is not meant to be instantiated.
    */
   private DialogChooser() {}

   /**
    * Shows dialog window with printed documents to choose one of them.
    *
    * @param activity Activity that calls dialog.
    */
   public static void showChoosePrintedDocumentDialog(final Activity activity, final List<PrintedDocument> printedDocuments, final IIn<PrintedDocument> onClick) {
      final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
      final EntityPickerDialog<PrintedDocument> productEntityPickerDialog = new EntityPickerDialog<>(
         activity, printedDocuments);
      // The adapter's getView inflates its own row layout, so the built-in item layout passed here
      // is not used to draw rows. After the adapter is set, the dialog is shown with a callback
      // for the chosen document.
      productEntityPickerDialog.setAdapter(new ArrayAdapter<PrintedDocument>(activity, android.R.layout.simple_list_item_single_choice, printedDocuments) {
         @Override
         public View getView(final int position, View convertView, final ViewGroup parent) {
            // A row view is inflated and given its holder only the first time. Recycled rows reuse
            // the holder stored in the view tag, so views are not looked up again on every scroll.
            if (convertView == null) {
               convertView = layoutInflater.inflate(R.layout.product_info_dialog, parent, false);
               final PrintedDocumentInfo viewHolder = new PrintedDocumentInfo();
               viewHolder.init(convertView);
               convertView.setTag(viewHolder);
            }
            final PrintedDocumentInfo viewHolder = (PrintedDocumentInfo) convertView.getTag();
            // Values are refreshed on every call, because a recycled row may still show another
            // document.
            viewHolder.provideValues(printedDocuments.get(position));
            return convertView;
         }
      }).show(new IIn<PrintedDocument>() {
         @Override
         public void in(PrintedDocument printedDocument) {
            // Passes the chosen document straight to the caller's handler.
            onClick.in(printedDocument);
         }
      });
   }
}
