package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.dtos.orders.MultiInternalOrderSummaryDto;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderInfoAndQuantity;
import com.syrilia.w2mo.core.shared.entities.orders.InternalOrderWeight;
import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.dto.SaveStraightInternalOrderlineProcessedParameters;
import com.syrilia.w2mo.mobile.library.dto.SimpleMultiInternalOrdersAndUpdateStatusParameters;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.InternalOrderline;
import com.syrilia.w2mo.mobile.library.entities.PackInternalOrderInfo;
import com.syrilia.w2mo.mobile.library.entities.ProcessInternalOrderStoreResult;
import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.PutOrderlineLocation;
import com.syrilia.w2mo.mobile.library.entities.StartOrderResult;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrderlineSummary;
import com.syrilia.w2mo.mobile.library.entities.domain.MultiInternalOrder;
import com.syrilia.w2mo.shared.orderlines.OrderlineDamaged;
import com.syrilia.w2mo.shared.orderlines.receive.ReceiveOrderline;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;
import com.syrilia.w2mo.shared.orders.pack.PackInternalOrderReleased;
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
	 * @return the status of the order as its OrderStatus index key (a JSON string)
	 */
	@GET("api/orders/getOrderStatus")
	Call<String> getOrderStatus(@Query("warehouseId") int warehouseId, @Query("orderId") long orderId);

	/**
	 * @return the internal order with all its orderlines
	 */
	@GET("api/orders/getInternalOrderWithAllOrderlines")
	Call<InternalOrderSummaryDto> getInternalOrderWithAllOrderlines(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                                 @Query("internalOrderId") long internalOrderId);

	/**
	 * @return when the internal order was last changed
	 */
	@GET("api/orders/getInternalOrderChangedDate")
	Call<DateTime> getInternalOrderChangedDate(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                           @Query("internalOrderId") long internalOrderId);

	/**
	 * @return the orders whose internal orders are processed up to endStatus, with those internal orders and their lines
	 */
	@GET("api/orders/getOrdersWithProcessedPackInternal")
	Call<List<PackInternalOrderInfo>> getOrdersWithProcessedPackInternal(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                                     @Query("endStatus") int endStatus);

	/**
	 * @return the internal orders that refer to the given one
	 */
	@GET("api/orders/getReferencedInternalOrdersByInternalOrder")
	Call<List<InternalOrder>> getReferencedInternalOrdersByInternalOrder(@Query("warehouseId") int warehouseId,
	                                                                     @Query("internalOrderId") long internalOrderId);

	/**
	 * @return the released orders whose internal orders have the given status, with those internal orders
	 */
	@GET("api/orders/getReleasedOrders")
	Call<List<PackInternalOrderReleased>> getReleasedOrders(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                        @Query("status") Integer status);

	/**
	 * Finishes the internal order by the strategy given (InternalOrderFinishStatusStrategy index key).
	 */
	@POST("api/orders/finishInternalOrder")
	Call<Void> finishInternalOrder(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                               @Query("internalOrderId") Long internalOrderId, @Query("finishStatusStrategy") String finishStatusStrategy,
	                               @Query("changed") DateTime changed);

	/**
	 * Copies the internal order as a new one with the case type and barcode given.
	 *
	 * @return the id of the new internal order
	 */
	@POST("api/orders/cloneInternalOrder")
	Call<Long> cloneInternalOrder(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                              @Query("internalOrderId") long internalOrderId, @Query("caseTypeId") int caseTypeId,
	                              @Query("barcode") String barcode);

	/**
	 * Moves the items of the orderlines (JSON in the body) from one internal order to the other.
	 *
	 * @return the ids of the internal orders that were deleted because they became empty
	 */
	@POST("api/orders/moveInternalOrderline")
	Call<List<Long>> moveInternalOrderline(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                       @Query("fromInternalOrderId") long fromInternalOrderId,
	                                       @Query("toInternalOrderId") long toInternalOrderId, @Body List<ReceiveOrderline> orderlines);

	/**
	 * Sets the status of the internal order; changed is the version of the order that the app knows.
	 *
	 * @param includeReferencedOrders whether the internal orders that refer to it get the status too
	 */
	@POST("api/orders/setInternalOrderStatus")
	Call<Boolean> setInternalOrderStatus(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                     @Query("internalOrderId") long internalOrderId, @Query("status") int status,
	                                     @Query("changed") DateTime changed, @Query("includeReferencedOrders") boolean includeReferencedOrders);

	/**
	 * Takes the internal order off hold; the server chooses its status from its orderlines.
	 */
	@POST("api/orders/setInternalOrderStatusConsideringOrderlines")
	Call<Boolean> setInternalOrderStatusConsideringOrderlines(@Query("warehouseId") int warehouseId,
	                                                          @Query("internalOrderId") long internalOrderId,
	                                                          @Query("changed") DateTime changed);

	/**
	 * Recalculates the weights of the internal order (and stores the measured weight when one is given).
	 *
	 * @return the weights with the order's new changed time
	 */
	@POST("api/orders/updateAndGetInternalOrderWeights")
	Call<InternalOrderWeight> updateAndGetInternalOrderWeights(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                           @Query("internalOrderId") long internalOrderId,
	                                                           @Query("measuredWeight") Double measuredWeight, @Query("changed") DateTime changed);

	/**
	 * Stores the measured weight of the internal order.
	 *
	 * @return the order's new changed time
	 */
	@POST("api/orders/updateInternalOrderMeasuredWeight")
	Call<DateTime> updateInternalOrderMeasuredWeight(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                 @Query("internalOrderId") long internalOrderId,
	                                                 @Query("measuredWeight") double measuredWeight, @Query("changed") DateTime changed);

	/**
	 * Sets the case type of the internal order.
	 */
	@POST("api/orders/updateInternalOrder")
	Call<Void> updateInternalOrder(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                               @Query("internalOrderId") long internalOrderId, @Query("caseTypeId") int caseTypeId,
	                               @Query("changed") DateTime changed);

	/**
	 * Checks the measured weight of the internal order against its calculated range.
	 *
	 * @return whether the internal order needs not-in-order handling
	 */
	@POST("api/orders/checkNioHandling")
	Call<Boolean> checkNioHandling(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                               @Query("internalOrderId") long internalOrderId, @Query("measuredWeight") double measuredWeight,
	                               @Query("changed") DateTime changed);

	/**
	 * Makes the handling units and the internal order of the received orderlines (good and damaged
	 * items).
	 *
	 * @return the handling units made
	 */
	@POST("api/orders/createHandlingUnitAndInternalOrder")
	Call<List<HandlingUnit>> createHandlingUnitAndInternalOrder(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                            @Query("orderId") long orderId, @Query("uniqueProducts") boolean uniqueProducts,
	                                                            @Body List<OrderlineDamaged> orderlines);

	/**
	 * @param status  an OrderStatus index key
	 * @param changed when the order was last changed, as the app read it
	 */
	@POST("api/orders/updateOrderStatus")
	Call<Void> updateOrderStatus(@Query("warehouseId") int warehouseId, @Query("orderId") long orderId,
	                             @Query("status") String status, @Query("changed") DateTime changed);

	/**
	 * Stores the internal order (its handling unit) in the bin.
	 */
	@POST("api/orders/storeInternalOrder")
	Call<Integer> storeInternalOrder(@Query("warehouseId") int warehouseId, @Query("internalOrderId") long internalOrderId,
	                                 @Query("rackId") int rackId, @Query("binId") int binId, @Query("changed") DateTime changed);

	/**
	 * @return the locations for the handling unit whose items are all of one product
	 */
	@GET("api/orders/getHomogeneousHandlingUnitLocation")
	Call<List<ProductLocation>> getHomogeneousHandlingUnitLocation(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                               @Query("handlingUnitId") int handlingUnitId,
	                                                               @Query("stationId") int stationId, @Query("rackId") int rackId,
	                                                               @Query("binId") int binId, @Query("homogeneous") boolean homogeneous);

	/**
	 * @return the location where the handling unit may be put, or an empty body for none
	 */
	@GET("api/orders/getInboundProcessPossibleLocationsByHandlingUnit")
	Call<ProductLocation> getInboundProcessPossibleLocationsByHandlingUnit(@Query("warehouseId") int warehouseId,
	                                                                       @Query("campaignId") int campaignId,
	                                                                       @Query("handlingUnitId") int handlingUnitId,
	                                                                       @Query("homogeneous") boolean homogeneous,
	                                                                       @Query("crossDocking") boolean crossDocking,
	                                                                       @Query("filter") String filter);

	/**
	 * @return the orderlines of the internal order, from firstResult on, at most maxResults
	 */
	@GET("api/orders/getInternalMultiOrderlines")
	Call<ProcessInternalMultiOrderResult<InternalMultiOrderlinesSummary>> getInternalMultiOrderlines(
			@Query("warehouseId") int warehouseId, @Query("internalOrderId") long internalOrderId,
			@Query("firstResult") int firstResult, @Query("maxResults") int maxResults, @Query("changed") DateTime changed);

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

	/**
	 * The response body is discarded (Void), so success shows only in the status. For
	 * updateInternalOrderHandlingTime above, handlingTime is in seconds and is added to the time
	 * already kept. A minute and a half on the order goes as 90, and only the time since the last
	 * report should be sent. The paging parameters differ by endpoint (firstResult and maxResults,
	 * startRecord and count, startRecord and recordsCount); each must keep the name its endpoint
	 * reads.
	 */
	@FormUrlEncoded
	@POST("api/orders/createInternalOrderProcessingReport")
	Call<Void> createInternalOrderProcessingReport(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                               @Field("internalOrderId") long internalOrderId, @Field("changed") DateTime changed);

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

	/**
	 * A null barcode leaves the field out rather than sending an empty one. In
	 * getMultiInternalOrdersAndUpdateStatus below, each List goes as its field repeated once per
	 * element, in list order. For example, transportProcessIds [3, 5] is sent as
	 * transportProcessIds=3&transportProcessIds=5. An empty list sends no field at all, which the
	 * server reads as all transport processes. startStatusRange and endStatusRange are sent the
	 * same way.
	 */
	@FormUrlEncoded
	@POST("api/orders/setInternalOrderBarcode")
	Call<Void> setInternalOrderBarcode(@Field("warehouseId") int warehouseId, @Field("campaignId") int campaignId,
	                                   @Field("internalOrderId") long internalOrderId, @Field("barcode") String barcode,
	                                   @Field("changed") DateTime changed);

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
