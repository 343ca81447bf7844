package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.entities.Orderline;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.VehiclePosition;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.HandlingUnit;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Order;
import com.syrilia.w2mo.mobile.library.entities.domain.Product;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.entities.domain.Tenant;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.shared.pickcart.ProcessPoint;
import com.syrilia.w2mo.shared.pickcart.Transporter;
import java.util.HashMap;
import java.util.List;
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
	 * @param filter a FilterBuilder's filter, URL-encoded already
	 * @return the internal orders that match the filter
	 */
	@GET("api/retrieve/retrieveInternalOrders")
	Call<List<InternalOrder>> retrieveInternalOrders(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

	/**
	 * @param filter a FilterBuilder's filter, URL-encoded already
	 * @return the orderlines that match the filter
	 */
	@GET("api/retrieve/retrieveOrderlines")
	Call<List<Orderline>> retrieveOrderlines(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

	/**
	 * @param filter a FilterBuilder's filter, URL-encoded already
	 * @return the orders that match the filter
	 */
	@GET("api/retrieve/retrieveOrders")
	Call<List<Order>> retrieveOrders(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

	/**
	 * Returns the product with this id as a JSON object. The id goes into the URL as a plain query
	 * value that Retrofit encodes itself. The filter calls in this interface differ: they pass
	 * strings that are URL-encoded already.
	 */
	@GET("api/retrieve/retrieveProductById")
	Call<Product> retrieveProductById(@Query("warehouseId") int warehouseId, @Query("productId") long productId);

	/**
	 * @return the case types of the warehouse
	 */
	@GET("api/retrieve/retriveCaseTypes")
	Call<List<CaseType>> retriveCaseTypes(@Query("warehouseId") int warehouseId);

	/**
	 * @return the order as a JSON object
	 */
	@GET("api/retrieve/retrieveOrderByID")
	Call<Order> retrieveOrderByID(@Query("warehouseId") int warehouseId, @Query("orderId") long orderId);

	/**
	 * @return the transport processes of the warehouse
	 */
	@GET("api/retrieve/retrieveTransportProcess")
	Call<List<TransportProcess>> retrieveTransportProcess(@Query("warehouseId") int warehouseId);

	/**
	 * @return the product types of the warehouse: the id of each to its name
	 */
	@GET("api/retrieve/retrieveProductTypeNames")
	Call<HashMap<Integer, String>> retrieveProductTypeNames(@Query("warehouseId") int warehouseId);

	/**
	 * @param filter a compiled FilterBuilder condition on the bins
	 */
	@GET("api/retrieve/retrieveBins")
	Call<List<Bin>> retrieveBins(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

	/**
	 * @param filter a compiled FilterBuilder condition on the handling units
	 */
	@GET("api/retrieve/retrieveHU")
	Call<List<HandlingUnit>> retrieveHU(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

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
	 * @param filter a FilterBuilder condition on the products' fields
	 * @return the products that meet the filter, as a JSON array
	 */
	@GET("api/retrieve/retrieveCompatibleProducts")
	Call<List<Product>> retrieveCompatibleProducts(@Query("warehouseId") int warehouseId, @Query(value = "filter", encoded = true) String filter);

	/**
	 * The mobile settings that a user keeps for a warehouse: the transport process chosen last (0 or
	 * less when none).
	 */
	final class StoreObjectDto {
		/**
		 * Boxed Integer, so a field absent from the JSON is left null rather than 0. A caller must
		 * check for null as well as for 0 or less, because unboxing null into an int throws
		 * NullPointerException.
		 */
		public Integer transportProcessId;
	}

	/**
	 * @return the vehicle (pick cart), or an empty body when there is no such vehicle
	 */
	@GET("api/retrieve/retrieveVehicleById")
	Call<Vehicle> retrieveVehicleById(@Query("warehouseId") int warehouseId, @Query("vehicleId") long vehicleId);

	/**
	 * @return the transporter (kind of vehicle: levels, positions per level, case scan time)
	 */
	@GET("api/retrieve/retrieveTransporter")
	Call<Transporter> retrieveTransporter(@Query("warehouseId") int warehouseId, @Query("transporterId") int transporterId);

	/**
	 * @param filter a FilterBuilder's compiled (already URL-encoded) filter
	 */
	@GET("api/retrieve/retrieveVehiclePositions")
	Call<List<VehiclePosition>> retrieveVehiclePositions(@Query("warehouseId") int warehouseId,
	                                                     @Query(value = "filter", encoded = true) String filter);

	/**
	 * @param filter a FilterBuilder's compiled (already URL-encoded) filter
	 */
	@GET("api/retrieve/retrieveProcessPoints")
	Call<List<ProcessPoint>> retrieveProcessPoints(@Query("warehouseId") int warehouseId,
	                                               @Query(value = "filter", encoded = true) String filter);

	/**
	 * This returns the shared cases CaseType, not the entities CaseType imported above, which
	 * retriveCaseTypes lists. The simple name is taken by that import, so this one must stay fully
	 * qualified. Changing either import to the other type would change what the JSON is parsed
	 * into.
	 */
	@GET("api/retrieve/retrieveCaseTypesById")
	Call<com.syrilia.w2mo.shared.cases.CaseType> retrieveCaseTypesById(@Query("warehouseId") int warehouseId, @Query("caseTypeId") int caseTypeId);
}
