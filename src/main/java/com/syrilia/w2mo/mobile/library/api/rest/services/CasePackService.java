package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.GetCaseLoadResult;
import com.syrilia.w2mo.mobile.library.entities.domain.ItemLocation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface CasePackService {

	/**
	 * @return the cases loaded for the internal order (positions and sizes in the case) and their
	 * products
	 */
	@GET("api/casePack/getCaseLoadData")
	Call<GetCaseLoadResult> getCaseLoadData(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                        @Query("internalOrderId") long internalOrderId);

	/**
	 * @param itemLocations the locations that the next product may be picked from (JSON in the body)
	 * @return which of them to pick next, starting from the bin given
	 */
	@POST("api/casePack/getNextPickLocation")
	Call<ItemLocation> getNextPickLocation(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                       @Query("processId") int processId, @Query("rackId") int rackId, @Query("binId") int binId,
	                                       @Body List<ItemLocation> itemLocations);
}
