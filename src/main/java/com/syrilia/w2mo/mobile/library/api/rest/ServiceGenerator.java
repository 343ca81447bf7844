package com.syrilia.w2mo.mobile.library.api.rest;

import android.os.Handler;
import android.os.Looper;

import com.syrilia.w2mo.connectivity.rx.RxErrorHandlingCallAdapterFactory;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.util.converters.GsonBase;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the REST service clients: Retrofit on the app's OkHttp client, with GsonBase's Gson and
 * the RxJava call adapter that tells an expired session from other failures. The main services
 * go to the server location of the settings, the video service to the video server.
 */
public final class ServiceGenerator {

	private ServiceGenerator() {
	}

	public static <S> S createService(Class<S> serviceClass) {
		// Builds a new Retrofit on each call, so the server location is read whenever a service is
		// created. A service made earlier keeps the old address.
		return createService(serviceClass, Utils.getServerLocation(null), CustomOkHttpClient.getOkHttp());
	}

	/**
	 * A request that fails to reach the server is sent again, up to numberOfTries times in all.
	 */
	public static <S> S createService(Class<S> serviceClass, final int numberOfTries) {
		// A copy of the app client with the retry interceptor added. It shares the app client's
		// connections, but the app client itself does not retry.
		final OkHttpClient client = CustomOkHttpClient.getOkHttp().newBuilder().addInterceptor(chain -> {
			IOException failure = null;
			// numberOfTries counts all attempts: 3 means one call and up to two more. Only
			// IOExceptions are retried; a response with an error status returns at once.
			for (int i = 0; i < numberOfTries; i++) {
				try {
					return chain.proceed(chain.request());
				} catch (IOException e) {
					failure = e;
				}
			}
			// With numberOfTries of 0 or less, no request is made. Throwing null would raise a
			// NullPointerException, so an IOException is thrown instead.
			if (failure == null) {
				throw new IOException("no try to reach the server");
			}
			throw failure;
		}).build();
		return createService(serviceClass, Utils.getServerLocation(null), client);
	}

	public static <S> S createServiceForVideoServer(Class<S> serviceClass, String videoServerUrl) {
		return createService(serviceClass, videoServerUrl, CustomOkHttpClient.getVideoClient());
	}

	private static <S> S createService(Class<S> serviceClass, String baseUrl, OkHttpClient client) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addConverterFactory(GsonConverterFactory.create(GsonBase.getGlobalGson()))
				.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
				// callbacks of enqueued calls run on the main thread, where the screens take them
				.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
				.build()
				.create(serviceClass);
	}
}
