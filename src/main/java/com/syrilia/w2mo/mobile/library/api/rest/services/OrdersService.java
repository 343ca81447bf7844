package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderInfoAndQuantity;
import com.syrilia.w2mo.mobile.library.dto.SaveStraightInternalOrderlineProcessedParameters;
import com.syrilia.w2mo.mobile.library.entities.ProcessInternalOrderStoreResult;
import com.syrilia.w2mo.mobile.library.entities.StartOrderResult;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.entities.domain.MultiInternalOrder;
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
	 * @param status        an InternalOrderStatus's status
	 * @param changed       the order's change time as it was read
	 * @param ignoreChanged whether the server sets the status although the order changed since
	 * @return whether the status was set
	 */
	@FormUrlEncoded
	@POST("api/orders/setInternalOrderStatus")
	Call<Boolean> setInternalOrderStatus(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                     @Field("internalOrderId") long internalOrderId, @Field("status") int status,
	                                     @Field("changed") DateTime changed, @Field("ignoreChanged") boolean ignoreChanged);

	/**
	 * @return the internal order's change time now
	 */
	@GET("api/orders/getInternalOrderChangedDate")
	Call<DateTime> getInternalOrderChangedDate(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                           @Query("internalOrderId") long internalOrderId);

	/**
	 * @return a page of the transport process's internal orders with a status in the range, most
	 * urgent first, with their quantities
	 */
	@GET("api/orders/getReferencedInternalOrdersByPriority")
	Call<List<InternalOrderInfoAndQuantity>> getReferencedInternalOrdersByPriority(@Query("warehouseId") int warehouseId,
	                                                                               @Query("transportProcessId") int transportProcessId,
	                                                                               @Query("startRecord") int startRecord,
	                                                                               @Query("recordsCount") int recordsCount,
	                                                                               @Query("startStatus") Integer startStatus,
	                                                                               @Query("endStatus") int endStatus);

	@FormUrlEncoded
	@POST("api/orders/setInternalOrderBarcode")
	Call<Void> setInternalOrderBarcode(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                   @Field("internalOrderId") long internalOrderId, @Field("barcode") String barcode,
	                                   @Field("changed") DateTime changed);

	/**
	 * @param considerReferences whether the orders that the order refers to start with it
	 */
	@FormUrlEncoded
	@POST("api/orders/startInternalOrder")
	Call<StartOrderResult> startInternalOrder(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                          @Field("considerReferences") boolean considerReferences, @Field("changed") DateTime changed);

	/**
	 * @return the open lines of the order, each with the lines of the orders that it refers to
	 */
	@GET("api/orders/getInternalMultiOrderlinesReferenced")
	Call<ProcessInternalMultiOrderResult<InternalOrderlineSummary>> getInternalMultiOrderlinesReferenced(
			@Query("warehouseId") int warehouseId, @Query("internalOrderId") long internalOrderId,
			@Query("startRecord") int startRecord, @Query("recordsCount") int recordsCount, @Query("changed") DateTime changed);

	@POST("api/orders/saveStraightInternalOrderlineProcessed")
	Call<ProcessInternalOrderStoreResult> saveStraightInternalOrderlineProcessed(@Query("warehouseId") int warehouseId,
	                                                                             @Body SaveStraightInternalOrderlineProcessedParameters parameters);

	/**
	 * @param isCompleteAnyway   whether the order is completed although lines are open
	 * @param considerReferences whether the orders that the order refers to complete with it
	 */
	@FormUrlEncoded
	@POST("api/orders/completeInternalOrder")
	Call<Void> completeInternalOrder(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                 @Field("isCompleteAnyway") boolean isCompleteAnyway,
	                                 @Field("considerReferences") boolean considerReferences, @Field("changed") DateTime changed);

	/**
	 * @return a page of the multi orders of the transport processes (all when the list is empty)
	 * with a status in the ranges; on-hold orders get their status updated first when asked
	 */
	@FormUrlEncoded
	@POST("api/orders/getMultiInternalOrdersAndUpdateStatus")
	Call<List<MultiInternalOrder>> getMultiInternalOrdersAndUpdateStatus(@Field("warehouseId") int warehouseId,
	                                                                     @Field("transportProcessIds") List<Integer> transportProcessIds,
	                                                                     @Field("startRecord") int startRecord,
	                                                                     @Field("recordsCount") int recordsCount,
	                                                                     @Field("considerReferences") boolean considerReferences,
	                                                                     @Field("startStatusRange") List<Integer> startStatusRange,
	                                                                     @Field("endStatusRange") List<Integer> endStatusRange,
	                                                                     @Field("updateOnHoldStatus") boolean updateOnHoldStatus);
}
