/*
 * Fills list rows with case pack orders, showing each order's internal id, name and description in
 * the shared item layout and hiding its availability view. Rows are recycled: the layout is
 * inflated and its fonts are set only when no old row is passed in, while the texts are set on
 * every call.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.CasePackOrder;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;

import java.util.ArrayList;

public class CasePackOrdersAdapter extends BaseAdapter {

	private final ArrayList<CasePackOrder> data;
	private final Context context;
	private final LayoutInflater mInflater;

	public CasePackOrdersAdapter(Context context, ArrayList<CasePackOrder> data) {
		this.data = data;
		this.context = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position serves as the id, so ids follow list order, not the orders themselves.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Fonts are set only on a freshly inflated row, since a recycled row already has them.
			convertView = mInflater.inflate(R.layout.mo_item, parent, false);
			FontUtils.setRobotoFont(context, convertView.findViewById(R.id.mossItemTransportProcess));
			FontUtils.setRobotoFont(context, convertView.findViewById(R.id.mossItemAdditonalInformation));
		}
		CasePackOrder order = data.get(i);
		((TextView) convertView.findViewById(R.id.mossItemTransportProcess)).setText(String.valueOf(order.getInternalOrderId()));
		((TextView) convertView.findViewById(R.id.mossItemName)).setText(String.valueOf(order.getName()));
		((TextView) convertView.findViewById(R.id.mossItemAdditonalInformation)).setText(String.valueOf(order.getDescription()));

		// Hidden on every call, recycled rows included.
		convertView.findViewById(R.id.mossAvailability).setVisibility(View.GONE);

		return convertView;
	}
}
