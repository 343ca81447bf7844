package com.syrilia.w2mo.mobile.library.api.rest.services;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface StockService {

	/**
	 * Takes the product's assignment and stock off the bin (after the bin was found empty).
	 */
	@FormUrlEncoded
	@POST("api/stock/removeAssignmentAndStock")
	Call<Void> removeAssignmentAndStock(@Field("warehouseId") int warehouseId, @Field("rackId") int rackId,
	                                    @Field("binId") int binId, @Field("productId") long productId);
}
