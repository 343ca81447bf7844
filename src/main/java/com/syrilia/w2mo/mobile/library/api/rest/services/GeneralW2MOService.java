package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.ui.dialogs.products.store.SetTransportProcessFragment;
import com.syrilia.w2mo.mobile.library.dto.PrintedDocParameters;
import com.syrilia.w2mo.mobile.library.entities.WarehouseMenuInfo;
import com.syrilia.w2mo.shared.documents.PrintedDocument;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * General calls of the W2MO web application: the log-in calls of connectivity's
 * GeneralRestService, log-out, ping, crash reports, the video server's address, the warehouse
 * menu's privileges and printed documents.
 */
public interface GeneralW2MOService {

	/**
	 * A Call return type is left to Retrofit's default adapter, so no RetrofitException is raised.
	 * A rejected log-in comes back as a Response with an error status, not as a failure.
	 */
	@FormUrlEncoded
	@POST("auth/login")
	Call<Void> login(@Field("username") String name, @Field("password") String password);

	/**
	 * The same log-in as an Observable, which fails with a RetrofitException; status 401 arrives
	 * as UNAUTHORIZED.
	 */
	@FormUrlEncoded
	@POST("auth/login")
	Observable<Void> loginObservable(@Field("username") String name, @Field("password") String password);

	/**
	 * Not under api/, but resolved against the same base URL as the other calls.
	 */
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

	/**
	 * Retrofit turns the Throwable into the field's text with toString, which gives the class name
	 * and message only; the stack trace is not sent.
	 */
	@FormUrlEncoded
	@POST("api/general/logMobileException")
	Call<Void> logMobileException(@Field("warehouseId") int warehouseId, @Field("exception") Throwable exception,
	                              @Field("version") String version);

	/**
	 * @param selector the documents' selector, or null for all of the type
	 * @param documentType a DocumentType's name
	 * @return the printed documents (labels, lists, notes) of the type defined for the warehouse
	 */
	@GET("api/general/getPrintedDocumentsByType")
	Call<List<PrintedDocument>> getPrintedDocumentsByType(@Query("warehouseId") int warehouseId, @Query("selector") String selector,
	                                                      @Query("documentType") String documentType);

	/**
	 * Has the server print the document with the parameters given (JSON in the body).
	 */
	@POST("api/general/storePrintedDocument")
	Call<Void> storePrintedDocument(@Query("warehouseId") int warehouseId, @Body PrintedDocParameters parameters);

	/**
	 * Keeps the user's settings of the warehouse under the name given (JSON in the body).
	 */
	@POST("api/general/storeUserWarehouseSettings")
	Call<Void> storeUserWarehouseSettings(@Query("warehouseId") int warehouseId, @Query("name") String name,
	                                      @Body SetTransportProcessFragment.StoreObjectDto settings);
}
