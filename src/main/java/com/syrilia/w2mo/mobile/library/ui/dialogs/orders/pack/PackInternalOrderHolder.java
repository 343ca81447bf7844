/*
 * Binds one row of the packing list. init caches the view lookups once per inflated row.
 * provideValues runs on every bind, because the adapter reuses rows, and fills the order name,
 * header visibility, pack button state and a product line whose name is fetched per bind from the
 * retrieve service. boundItem records the item bound last, so that an answer arriving after the
 * row has been rebound is dropped. When the bound item is already packed, the whole list is also
 * checked, and the shared print button is enabled if every item is PACKED_AND_CHECKED.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.pack;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderStatus;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import retrofit2.Call;
import retrofit2.Response;

public class PackInternalOrderHolder {
    private final Activity activity;
    private final int warehouseId;
    private TextView internalOrderName;
    private LinearLayout packHeader;
    private Button packBtn;
    private TextView productName;
    private TextView piecesValue;
    private TextView casesValue;
    private TextView palletsValue;
    /**
     * Compared by identity in the product callback; it changes on every bind of this row.
     */
    private PackInternalOrdersItem boundItem;

    public PackInternalOrderHolder(Activity activity, int warehouseId) {
        this.activity = activity;
        this.warehouseId = warehouseId;
    }

    /**
     * Must run before provideValues, which writes through these fields.
     */
    public void init(View view) {
        internalOrderName = (TextView) view.findViewById(R.id.internal_order_name);
        packHeader = (LinearLayout) view.findViewById(R.id.pack_header);
        packBtn = (Button) view.findViewById(R.id.pack_btn);

        productName = (TextView) view.findViewById(R.id.product_name);
        piecesValue = (TextView) view.findViewById(R.id.pieces_value);
        casesValue = (TextView) view.findViewById(R.id.cases_value);
        palletsValue = (TextView) view.findViewById(R.id.pallets_value);
    }

    public void provideValues(final PackInternalOrdersItem orderPackInfo, final Iterable<PackInternalOrdersItem> packInternalOrdersItems, View.OnClickListener onClickListener, Button printBtn) {
        internalOrderName.setText(orderPackInfo.internalOrder.name);

        // The fragment marks only the first line of each internal order as a header, so the header
        // shows once per internal order.
        if (orderPackInfo.isHeader) {
            packHeader.setVisibility(View.VISIBLE);
        } else {
            packHeader.setVisibility(View.GONE);
        }

        // A packed line keeps its button disabled on every rebind, and rebinding it re-runs the
        // all-packed check.
        if (orderPackInfo.isPacked) {
            packBtn.setEnabled(false);
            checkAllPacked(packInternalOrdersItems, printBtn);
        } else {
            packBtn.setEnabled(true);
        }

        // Replaced on every bind, because a recycled row would otherwise keep the listener of the
        // item it showed before.
        packBtn.setOnClickListener(onClickListener);

        // The product name arrives asynchronously; a late response for an item no longer bound to
        // this row is ignored.
        showInternalOrderline(orderPackInfo);
    }

    /**
     * Returns at the first item not in PACKED_AND_CHECKED status. It only ever enables the button,
     * and an empty iterable enables it.
     */
    private static void checkAllPacked(final Iterable<PackInternalOrdersItem> internalOrders, Button printBtn) {
        for (PackInternalOrdersItem packInternalOrdersItem : internalOrders) {
            if (packInternalOrdersItem.internalOrder.status != InternalOrderStatus.PACKED_AND_CHECKED.getIndexKey()) {
                return;
            }
        }

        printBtn.setEnabled(true);
    }

    private void showInternalOrderline(final PackInternalOrdersItem packInternalOrdersItem) {
        boundItem = packInternalOrdersItem;
        // A request is sent on every bind, so scrolling a line back into view fetches its product
        // again.
        final Call<Product> call = W2MOBase.getRetrieveService().retrieveProductById(warehouseId, packInternalOrdersItem.productId);
        call.enqueue(new RetrofitCallBack<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                super.onResponse(call, response);

                // Nothing is written on failure or when the row has been rebound meanwhile; the
                // quantities are set together with the name, not before the answer arrives.
                if (response.isSuccessful() && boundItem == packInternalOrdersItem) {
                    productName.setText(response.body().getName());
                    piecesValue.setText(String.valueOf(packInternalOrdersItem.pieces));
                    casesValue.setText(String.valueOf(packInternalOrdersItem.cases));
                    palletsValue.setText(String.valueOf(packInternalOrdersItem.pallets));
                }
            }
        });
    }

    /**
     * The fragment passes this button into the pack listener so that the listener can disable it.
     */
    public Button getPackBtn() {
        return packBtn;
    }
}
