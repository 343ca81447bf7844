package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.WarehouseMenuInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * General calls of the W2MO web application: the log-in calls of connectivity's
 * GeneralRestService, log-out, ping, crash reports and the video server's address.
 */
public interface GeneralW2MOService {

	@FormUrlEncoded
	@POST("auth/login")
	Call<Void> login(@Field("username") String name, @Field("password") String password);

	@FormUrlEncoded
	@POST("auth/login")
	Observable<Void> loginObservable(@Field("username") String name, @Field("password") String password);

	@GET("j_spring_security_logout")
	Observable<Void> logout();

	@GET("api/general/ping")
	Observable<Void> pingAsObservable();

	/**
	 * @return the base URL of the video server, as a JSON string
	 */
	@GET("api/general/getVideoServerEndPoint")
	Observable<String> getVideoServerEndPoint();

	/**
	 * @return the logged-in user's privileges in the warehouse (such as "W_PROCESS_TIMES_STUDY_F")
	 * and whether it has staff and products
	 */
	@GET("api/general/getWarehouseMenuInfo")
	Observable<WarehouseMenuInfo> getWarehouseMenuInfo(@Query("warehouseId") int warehouseId);

	@FormUrlEncoded
	@POST("api/general/logMobileException")
	Call<Void> logMobileException(@Field("warehouseId") int warehouseId, @Field("exception") Throwable exception,
	                              @Field("version") String version);
}
