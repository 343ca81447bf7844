/*
 * Shows the products held in the shared ScanAndStoreData as a list. Each row shows the product's
 * name, validity dates and batch, plus pickers for pieces, full cases and pallets.
 * doNotifyDataSetChanged, which focus also runs, copies data's products into the adapter's list
 * and redraws it. Picker changes write the quantity back into data. Row clicks, and a quantity
 * moving to or from zero, tell the listener the data changed. The checked row is painted with a
 * highlight colour and all others white.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.products.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.ui.dialogs.BaseFragment;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.FontUtils;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class ShowProductsFragment extends BaseFragment<ScanAndStoreData> {

	/**
	 * Filled in place by doNotifyDataSetChanged because the adapter holds this list instance;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private final List<Product> products = new ArrayList<Product>();
	private ArrayAdapter<Product> adapter;

	public ShowProductsFragment(final ScanAndStoreData data) {
		super(data);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_show_products, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        createAdapter();
        FontUtils.setRobotoFont(activity.getApplicationContext(), activity.findViewById(R.id.show_products_title));
    }

	private void createAdapter() {
		// The inflater and list view are fetched once and captured by the adapter's getView.
		final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE);
		final ListView listView = (ListView) activity.findViewById(R.id.products);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only notifies the listener; the checked position is read from the ListView in
            // getView to colour the rows.
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                listener.onDataSetChanged(ShowProductsFragment.this);
            }
        });

        adapter = new ArrayAdapter<Product>(activity, android.R.layout.simple_list_item_single_choice, products) {
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				View view = convertView;
                // The row's views are looked up once in init and kept in the view's tag, so a
                // recycled row reuses them.
                final UILocation viewHolder;
				if (view == null) {
					view = layoutInflater.inflate(R.layout.show_product_item2, parent, false);
					viewHolder = new UILocation(activity);
					viewHolder.init(view);
					view.setTag(viewHolder);
				} else {
					viewHolder = (UILocation) view.getTag();
				}
				final Product product = products.get(position);
				if (product != null) {
					viewHolder.provideValues(product);
				}
                // Every bind sets the background, because a recycled view would otherwise keep the
                // colour of the row it showed before.
                if (listView.getCheckedItemPosition() == position) {
                    view.setBackgroundColor(0xFF9AD260);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
				return view;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void doNotifyDataSetChanged() {
		// When data has no product list, the current rows stay as they are.
		if ((adapter != null) && ((data.getProducts() != null))) {
			products.clear();
			products.addAll(data.getProducts());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void focus() {
		doNotifyDataSetChanged();
	}

	/**
	 * View holder for one row; init must run before provideValues, since provideValues writes into
	 * the views init looks up.
	 */
	private class UILocation {

		private final FragmentActivity activity;
		private TextView name;
		private TextView fromDate;
		private TextView toDate;
		private TextView batch;

		private NumberPicker numberOfPieces;
		private NumberPicker numberOfFullCases;
		private NumberPicker numberOfPallets;

		UILocation(final FragmentActivity activity) {
			this.activity = activity;
		}
		
		private void init(final View view) {
			name = (TextView) view.findViewById(R.id.productName);
			fromDate = (TextView) view.findViewById(R.id.productFromDate);
			toDate = (TextView) view.findViewById(R.id.productToDate);
			batch = (TextView) view.findViewById(R.id.productBatch);

			numberOfPieces = (NumberPicker) view.findViewById(R.id.number_of_pieces);
			numberOfFullCases = (NumberPicker) view.findViewById(R.id.number_of_full_cases);
			numberOfPallets = (NumberPicker) view.findViewById(R.id.number_of_pallets);

			FontUtils.setRobotoFont(activity, name);
			FontUtils.setRobotoFont(activity, fromDate);
			FontUtils.setRobotoFont(activity, toDate);
			FontUtils.setRobotoFont(activity, batch);
		}

		private void provideValues(final Product product) {
			name.setText(product.name);
			fromDate.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM.format(product.validFrom));
			toDate.setText(TimeFormat.SQL_YYYY_MM_DD_HH_MM.format(product.validTo));
			batch.setText(product.batch);

			// Listeners are replaced on each bind because a recycled row's pickers still hold
			// those from its previous product. Every row shows the same counts, since they are
			// read from data, not from the product.
			Utils.initializeNumberPickers(numberOfPieces, numberOfPallets, numberOfFullCases);
			numberOfPieces.setValue(data.getSelectedPieces());
			numberOfPieces.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// A disabled picker is forced back to 0 instead of recording the new value.
					if (!numberOfPieces.isEnabled()) {
						numberOfPieces.setValue(0);
					} else {
						((ScanAndStoreData)data).setSelectedPieces(newVal);
						onQuantityChanged(oldVal, newVal);
					}
				}
			});

			numberOfFullCases.setValue(data.getSelectedFullCases());
			numberOfFullCases.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if (!numberOfFullCases.isEnabled()) {
						numberOfFullCases.setValue(0);
					} else {
						((ScanAndStoreData)data).setSelectedFullCases(newVal);
						onQuantityChanged(oldVal, newVal);
					}
				}
			});

			// Full cases can only be picked when fullCaseItems is above 1; pallets below follow
			// the same rule with packersPallet.
			if (product.fullCaseItems <= 1) {
				numberOfFullCases.setEnabled(false);
			} else {
				numberOfFullCases.setEnabled(true);
			}

			numberOfPallets.setValue(data.getSelectedPallets());
			numberOfPallets.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if (!numberOfPallets.isEnabled()) {
						numberOfPallets.setValue(0);
					} else {
						((ScanAndStoreData)data).setSelectedPallets(newVal);
						onQuantityChanged(oldVal, newVal);
					}
				}
			});

			if (product.packersPallet <= 1) {
				numberOfPallets.setEnabled(false);
			} else {
				numberOfPallets.setEnabled(true);
			}
		}

		/**
		 * Notifies only when a quantity crosses zero: 0 to 3 gives min 0 and max 3 and notifies, 3
		 * to 5 gives min 3 and does not, and 5 to 0 notifies again.
		 */
		private void onQuantityChanged(final int oldVal, final int newVal) {
			final int min = Math.min(oldVal, newVal);
			final int max = Math.max(oldVal, newVal);
			if ((min == 0) && (max > 0)) {
				listener.onDataSetChanged(ShowProductsFragment.this);
			}
		}
	}
}
