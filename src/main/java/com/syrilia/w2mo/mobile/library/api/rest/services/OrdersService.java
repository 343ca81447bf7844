package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.dtos.orders.MultiInternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.dto.SaveStraightInternalOrderlineProcessedParameters;
import com.syrilia.w2mo.mobile.library.dto.SimpleMultiInternalOrdersAndUpdateStatusParameters;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.ProcessInternalOrderStoreResult;
import com.syrilia.w2mo.mobile.library.entities.PutOrderlineLocation;
import com.syrilia.w2mo.mobile.library.entities.StartOrderResult;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;

import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface OrdersService {

	/**
	 * @return the multi orders of the processes and status ranges of the parameters (a page of them),
	 * as the multi order choosers list them
	 */
	@POST("api/orders/getSimpleMultiInternalOrdersAndUpdateStatus")
	Call<List<MultiInternalOrderSummaryDto>> getSimpleMultiInternalOrdersAndUpdateStatus(@Query("warehouseId") int warehouseId,
	                                                                                     @Body SimpleMultiInternalOrdersAndUpdateStatusParameters parameters);

	/**
	 * Starts the user's work on the internal order; changed is the order's change time that the app
	 * knows (a concurrency check).
	 */
	@FormUrlEncoded
	@POST("api/orders/startInternalOrder")
	Call<StartOrderResult> startInternalOrder(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                          @Field("considerReferences") boolean considerReferences, @Field("changed") DateTime changed);

	/**
	 * @return the steps left of a split and sort multi order (a page of them), its status and change time
	 */
	@GET("api/orders/getInternalMultiOrderlines")
	Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> getInternalMultiOrderlines(
			@Query("warehouseId") int warehouseId, @Query("internalOrderId") long internalOrderId, @Query("startRecord") int startRecord,
			@Query("count") int count, @Query("changed") DateTime changed);

	/**
	 * @return the steps left of a straight multi order, through the orders that it references
	 */
	@GET("api/orders/getInternalMultiOrderlinesReferenced")
	Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> getInternalMultiOrderlinesReferenced(
			@Query("warehouseId") int warehouseId, @Query("internalOrderId") long internalOrderId, @Query("startRecord") int startRecord,
			@Query("count") int count, @Query("changed") DateTime changed);

	@POST("api/orders/saveStraightInternalOrderlineProcessed")
	Call<ProcessInternalOrderStoreResult> saveStraightInternalOrderlineProcessed(@Query("warehouseId") int warehouseId,
	                                                                             @Body SaveStraightInternalOrderlineProcessedParameters parameters);

	@FormUrlEncoded
	@POST("api/orders/saveSplitSortProcessedInternalOrderline")
	Call<ProcessInternalOrderStoreResult> saveSplitSortProcessedInternalOrderline(@Field("warehouseId") int warehouseId,
	                                                                              @Field("internalOrderId") long internalOrderId,
	                                                                              @Field("internalOrderlineId") int internalOrderlineId,
	                                                                              @Field("numberOfItems") int numberOfItems,
	                                                                              @Field("recorded") DateTime recorded,
	                                                                              @Field("changed") DateTime changed);

	/**
	 * Adds handlingTime seconds to the time spent on the internal order.
	 *
	 * @return the order's new change time
	 */
	@FormUrlEncoded
	@POST("api/orders/updateInternalOrderHandlingTime")
	Call<DateTime> updateInternalOrderHandlingTime(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                               @Field("internalOrderId") long internalOrderId, @Field("handlingTime") int handlingTime,
	                                               @Field("changed") DateTime changed);

	@FormUrlEncoded
	@POST("api/orders/createInternalOrderProcessingReport")
	Call<Void> createInternalOrderProcessingReport(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                               @Field("internalOrderId") long internalOrderId, @Field("changed") DateTime changed);

	/**
	 * @return the internal order's change time
	 */
	@GET("api/orders/getInternalOrderChangedDate")
	Call<DateTime> getInternalOrderChangedDate(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                           @Query("internalOrderId") long internalOrderId);

	/**
	 * @param status an InternalOrderStatus's status
	 * @return whether the status was set
	 */
	@FormUrlEncoded
	@POST("api/orders/setInternalOrderStatus")
	Call<Boolean> setInternalOrderStatus(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                     @Field("internalOrderId") long internalOrderId, @Field("status") int status,
	                                     @Field("changed") DateTime changed, @Field("force") boolean force);

	/**
	 * Undoes the last processed orderline of the internal order.
	 *
	 * @return the id of the orderline undone
	 */
	@FormUrlEncoded
	@POST("api/orders/undoProcessedInternalOrderline")
	Call<Integer> undoProcessedInternalOrderline(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                             @Field("considerReferences") boolean considerReferences, @Field("changed") DateTime changed);

	/**
	 * @return the orderlines of the internal order processed so far
	 */
	@GET("api/orders/getProcessedInternalOrderlines")
	Call<List<InternalOrderline>> getProcessedInternalOrderlines(@Query("warehouseId") int warehouseId,
	                                                             @Query("internalOrderId") long internalOrderId);

	@FormUrlEncoded
	@POST("api/orders/completeInternalOrder")
	Call<Void> completeInternalOrder(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                 @Field("completeAnyway") boolean completeAnyway, @Field("considerReferences") boolean considerReferences,
	                                 @Field("changed") DateTime changed);

	/**
	 * Moves the put location of an orderline of the internal order to the bin given.
	 */
	@FormUrlEncoded
	@POST("api/orders/setInternalOrderlineLocation")
	Call<Void> setInternalOrderlineLocation(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                        @Field("internalOrderId") long internalOrderId, @Field("internalOrderlineId") long internalOrderlineId,
	                                        @Field("rackId") int rackId, @Field("binId") int binId);

	/**
	 * @return the internal orders of the campaign and transport process whose name matches query (a
	 * page of them, sorted by name), with their case types
	 */
	@GET("api/orders/getInternalOrdersWithCaseTypeByCampaignNameSort")
	Call<List<InternalOrder>> getInternalOrdersWithCaseTypeByCampaignNameSort(@Query("warehouseId") int warehouseId,
	                                                                         @Query("campaignId") int campaignId,
	                                                                         @Query("transportProcessId") int transportProcessId,
	                                                                         @Query("count") int count, @Query("startRecord") int startRecord,
	                                                                         @Query("query") String query);

	/**
	 * @return the locations of the transport process where the product may be put, with what they
	 * hold of it
	 */
	@GET("api/orders/getPutOrderlineLocations")
	Call<List<PutOrderlineLocation>> getPutOrderlineLocations(@Query("warehouseId") int warehouseId,
	                                                          @Query("transportProcessId") int transportProcessId,
	                                                          @Query("productId") long productId);
}
