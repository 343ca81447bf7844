package com.syrilia.w2mo.mobile.library.api.rest.services;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface StockService {

	/**
	 * Adds the quantity (negative: takes it away) to the stock of the product in the bin.
	 */
	@POST("api/stock/addStockLevel")
	Call<Void> addStockLevel(@Query("warehouseId") int warehouseId, @Query("productId") long productId, @Query("rackId") int rackId,
	                         @Query("binId") int binId, @Query("quantity") int quantity);
}
