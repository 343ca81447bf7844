/*
 * Builds Retrofit services for the W2MO web app from one ConnectionConfig. It lazily creates an
 * OkHttp client with cookies, logging, header injection, an optional proxy and proxy credentials,
 * and TLS trust taken from a configured keystore, then puts Retrofit on top of that client. The
 * lazy properties form a chain: retrofit needs okHttpClient, which needs trustStore unless the URL
 * scheme is exactly "http". Nothing is built until createRestService or a relogin first needs it.
 * addReloginLogic wraps any Observable so that an UNAUTHORIZED failure runs the shared login call
 * and then subscribes to the original source again.
 */
package com.syrilia.w2mo.connectivity.connectors

import ch.boye.httpclientandroidlib.conn.ssl.SSLContextBuilder

import com.google.gson.Gson
import com.syrilia.w2mo.connectivity.GeneralRestService
import com.syrilia.w2mo.connectivity.W2MOCookieJar
import com.syrilia.w2mo.connectivity.httpExceptions.RetrofitException
import com.syrilia.w2mo.connectivity.rx.RxErrorHandlingCallAdapterFactory
import com.syrilia.w2mo.util.converters.GsonBase

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import rx.Observable
import rx.functions.Func1

class ConnectorApiCommunicator(val connectionConfig: ConnectionConfig) {
    /**
     * One W2MOCookieJar instance serves every request from this communicator, so the login call
     * and later service calls go through the same jar.
     */
    private val okHttpClient by lazy {
        createOkHttpClientWithProxy(connectionConfig, W2MOCookieJar())
    }

    /**
     * The configured keystore, read once: the SSL context and OkHttp's trust manager are both made
     * from it.
     */
    private val trustStore by lazy {
        val httpsConfig = connectionConfig.httpsConfig
        loadKeyStore(httpsConfig?.keystoreType, httpsConfig?.keystorePath, httpsConfig?.keystorePassword)
    }

    private val retrofit by lazy {
        createRetrofit(okHttpClient, GsonBase.getGlobalGson(), connectionConfig.w2moWebappUrl)
    }

    /**
     * Built once on first relogin and then reused, so every relogin subscribes to this same
     * Observable with the configured credentials.
     */
    private val loginCallObservable by lazy {
        createRestService(GeneralRestService::class.java).loginObservable(connectionConfig.userName, connectionConfig.password)
    }

    /**
     * The first call here triggers the whole lazy chain: retrofit, then okHttpClient, and possibly
     * trustStore.
     */
    fun <S> createRestService(serviceClass: Class<S>): S = retrofit.create(serviceClass)

    private fun createRetrofit(okHttpClient: OkHttpClient, gson: Gson, w2moWebappUrl: String?): Retrofit =
            Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .baseUrl(w2moWebappUrl)
                    .client(okHttpClient)
                    .build()

    /**
     * Reads get four minutes before timing out, while connecting gets 30 seconds. Interceptors run
     * in the order added, so the logger sees the request before the header interceptor changes it.
     */
    private fun createOkHttpClientWithProxy(connectionConfig: ConnectionConfig, w2MOCookieJar: W2MOCookieJar): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.MINUTES)
                .writeTimeout(4, TimeUnit.MINUTES)
                .cookieJar(w2MOCookieJar)
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Falls back to a fixed agent string when the config leaves userAgent
                        // null.
                        val userAgent = connectionConfig.userAgent ?: "W2MO Connector"
                        val original = chain.request()
                        // addHeader appends, so any charset or User-Agent header already on the
                        // request is kept alongside these. The method and body are copied from the
                        // original unchanged.
                        val requestBuilder = original.newBuilder()
                                .addHeader("charset", "utf-8")
                                .addHeader("User-Agent", userAgent)
                                .method(original.method(), original.body())
                        return chain.proceed(requestBuilder.build())
                    }
                })

        // The socket factory and trust manager both come from trustStore, so OkHttp checks servers
        // against the same certificates the SSL context was built with.
        createSSLSocketFactory(connectionConfig.w2moWebappUrl)?.let { builder.sslSocketFactory(it, createTrustManager()) }
        createProxy(connectionConfig)?.let { builder.proxy(it) }
        createProxyAuthenticator(connectionConfig.proxyUserName, connectionConfig.proxyPassword)?.let { builder.proxyAuthenticator(it) }
        return builder.build()
    }

    private fun createProxy(connectionConfig: ConnectionConfig): Proxy? {
        val w2moWebappProxyUrl = connectionConfig.w2moWebappProxyUrl
        return if (!w2moWebappProxyUrl.isNullOrEmpty()) {
            // A proxy URL without an explicit port gives -1 here, so the scheme's default port is used.
            val uri = URI.create(w2moWebappProxyUrl)
            val hostname = uri.host
            val port = if (uri.port == -1) uri.toURL().defaultPort else uri.port
            Proxy(Proxy.Type.HTTP, InetSocketAddress(hostname, port))
        } else {
            null
        }
    }

    private fun createProxyAuthenticator(proxyUserName: String?, proxyPassword: String?): Authenticator? {
        // Returns null only when both values are null. Otherwise every proxy challenge is answered
        // by resending the request with a Basic Proxy-Authorization header.
        return if (proxyUserName == null && proxyPassword == null) {
            null
        } else Authenticator { _, response ->
            val credential = Credentials.basic(proxyUserName, proxyPassword)
            response.request().newBuilder()
                    .header("Proxy-Authorization", credential)
                    .build()
        }
    }

    private fun createSSLSocketFactory(url: String?): SSLSocketFactory? {
        val schemeName = url?.let { it.substring(0, url.indexOf(":")) }
        return if ("http" == schemeName) {
            null
        } else {
            createSslSocketFactory()
        }
    }

    private fun createSslSocketFactory(): SSLSocketFactory {
        val builder = SSLContextBuilder()
        builder.useTLS()
        builder.setSecureRandom(SecureRandom())
        // Servers are trusted by the certificates in the configured keystore.
        builder.loadTrustMaterial(trustStore)
        return builder.build().socketFactory
    }

    /**
     * The trust manager of the same keystore, which OkHttp needs together with the socket factory.
     */
    private fun createTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(trustStore)
        // Uses the first X509 manager the factory offers. first throws if the factory offers none.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    private fun loadKeyStore(keystoreType: String?, keystorePath: String?, keystorePassword: String?): KeyStore {
        val keyStore = KeyStore.getInstance(keystoreType)
        val instream = FileInputStream(File(keystorePath))
        // A null password is passed on as a null char array.
        keyStore.load(instream, keystorePassword?.toCharArray())
        return keyStore
    }

    fun <T> Observable<T>.addReloginLogic(): Observable<T> {
        return this.onErrorResumeNext(object : Func1<Throwable, Observable<out T>> {
            override fun call(throwable: Throwable): Observable<out T> {
                // Only a RetrofitException of kind UNAUTHORIZED starts a relogin. Every other
                // error is passed on unchanged.
                return if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.UNAUTHORIZED) {
                    // A failing login is resubscribed up to two more times. After each successful
                    // login emission, the original unwrapped source is subscribed again, so a
                    // second UNAUTHORIZED from it is not retried.
                    loginCallObservable.retry(2).flatMap { this@addReloginLogic }
                } else {
                    Observable.error(throwable)
                }
            }
        })
    }
}
