/*
 * Lazily creates one shared Picasso instance that downloads through the app's custom OkHttp
 * client.
 */
package com.syrilia.w2mo.mobile.library.api.picasso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.CustomOkHttpClient;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PicassoDownloader {

	@SuppressLint("StaticFieldLeak")
	private static Picasso picasso;

	private PicassoDownloader() {
	}

	/**
	 * Only the context from the call that builds the instance is used, and later contexts are
	 * ignored. A null context falls back to the application context.
	 */
	public static Picasso getInstance(@Nullable Context context) {
		if (picasso == null) {
			OkHttpClient picassoClient = CustomOkHttpClient.getOkHttp();
			if (context == null) {
				context = W2MOBase.getAppContext();
			}

			picasso = new Picasso.Builder(context)
					.downloader(new OkHttp3Downloader(picassoClient))
					.build();
		}

		return picasso;
	}

}
