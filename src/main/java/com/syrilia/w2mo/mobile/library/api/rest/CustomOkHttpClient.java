/*
 * Builds OkHttp clients that share one setup: TLS checked by the platform's default trust manager
 * with standard hostname verification, a cookie jar kept in shared preferences, and an interceptor
 * that stores a LANG cookie for each request's host before sending. getOkHttp and getVideoClient
 * each build their client on first call, under a lock on the class, and return that same instance
 * afterwards. The two clients are separate objects, each with its own cookie jar instance. Debug
 * builds for which Utils.isCRMApp is false also log full request and response bodies.
 */
package com.syrilia.w2mo.mobile.library.api.rest;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.util.multilang.Language;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

public class CustomOkHttpClient {

	/**
	 * Set on the first call to getOkHttp; videoClient is set the same way by getVideoClient.
	 */
	private static OkHttpClient singleton;
	private static OkHttpClient videoClient;

	public static OkHttpClient getOkHttp() {
		if (singleton == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building a client.
			synchronized (CustomOkHttpClient.class) {
				if (singleton == null) {
					singleton = createClient();
				}
			}
		}
		return singleton;
	}


	public static OkHttpClient getVideoClient() {
		if (videoClient == null) {
			synchronized (CustomOkHttpClient.class) {
				if (videoClient == null) {
					videoClient = createClient();
				}
			}
		}
		return videoClient;
	}

	private static OkHttpClient createClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		try {
			// The platform's trust manager checks the certificate chain that the server shows.
			final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			// OkHttp needs this same trust manager passed along with the socket factory further
			// down.
			final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

			final TrustManager[] trustManagers = new TrustManager[]{trustManager};

			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new java.security.SecureRandom());

			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			CookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(W2MOBase
					.getAppContext()));
			builder.cookieJar(cookieJar);
			// Saving the cookie before proceed puts it in the jar before OkHttp loads cookies for
			// this request, so the same request already carries the current LANG value.
			builder.addInterceptor(chain -> {
				cookieJar.saveFromResponse(chain.request().url(), new ArrayList<Cookie>() {{
					add(createNonPersistentCookie(chain.request().url()));
				}});

				return chain.proceed(chain.request());
			});

			if (Utils.isDebugMode() && !Utils.isCRMApp(W2MOBase.getAppContext())) {
				HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
				logging.setLevel(HttpLoggingInterceptor.Level.BODY);
				builder.addInterceptor(logging);
			}

			builder.sslSocketFactory(sslSocketFactory, trustManager);
			builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
		} catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
			// On failure the builder is still built, but without the cookie jar, interceptors or
			// TLS settings from the try block.
			e.printStackTrace();
		}

		return builder.build();
	}

	private static boolean isTestMode() {
		return PreferenceSaver.createPreferenceSaver(W2MOBase.getAppContext()).getPreference("isTestMode", false);
	}

	public static Cookie createNonPersistentCookie(HttpUrl url) {
		PreferenceSaver preferences = PreferenceSaver.createPreferenceSaver(W2MOBase.getAppContext());

		String[] langCookies = new String[]{"en_GB", "de_DE", "tr_TR"};
		String localeCode = preferences.getPreference("language", Language.ENGLISH.getCode());
		// Falls back to en_GB when the stored code is empty or matches no entry. When several
		// entries match, the last one wins, e.g. "tr" gives "tr_TR".
		String lang = langCookies[0];

		for (String cookieValue : langCookies) {
			if(!localeCode.isEmpty() && cookieValue.contains(localeCode)) {
				lang = cookieValue;
			}
		}

		long daysYear = 365L;
		// The long literal keeps the product out of int range: 365 × 86,400,000 = 31,536,000,000
		// ms.
		long millisecondsYear = daysYear * 24 * 60 * 60 * 1000;

		// The cookie path is the URL's first segment, so for /api/users it is /api and covers
		// every request under that prefix.
		return new Cookie.Builder()
				.domain(url.host())
				.path("/" + url.encodedPathSegments().get(0))
				.name("LANG")
				.value(lang)
				.httpOnly()
				.expiresAt(System.currentTimeMillis() + millisecondsYear)
				.build();
	}
}
