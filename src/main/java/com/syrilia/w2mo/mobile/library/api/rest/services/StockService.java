package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.core.shared.dtos.parameters.AddStockLevelAndAssignmentParameters;
import com.syrilia.w2mo.core.shared.dtos.parameters.AddStocktakingDetailParameters;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationFrontEndResult;
import com.syrilia.w2mo.core.shared.dtos.products.ReceiveProductLocationResult;
import com.syrilia.w2mo.mobile.library.entities.ActiveStocktakingTask;
import com.syrilia.w2mo.mobile.library.entities.PossibleBinLocation;
import com.syrilia.w2mo.mobile.library.entities.StockLevel;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.shared.bins.BinProductTypeCompatibility;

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
	 * @return the stock levels of all products in the bin, as a JSON array
	 */
	@GET("api/stock/getStockLevels")
	Call<List<StockLevel>> getStockLevels(@Query("warehouseId") int warehouseId, @Query("binId") int binId, @Query("rackId") int rackId);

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
	 * Creates a stock level of the product in the bin, without an assignment.
	 */
	@FormUrlEncoded
	@POST("api/stock/addStockLevel")
	Call<Void> addStockLevel(@Field("warehouseId") int warehouseId, @Field("productId") long productId, @Field("rackId") int rackId,
	                         @Field("binId") int binId, @Field("quantity") int quantity);

	/**
	 * Applies the change fields of the stock levels (JSON array in the body) as a manual stock change.
	 */
	@POST("api/stock/updateAndProcessManuallyChangeStock")
	Call<Void> updateAndProcessManuallyChangeStock(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                               @Body List<StockLevel> stockLevels);

	/**
	 * Removes the assignment of the product to the bin, with its stock level.
	 */
	@FormUrlEncoded
	@POST("api/stock/removeAssignmentAndStock")
	Call<Void> removeAssignmentAndStock(@Field("warehouseId") int warehouseId, @Field("rackId") int rackId, @Field("binId") int binId,
	                                    @Field("productId") long productId);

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
	 * @return the locations where the product is stored for the transport process, a page of them
	 */
	@GET("api/stock/getProductLocations")
	Call<ReceiveProductLocationFrontEndResult> getProductLocations(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                               @Query("productId") long productId,
	                                                               @Query("transportProcessId") int transportProcessId,
	                                                               @Query("startRecord") int startRecord, @Query("count") int count);

	/**
	 * @return the locations where the product could be stored for the transport process, a page of them
	 */
	@GET("api/stock/getProductPossibleLocations")
	Call<List<ReceiveProductLocationResult>> getProductPossibleLocations(@Query("warehouseId") int warehouseId,
	                                                                     @Query("campaignId") int campaignId,
	                                                                     @Query("transportProcessId") int transportProcessId,
	                                                                     @Query("productId") long productId,
	                                                                     @Query("startRecord") int startRecord, @Query("count") int count);

	/**
	 * @return the location of the scanned bin for the product and transport process
	 */
	@GET("api/stock/getScanAndStoreProductLocation")
	Call<PossibleBinLocation> getScanAndStoreProductLocation(@Query("warehouseId") int warehouseId, @Query("campaignId") int campaignId,
	                                                         @Query("transportProcessId") int transportProcessId,
	                                                         @Query("productId") long productId, @Query("barcode") String barcode);
}
