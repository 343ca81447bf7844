package com.syrilia.w2mo.mobile.library.api.rest.services;

import java.util.List;
import java.util.HashMap;
import com.syrilia.w2mo.mobile.library.entities.domain.Tenant;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reads single warehouse objects by their ids.
 */
public interface RetrieveService {

	/**
	 * @param binId the ids of the bin as the search keys give them, joined by commas ("rackId,binId")
	 * @return the bin as a JSON object
	 */
	@GET("api/retrieve/retrieveBinByID")
	Call<Bin> retrieveBinByID(@Query("warehouseId") int warehouseId, @Query("binId") String binId);

	/**
	 * @return the rack as a JSON object, or an empty body when there is no such rack
	 */
	@GET("api/retrieve/retrieveRackByID")
	Call<Rack> retrieveRackByID(@Query("warehouseId") int warehouseId, @Query("rackId") int rackId);

	/**
	 * @return the names of the product types by their ids, as a JSON object
	 */
	@GET("api/retrieve/retrieveProductTypeNames")
	Call<HashMap<Integer, String>> retrieveProductTypeNames(@Query("warehouseId") int warehouseId);

	/**
	 * @return the transport processes of the warehouse, as a JSON array
	 */
	@GET("api/retrieve/retrieveTransportProcess")
	Call<List<TransportProcess>> retrieveTransportProcess(@Query("warehouseId") int warehouseId);

	/**
	 * @return the settings that the user keeps for the warehouse ("generalMobile")
	 */
	@GET("api/retrieve/retrieveUserWarehouseSettings")
	Call<StoreObjectDto> retrieveUserWarehouseSettings(@Query("warehouseId") int warehouseId);

	/**
	 * @return the tenants of the warehouse, as a JSON array
	 */
	@GET("api/retrieve/retrieveTenants")
	Call<List<Tenant>> retrieveTenants(@Query("warehouseId") int warehouseId);

	/**
	 * @param filter a FilterBuilder condition on the bins' fields
	 * @return the bins that meet the filter, as a JSON array
	 */
	@GET("api/retrieve/retrieveBins")
	Call<List<Bin>> retrieveBins(@Query("warehouseId") int warehouseId, @Query("filter") String filter);

	/**
	 * @param filter a FilterBuilder condition on the products' fields
	 * @return the products that meet the filter, as a JSON array
	 */
	@GET("api/retrieve/retrieveCompatibleProducts")
	Call<List<Product>> retrieveCompatibleProducts(@Query("warehouseId") int warehouseId, @Query("filter") String filter);

	/**
	 * The mobile settings that a user keeps for a warehouse: the transport process chosen last (0 or
	 * less when none).
	 */
	final class StoreObjectDto {
		public Integer transportProcessId;
	}
}
