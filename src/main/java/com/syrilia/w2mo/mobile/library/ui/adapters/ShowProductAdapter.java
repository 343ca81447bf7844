/*
 * List adapter that renders each product as one row with its full-case item count, name and
 * validity period. getConvertView supplies the row and applies the Roboto font only when a row is
 * first inflated, so recycled rows keep it. getView then fills the text views through a view
 * finder, reading products by position from data.
 */
package com.syrilia.w2mo.mobile.library.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.view.IViewFinder;
import com.syrilia.w2mo.mobile.library.ui.view.ViewFinders;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.util.List;

public class ShowProductAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Product> data;
    private final Context context;

    public ShowProductAdapter(List<Product> data, Context context) {
        this.data = data;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads products straight from data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View inView, final ViewGroup parent) {
        final View itemView = getConvertView(inView, parent);
        final Product product = data.get(position);

        IViewFinder viewFinder = ViewFinders.getViewFinder(itemView);

        // Count and name go through String.valueOf, so a null name shows as "null".
        viewFinder.findTextView(R.id.fullCaseItems).setText(String.valueOf(product.fullCaseItems));
        viewFinder.findTextView(R.id.mossItemName).setText(String.valueOf(product.name));
        // Both dates use the SQL year-month-day hour-minute format, and validTo goes to the toDate
        // view.
        viewFinder.findTextView(R.id.toDate).setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM.format(product.validTo));
        viewFinder.findTextView(R.id.fromDate).setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM.format(product.validFrom));
        // The fixed labels are set again on each bind, together with the data.
        viewFinder.findTextView(R.id.titleMossItemName).setText(R.string.title_mossItemName);
        viewFinder.findTextView(R.id.slashFirst).setText(R.string.slash);
        viewFinder.findTextView(R.id.slashSecond).setText(R.string.slash);
        viewFinder.findTextView(R.id.validFromTo).setText(R.string.valid_from_to);

        return itemView;
    }

    private View getConvertView(View incomingConvertView, ViewGroup parent) {
        View itemView = incomingConvertView;
        if (itemView == null) {
            // Inflated against the parent for its layout params but not attached; the list
            // attaches it.
            itemView = mInflater.inflate(R.layout.show_product_item, parent, false);
            // Only the four data views get the font; the label views keep the layout's font.
            FontUtils.setRobotoFont(context, itemView.findViewById(R.id.fullCaseItems));
            FontUtils.setRobotoFont(context, itemView.findViewById(R.id.mossItemName));
            FontUtils.setRobotoFont(context, itemView.findViewById(R.id.toDate));
            FontUtils.setRobotoFont(context, itemView.findViewById(R.id.fromDate));
        }
        return itemView;
    }
}
