/*
 * Declares Retrofit endpoints for session login and logout; responses are typed Void, so callers
 * see only the HTTP outcome, never a body.
 */
package com.syrilia.w2mo.connectivity

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface GeneralRestService {

    @FormUrlEncoded
    @POST("auth/login")
    fun login(@Field("username") name: String?, @Field("password") password: String?): Call<Void>

    /**
     * Same form post as login, returned as an RxJava Observable.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun loginObservable(@Field("username") name: String?, @Field("password") password: String?): Observable<Void>

    @GET("j_spring_security_logout")
    fun logout(): Call<Void>
}
