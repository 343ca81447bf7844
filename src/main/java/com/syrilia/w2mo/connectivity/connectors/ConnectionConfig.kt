/*
 * Mutable connection settings: web app and proxy URLs with their credentials, HTTPS settings and
 * user agent, all nullable and null by default.
 */
package com.syrilia.w2mo.connectivity.connectors

data class ConnectionConfig(
    var w2moWebappUrl: String? = null,
    var userName: String? = null,
    var password: String? = null,
    var w2moWebappProxyUrl: String? = null,
    var proxyUserName: String? = null,
    var proxyPassword: String? = null,
    var httpsConfig: HttpsConfig? = null,
    var userAgent: String? = null
)
