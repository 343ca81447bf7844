package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.VehiclePosition;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.InternalOrder;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;
import com.syrilia.w2mo.shared.cases.CaseType;
import com.syrilia.w2mo.shared.pickcart.ProcessPoint;
import com.syrilia.w2mo.shared.pickcart.Transporter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reads warehouse objects by their ids, or the lists of them that a filter gives.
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
	 * @param filter a FilterBuilder's compiled (already URL-encoded) filter
	 * @return the internal orders that match the filter
	 */
	@GET("api/retrieve/retrieveInternalOrders")
	Call<List<InternalOrder>> retrieveInternalOrders(@Query("warehouseId") int warehouseId,
	                                                 @Query(value = "filter", encoded = true) String filter);

	/**
	 * @return the vehicle (pick cart), or an empty body when there is no such vehicle
	 */
	@GET("api/retrieve/retrieveVehicleById")
	Call<Vehicle> retrieveVehicleById(@Query("warehouseId") int warehouseId, @Query("vehicleId") long vehicleId);

	/**
	 * @return the warehouse's transport processes
	 */
	@GET("api/retrieve/retrieveTransportProcess")
	Call<List<TransportProcess>> retrieveTransportProcess(@Query("warehouseId") int warehouseId);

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

	@GET("api/retrieve/retrieveCaseTypesById")
	Call<CaseType> retrieveCaseTypesById(@Query("warehouseId") int warehouseId, @Query("caseTypeId") int caseTypeId);
}
