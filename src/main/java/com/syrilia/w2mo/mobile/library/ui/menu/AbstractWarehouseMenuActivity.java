package com.syrilia.w2mo.mobile.library.ui.menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.WarehouseMenuInfo;
import com.syrilia.w2mo.mobile.library.utils.ResponseUtils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A warehouse menu made of an app's entries (getMenuItemFactories, in the order shown). The
 * server tells the user's privileges in the current warehouse and whether it has staff and
 * products; an entry shows when it is not hidden, the user holds its privilege, and the staff or
 * products that it needs are there. A tap on an entry opens its screen.
 */
public abstract class AbstractWarehouseMenuActivity extends WarehouseMenuActivity {

	private ListView list;

	/**
	 * This is called on each load. The list order is the display order, including headers.
	 */
	protected abstract List<IMenuItemFactory> getMenuItemFactories();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse_menu);
		list = (ListView) findViewById(R.id.menu_list);
		list.setOnItemClickListener((parent, view, position, id) -> {
			final IMenuItem item = (IMenuItem) parent.getItemAtPosition(position);
			// Headers are disabled in the adapter too. This check also keeps them from starting an
			// activity.
			if (!item.isHeader()) {
				startActivity(item.createIntent(this));
			}
		});
		appState.showProgressDialog(this);
		RxUtils.wrapAsync(RxUtils.addReloginLogic(W2MOBase.getGeneralW2MOService().getWarehouseMenuInfo(appState.getCurrentWarehouseId())))
				.subscribe(this::showMenuItems, ResponseUtils::handleRetrofitResponseException);
	}

	@Override
	public ListView getList() {
		return list;
	}

	private void showMenuItems(WarehouseMenuInfo info) {
		appState.dismissProgressDialog();
		final List<IMenuItem> items = new ArrayList<>();
		for (IMenuItemFactory factory : getMenuItemFactories()) {
			// Each factory builds a new item on every load.
			final IMenuItem item = factory.getMenuItem();
			// Headers pass through the same filter, so a header also needs its privilege. An entry
			// that needs products is left out in a warehouse without products, even when the user
			// holds the privilege.
			if (!item.isHidden() && info.privileges.contains(item.getPrivilege())
					&& (info.hasStaff || !item.isNeedStaff()) && (info.hasProducts || !item.isNeedProducts())) {
				items.add(item);
			}
		}
		list.setAdapter(new ArrayAdapter<IMenuItem>(this, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final TextView view = (TextView) super.getView(position, convertView, parent);
				final IMenuItem item = getItem(position);
				// The text comes from the message resource, not from the item's toString.
				view.setText(item.getMessageId());
				view.setTypeface(null, item.isHeader() ? Typeface.BOLD : Typeface.NORMAL);
				return view;
			}

			@Override
			public boolean isEnabled(int position) {
				// Disabled rows neither take clicks nor show a press highlight.
				return !getItem(position).isHeader();
			}
		});
	}
}
