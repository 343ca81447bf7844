package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.dto.PickCartCalculationParameters;
import com.syrilia.w2mo.mobile.library.entities.PickCartResults;
import com.syrilia.w2mo.mobile.library.entities.VehiclePosition;
import com.syrilia.w2mo.mobile.library.entities.domain.Vehicle;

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
public interface VehicleService {

	/**
	 * @return the vehicles whose barcode is this one (empty when none)
	 */
	@GET("api/vehicles/getVehiclesByBarcode")
	Call<List<Vehicle>> getVehiclesByBarcode(@Query("warehouseId") int warehouseId, @Query("barcode") String barcode);

	/**
	 * Takes the internal order and the positions off the vehicle.
	 */
	@FormUrlEncoded
	@POST("api/vehicles/resetVehicle")
	Call<Void> resetVehicle(@Field("warehouseId") int warehouseId, @Field("vehicleId") int vehicleId);

	/**
	 * @param internalOrderId the order that the vehicle takes, or null to take its order off
	 * @param changed         the vehicle's change time as it was read
	 */
	@FormUrlEncoded
	@POST("api/vehicles/assignInternalOrderToVehicle")
	Call<Void> assignInternalOrderToVehicle(@Field("warehouseId") int warehouseId, @Field("internalOrderId") Long internalOrderId,
	                                        @Field("vehicleId") int vehicleId, @Field("changed") DateTime changed);

	@FormUrlEncoded
	@POST("api/vehicles/deleteVehiclePositionsByVehicle")
	Call<Void> deleteVehiclePositionsByVehicle(@Field("warehouseId") int warehouseId, @Field("vehicleId") int vehicleId);

	/**
	 * @return the orders' cases placed on the levels and positions of the vehicle
	 */
	@POST("api/vehicles/calculatePickCart")
	Call<PickCartResults> calculatePickCart(@Query("warehouseId") int warehouseId, @Body PickCartCalculationParameters parameters);

	/**
	 * Keeps where the internal order's case was put on the vehicle.
	 */
	@FormUrlEncoded
	@POST("api/vehicles/createNewVehiclePosition")
	Call<Void> createNewVehiclePosition(@Field("warehouseId") int warehouseId, @Field("internalOrderId") long internalOrderId,
	                                    @Field("vehicleId") int vehicleId, @Field("level") int level, @Field("position") int position);

	@GET("api/vehicles/getVehiclePositionsByInternalOrderIds")
	Call<List<VehiclePosition>> getVehiclePositionsByInternalOrderIds(@Query("warehouseId") int warehouseId,
	                                                                  @Query("internalOrderIds") List<Long> internalOrderIds);
}
