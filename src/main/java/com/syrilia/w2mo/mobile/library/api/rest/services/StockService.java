package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.dtos.parameters.AddStockLevelAndAssignmentParameters;
import com.syrilia.w2mo.core.shared.dtos.parameters.AddStocktakingDetailParameters;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.dto.BookStockAndCompleteHUParameters;
import com.syrilia.w2mo.mobile.library.entities.ActiveStocktakingTask;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.shared.bins.BinProductTypeCompatibility;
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

	/**
	 * @return whether the product may be put into the bin, and the products already assigned to it
	 */
	@GET("api/stock/isBinAvailableForProductPut")
	Call<BinProductTypeCompatibility> isBinAvailableForProductPut(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                              @Query("productId") long productId, @Query("rackId") int rackId,
	                                                              @Query("binId") int binId);

	/**
	 * @return how many more items of the product fit into the bin, as a JSON number
	 */
	@GET("api/stock/getProductItemsFitIntoBin")
	Call<Integer> getProductItemsFitIntoBin(@Query("warehouseId") int warehouseId, @Query("productId") long productId,
	                                        @Query("rackId") int rackId, @Query("binId") int binId);

	/**
	 * Creates a stock level and the assignment of the product to the bin (JSON in the body).
	 */
	@POST("api/stock/addStockLevelAndAssignment")
	Call<Void> addStockLevelAndAssignment(@Query("warehouseId") int warehouseId, @Body AddStockLevelAndAssignmentParameters parameters);

	/**
	 * Applies the change fields of the stock levels (JSON array in the body) as a manual stock change.
	 */
	@POST("api/stock/updateAndProcessManuallyChangeStock")
	Call<Void> updateAndProcessManuallyChangeStock(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                               @Body List<StockLevel> stockLevels);

	/**
	 * @return the stocktaking task of the tenant, or an empty body when it has none
	 */
	@GET("api/stock/getActiveStocktakingTask")
	Call<ActiveStocktakingTask> getActiveStocktakingTask(@Query("warehouseId") int warehouseId, @Query("tenantId") int tenantId,
	                                                     @Query("active") boolean active);

	/**
	 * Keeps the counted quantities of a bin (JSON in the body) for the stocktaking task.
	 */
	@POST("api/stock/addStocktakingDetail")
	Call<Void> addStocktakingDetail(@Query("warehouseId") int warehouseId, @Body AddStocktakingDetailParameters parameters);

	/**
	 * @return the bins of the stocktaking task that are not counted yet, as a JSON array
	 */
	@GET("api/stock/getNotScannedBins")
	Call<List<Bin>> getNotScannedBins(@Query("warehouseId") int warehouseId, @Query("stocktakingTaskId") int stocktakingTaskId);

	/**
	 * @return the location of the scanned bin for the product and transport process
	 */
	@GET("api/stock/getScanAndStoreProductLocation")
	Call<PossibleBinLocation> getScanAndStoreProductLocation(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                         @Query("transportProcessId") int transportProcessId,
	                                                         @Query("productId") long productId, @Query("barcode") String barcode);
}
