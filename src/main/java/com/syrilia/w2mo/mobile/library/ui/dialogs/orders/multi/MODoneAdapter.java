/*
 * Backs a list of MOSSStep rows, each inflated from mo_done_item and filled by a UIDoneItem view
 * holder. The done and scan click listeners and the disableScanProduct flag are handed to the
 * holder once, when a row view is first made. Recycled rows reuse that holder from the view tag.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.MOSSStep;

import java.util.ArrayList;

public class MODoneAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied; changes the caller makes appear after notifyDataSetChanged.
     */
    private final ArrayList<MOSSStep> data;

    private final LayoutInflater mInflater;

    private final View.OnClickListener onDoneButtonClickListener;

    private final View.OnClickListener onScanButtonClickListener;

    private final boolean disableScanProduct;

    public MODoneAdapter(Context c, ArrayList<MOSSStep> d, View.OnClickListener onDoneButtonClickListener, View.OnClickListener onScanButtonClickListener, boolean disableScanProduct) {
        data = d;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onDoneButtonClickListener = onDoneButtonClickListener;
        this.onScanButtonClickListener = onScanButtonClickListener;
        this.disableScanProduct = disableScanProduct;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every row reports itself as disabled, so the list does not treat rows as clickable items.
     */
    @Override
    public boolean isEnabled(int position) {
        return (false);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        UIDoneItem viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.mo_done_item, parent, false);

            viewHolder = com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.UIDoneItem.createUIDoneItem(view, onDoneButtonClickListener, onScanButtonClickListener, disableScanProduct);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UIDoneItem) view.getTag();
        }

        MOSSStep step = data.get(position);

        // A null step skips binding, which leaves a recycled view showing whatever its previous
        // row showed.
        if (step != null) {
            viewHolder.provideValues(mInflater, step);
            viewHolder.requestFocus(step, position);
        }

        return view;
    }
}
