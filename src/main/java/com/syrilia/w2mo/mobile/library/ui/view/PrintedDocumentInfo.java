/*
 * Fills a layout built for product details with the fields of a PrintedDocument, reusing its
 * product view ids: the name slot gets the name, the EAN code slot the document id, the
 * description slot the tenant id and the valid-from slot the document type. init must run first;
 * it binds the views, hides the stock, valid-to and batch rows and relabels the four titles.
 * provideValues then writes the values and throws NullPointerException if init was skipped.
 */
package com.syrilia.w2mo.mobile.library.ui.view;

import android.view.View;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.shared.documents.PrintedDocument;

public class PrintedDocumentInfo {

  private TextView name;

  private TextView documentId;

  private TextView tenantId;

  private TextView documentType;

  private TextView productNameTitle;

  private TextView productEanCodeTitle;

  private TextView productDescriptionTitle;

  private TextView productValidFromTitle;

  public void init(View view) {
    productNameTitle = (TextView) view.findViewById(R.id.product_name_title);
    name = (TextView) view.findViewById(R.id.name);
    productEanCodeTitle = (TextView) view.findViewById(R.id.product_eancode_title);
    // Field and id names do not match here: the document id goes into the view the layout calls
    // eancode, and the next two field and id pairs follow the same remapping.
    documentId = (TextView) view.findViewById(R.id.eancode);
    productDescriptionTitle = (TextView) view.findViewById(R.id.product_description_title);
    tenantId = (TextView) view.findViewById(R.id.st_description);
    productValidFromTitle = (TextView) view.findViewById(R.id.product_valid_from_title);
    documentType = (TextView) view.findViewById(R.id.validFrom);
    view.findViewById(R.id.product_currentStock_title).setVisibility(View.GONE);
    view.findViewById(R.id.currentStock).setVisibility(View.GONE);
    view.findViewById(R.id.validTo).setVisibility(View.GONE);
    view.findViewById(R.id.product_valid_to_title).setVisibility(View.GONE);
    view.findViewById(R.id.batch).setVisibility(View.GONE);
    view.findViewById(R.id.product_batch_title).setVisibility(View.GONE);
    // Runs only after the title views above are bound, since it writes to each of them.
    setTitles();
  }
  
  private void setTitles() {
    productNameTitle.setText(R.string.name);
    productEanCodeTitle.setText(R.string.document_id);
    productDescriptionTitle.setText(R.string.tenant_id);
    productValidFromTitle.setText(R.string.document_type);
  }

  public void provideValues(PrintedDocument printedDocument) {
    name.setText(printedDocument.getName());
    documentId.setText(String.valueOf(printedDocument.getDocumentId()));
    tenantId.setText(String.valueOf(printedDocument.getTenantId()));
    documentType.setText(String.valueOf(printedDocument.getDocumentType()));
  }

}
