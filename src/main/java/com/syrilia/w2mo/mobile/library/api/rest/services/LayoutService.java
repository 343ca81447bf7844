/*
 * Declares Retrofit calls for listing the user's owned and shared warehouses, returned as
 * Observables that run when subscribed, and for choosing a warehouse's campaign by name.
 */
package com.syrilia.w2mo.mobile.library.api.rest.services;

import com.syrilia.w2mo.mobile.library.entities.Warehouse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The warehouse layouts that the user owns or that are shared with the user.
 */
public interface LayoutService {

	@GET("api/layouts/getUserOwnedWarehouses")
	Observable<List<Warehouse>> getUserOwnedWarehousesObservable();

	@GET("api/layouts/getUserSharedWarehouses")
	Observable<List<Warehouse>> getUserSharedWarehousesObservable();

	@FormUrlEncoded
	@POST("api/layouts/setCampaignByName")
	Call<Void> setCampaignByName(@Field("warehouseId") int warehouseId, @Field("campaignName") String campaignName);
}
