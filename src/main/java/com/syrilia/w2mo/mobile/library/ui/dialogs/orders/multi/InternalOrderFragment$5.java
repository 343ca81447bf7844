/*
 * Handles the stock-level response for one order line and decides how completion is set up: with
 * stock, automatically, or plainly. Only a successful response with a non-empty list changes the
 * fragment; otherwise nothing further happens.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import com.google.common.collect.Iterables;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class InternalOrderFragment$5 extends RetrofitCallBack<List<StockLevel>> {
    final InternalOrderFragment fragment;
    final InternalOrderline orderline;

    InternalOrderFragment$5(InternalOrderFragment fragment, InternalOrderline orderline) {
        this.fragment = fragment;
        this.orderline = orderline;
    }
    @Override
    public void onResponse(Call<List<StockLevel>> call, Response<List<StockLevel>> response) {
        // The base callback runs first on every response, whatever the outcome.
        super.onResponse(call, response);
        if (response.isSuccessful()) {
            List<StockLevel> stockLevels = response.body();
            if (!stockLevels.isEmpty()) {
                // stock level of the orderline's product, or null if there is none
                StockLevel value = Iterables.find(stockLevels, stockLevel -> (stockLevel != null ? stockLevel.productId : 0L) == this.orderline.getProductId(), null);
                // The quantity must be strictly greater than the item count. With 5 in stock and 5
                // ordered, the test fails and control falls through to automatic or plain
                // completion.
                if (value != null && value.quantity > this.orderline.getNumberOfItems()) {
                    fragment.setupCompleteWithStock();
                } else if (fragment.autoComplete) {
                    // With autoComplete set, completion starts at once with false; otherwise
                    // setupComplete only prepares it.
                    fragment.performComplete(false);
                } else {
                    fragment.setupComplete();
                }
            }
        }
    }
}
