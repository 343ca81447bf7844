package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.Assignment;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface AssignmentService {

	/**
	 * @param eanCode the scanned code as a number, -1 when it is not one
	 * @return for each bin id, the products assigned to the bin, as a JSON object
	 */
	@GET("api/assignment/getAssignmentsByBinIds")
	Call<Map<Integer, List<Product>>> getAssignmentsByBinIds(@Query("warehouseId") int warehouseId, @Query("eanCode") Long eanCode,
	                                                         @Query("campaignId") int campaignId, @Query("binIds") List<Integer> binIds);

	/**
	 * Assigns the product to the bin (JSON in the body).
	 */
	@POST("api/assignment/insertAssignment")
	Call<Void> insertAssignment(@Query("warehouseId") int warehouseId, @Body Assignment assignment);
}
