/*
 * Fills a product details layout with one of three record kinds: a Product, a Bin or an
 * EnhancedProduct. init binds thirteen text views through ViewFinders and must come before any
 * provideValues call, which would otherwise hit null fields. Each overload writes its values and
 * hides the rows it does not use; the Bin overload also relabels several slots for its own fields.
 * No overload makes a hidden view visible again or restores the titles the Bin overload changes,
 * so a reused instance keeps the earlier call's hidden rows and labels.
 */
package com.syrilia.w2mo.mobile.library.ui.view;

import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.EnhancedProduct;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.util.time.TimeFormat;

public class ProductInfo {
  private TextView curStock;

  private TextView name;

  private TextView eanCode;

  private TextView eanCodeTitle;

  private TextView description;

  private TextView descriptionTitle;

  private TextView validFrom;
  
  private TextView validFromTitle;

  private TextView validTo;
  
  private TextView validToTitle;

  private TextView batch;

  private TextView batchTitle;

  private TextView curStockTitle;

  public void init(View view) {
    IViewFinder finder = ViewFinders.getViewFinder(view);

    name = finder.findTextView(R.id.name);
    eanCode = finder.findTextView(R.id.eancode);
    eanCodeTitle = finder.findTextView(R.id.product_eancode_title);
    description = finder.findTextView(R.id.st_description);
    descriptionTitle = finder.findTextView(R.id.product_description_title);
    validFrom = finder.findTextView(R.id.validFrom);
    validFromTitle = finder.findTextView(R.id.product_valid_from_title);
    validTo = finder.findTextView(R.id.validTo);
    validToTitle = finder.findTextView(R.id.product_valid_to_title);
    batch = finder.findTextView(R.id.batch);
    batchTitle = finder.findTextView(R.id.product_batch_title);
    curStock = finder.findTextView(R.id.currentStock);
    curStockTitle = finder.findTextView(R.id.product_currentStock_title);
  }

  /**
   * Stock is never shown for a plain Product. The code row shows the numeric eanCode when it is
   * non-zero. Otherwise it shows the first of barcode1, barcode2 and barcode3 that is non-null,
   * non-empty and not "0", under that barcode's own title, or is left empty. Example: eanCode 0,
   * barcode1 "0" and barcode2 "4711" give "4711" titled barcode2.
   */
  public void provideValues(Product product) {
    curStockTitle.setVisibility(View.GONE);
    curStock.setVisibility(View.GONE);
    name.setText(Strings.nullToEmpty(product.name));
    // Set before the branch so that only the barcode cases replace the title; the empty case keeps
    // the EAN title.
    eanCodeTitle.setText(R.string.eanCode);
    if (product.eanCode != 0) {
      eanCode.setText(String.valueOf(product.eanCode));
    } else {
      if(product.barcode1 != null && !product.barcode1.isEmpty() && !product.barcode1.equals("0")) {
        eanCode.setText(product.barcode1);
        eanCodeTitle.setText(R.string.barcode1);        
      } else if(product.barcode2 != null && !product.barcode2.isEmpty() && !product.barcode2.equals("0")) {
        eanCode.setText(product.barcode2);
        eanCodeTitle.setText(R.string.barcode2);
      } else if(product.barcode3 != null && !product.barcode3.isEmpty() && !product.barcode3.equals("0")) {
        eanCode.setText(product.barcode3);
        eanCodeTitle.setText(R.string.barcode3);
      } else {
        eanCode.setText("");        
      }
      
    }
    description.setText(Strings.nullToEmpty(product.description));
    validFrom.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(product.validFrom));
    validTo.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(product.validTo));
    batch.setText(Strings.nullToEmpty(product.batch));
  }

  /**
   * Puts the bin id, station id and rack id into the description, valid-from and valid-to slots
   * under new titles, and hides the code, batch and stock rows that a bin has no value for.
   */
  public void provideValues(Bin bin) {
    name.setText(bin.text);
    description.setText(String.valueOf(bin.id));
    descriptionTitle.setText(R.string.bin);
    validFromTitle.setText(R.string.station);
    validFrom.setText(String.valueOf(bin.stationId));
    validToTitle.setText(R.string.rack);
    validTo.setText(String.valueOf(bin.rackId));
    eanCode.setVisibility(View.GONE);
    eanCodeTitle.setVisibility(View.GONE);
    batch.setVisibility(View.GONE);
    batchTitle.setVisibility(View.GONE);
    curStockTitle.setVisibility(View.GONE);
    curStock.setVisibility(View.GONE);
  }

  /**
   * Hides the description and code rows, and is the only overload that writes the stock value. It
   * does not make the stock view visible, so the value appears only if no earlier call on this
   * instance hid it.
   */
  public void provideValues(EnhancedProduct product) {
    description.setVisibility(View.GONE);
    descriptionTitle.setVisibility(View.GONE);
    eanCodeTitle.setVisibility(View.GONE);
    eanCode.setVisibility(View.GONE);
    name.setText(Strings.nullToEmpty(product.name));
    validFrom.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(product.validFrom));
    validTo.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(product.validTo));
    batch.setText(Strings.nullToEmpty(product.batch));
    // A null reference or the literal string "null" is shown as "0".
    curStock.setText(product.stockLevel);
    if (product.stockLevel == null || product.stockLevel.equals("null")) {
      curStock.setText("0");
    }
  }
}
