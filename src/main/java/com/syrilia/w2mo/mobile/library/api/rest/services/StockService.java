package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.dto.BookStockAndCompleteHUParameters;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.shared.orderlines.OrderlineSummary;
import com.syrilia.w2mo.shared.orders.receive.ProcessReceiveOrderParameters;
import com.syrilia.w2mo.shared.orders.receive.ProcessReceiveOrderWithoutLocationsParameters;
import java.util.List;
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
public interface StockService {
	/**
	 * Adds the quantity (negative: takes it away) to the stock of the product in the bin.
	 */
	@POST("api/stock/addStockLevel")
	Call<Void> addStockLevel(@Query("warehouseId") int warehouseId, @Query("productId") long productId, @Query("rackId") int rackId,
	                         @Query("binId") int binId, @Query("quantity") int quantity);

	/**
	 * @return the orderlines of the order that are still to be received
	 */
	@GET("api/stock/getReceiveOrderlines")
	Call<List<OrderlineSummary>> getReceiveOrderlines(@Query("warehouseId") int warehouseId, @Query("orderId") long orderId);

	/**
	 * Books the received orderlines into the put locations given.
	 *
	 * @return whether the internal orders were created
	 */
	@POST("api/stock/processReceiveOrder")
	Call<Boolean> processReceiveOrder(@Query("warehouseId") int warehouseId, @Body ProcessReceiveOrderParameters parameters);

	/**
	 * Books the received orderlines; the server chooses the locations.
	 *
	 * @return whether the internal orders were created
	 */
	@POST("api/stock/processReceiveOrderWithoutLocations")
	Call<Boolean> processReceiveOrderWithoutLocations(@Query("warehouseId") int warehouseId,
	                                                  @Body ProcessReceiveOrderWithoutLocationsParameters parameters);

	/**
	 * @return the locations that hold the product, from firstResult on, at most maxResults
	 */
	@GET("api/stock/getProductLocations")
	Call<ReceiveProductLocationFrontEndResult> getProductLocations(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                               @Query("productId") long productId,
	                                                               @Query("transportProcessId") int transportProcessId,
	                                                               @Query("firstResult") int firstResult, @Query("maxResults") int maxResults);

	/**
	 * @return the locations where the product may be put, from firstResult on, at most maxResults
	 */
	@GET("api/stock/getProductPossibleLocations")
	Call<List<ReceiveProductLocationResult>> getProductPossibleLocations(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                                     @Query("transportProcessId") int transportProcessId,
	                                                                     @Query("productId") long productId,
	                                                                     @Query("firstResult") int firstResult, @Query("maxResults") int maxResults);

	/**
	 * Puts the items of the product into a bin that fits them.
	 *
	 * @return the bin that got the stock
	 */
	@POST("api/stock/createProductStockForCompatibleBin")
	Call<Bin> createProductStockForCompatibleBin(@Query("warehouseId") int warehouseId, @Query("productId") long productId,
	                                             @Query("numberOfItems") int numberOfItems, @Query("receive") boolean receive);

	/**
	 * Puts the items of the internal orderline into a bin that fits them.
	 *
	 * @return the bin that got the stock
	 */
	@POST("api/stock/createStockForOrderCompatibleBin")
	Call<Bin> createStockForOrderCompatibleBin(@Query("warehouseId") int warehouseId, @Query("internalOrderId") int internalOrderId,
	                                           @Query("orderlineId") long orderlineId, @Query("receive") boolean receive);

	/**
	 * Moves the stock of the handling unit to its bin and completes the handling unit.
	 *
	 * @return the message to show
	 */
	@POST("api/stock/bookStockAndCompleteHU")
	Call<String> bookStockAndCompleteHU(@Query("warehouseId") int warehouseId, @Body BookStockAndCompleteHUParameters parameters);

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
