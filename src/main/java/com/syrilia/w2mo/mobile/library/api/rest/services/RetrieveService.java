package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.CaseType;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.entities.domain.Bin;
import com.syrilia.w2mo.mobile.library.entities.domain.Rack;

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
	 * @return the transport processes of the warehouse
	 */
	@GET("api/retrieve/retrieveTransportProcess")
	Call<List<TransportProcess>> retrieveTransportProcess(@Query("warehouseId") int warehouseId);

	/**
	 * @return the case types of the warehouse
	 */
	@GET("api/retrieve/retriveCaseTypes")
	Call<List<CaseType>> retriveCaseTypes(@Query("warehouseId") int warehouseId);
}
