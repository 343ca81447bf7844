package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.StockLevel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface StockService {

	/**
	 * @return the stock of each product in the bin
	 */
	@GET("api/stock/getStockLevels")
	Call<List<StockLevel>> getStockLevels(@Query("warehouseId") int warehouseId, @Query("binId") int binId, @Query("rackId") int rackId);

	/**
	 * Removes the product's assignment to the bin and its stock there.
	 */
	@FormUrlEncoded
	@POST("api/stock/removeAssignmentAndStock")
	Call<Void> removeAssignmentAndStock(@Field("warehouseId") int warehouseId, @Field("rackId") int rackId, @Field("binId") int binId,
	                                    @Field("productId") long productId);
}
