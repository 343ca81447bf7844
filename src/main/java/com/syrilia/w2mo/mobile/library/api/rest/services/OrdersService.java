package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.dto.InternalOrderSummaryDto;
import com.syrilia.w2mo.mobile.library.entities.InternalMultiOrderlinesSummary;
import com.syrilia.w2mo.mobile.library.entities.ProductLocation;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.shared.orderlines.OrderlineDamaged;
import com.syrilia.w2mo.shared.orders.multi.ProcessInternalMultiOrderResult;

import org.joda.time.DateTime;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls of the W2MO web application; members come with the screens that call them.
 */
public interface OrdersService {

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
	 * @return when the internal order was last changed (its version)
	 */
	@GET("api/orders/getInternalOrderChangedDate")
	Call<DateTime> getInternalOrderChangedDate(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                           @Query("internalOrderId") int internalOrderId);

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
			@Query("warehouseId") int warehouseId, @Query("internalOrderId") int internalOrderId,
			@Query("firstResult") int firstResult, @Query("maxResults") int maxResults, @Query("changed") DateTime changed);

	/**
	 * @return the internal order with all its orderlines
	 */
	@GET("api/orders/getInternalOrderWithAllOrderlines")
	Call<InternalOrderSummaryDto> getInternalOrderWithAllOrderlines(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                                @Query("internalOrderId") int internalOrderId);
}
