package com.syrilia.w2mo.mobile.library.ui.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.picasso.PicassoDownloader;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.entities.WarehouseUiType;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import java.util.List;

/**
 * The main menu's list: section titles and the warehouses under them, each with its thumbnail. A
 * tap on a warehouse keeps it as the current one and opens the app's warehouse menu.
 */
public class RecycleWarehouseAdapter extends RecyclerView.Adapter<RecycleWarehouseAdapter.ViewHolder> {

	private static final int TITLE = 0;
	private static final int WAREHOUSE = 1;

	private final List<Warehouse> data;

	public RecycleWarehouseAdapter(List<Warehouse> data) {
		this.data = data;
	}

	public List<Warehouse> getData() {
		return data;
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).isTitle() ? TITLE : WAREHOUSE;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final int layout = viewType == TITLE ? R.layout.item_warehouse_title : R.layout.item_warehouse;
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Warehouse warehouse = data.get(position);
		holder.name.setText(warehouse.name);
		if (holder.thumbnail != null) {
			final int defaultThumbnail = Utils.getDefaultThumbnail(warehouse.uiType == null ? WarehouseUiType.WAREHOUSE_PRODUCTION : warehouse.uiType);
			PicassoDownloader.getInstance(holder.itemView.getContext())
					.load(Utils.getWarehouseThumbnailUrl(warehouse.warehouseId))
					.placeholder(defaultThumbnail)
					.error(defaultThumbnail)
					.into(holder.thumbnail);
			holder.itemView.setOnClickListener(v -> {
				final Activity activity = (Activity) v.getContext();
				final W2MOBase appState = (W2MOBase) activity.getApplication();
				appState.setCurrentWarehouseData(warehouse.warehouseId, warehouse.activeCampaignId);
				Utils.startActivity(activity, appState.getWarehouseMenuType());
			});
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView name;
		final ImageView thumbnail;

		ViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.warehouse_name);
			thumbnail = (ImageView) itemView.findViewById(R.id.warehouse_thumbnail);
		}
	}
}
