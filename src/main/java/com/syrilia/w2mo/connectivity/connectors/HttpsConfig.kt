/*
 * Keystore settings used to build the TLS trust for connector connections.
 */
package com.syrilia.w2mo.connectivity.connectors

data class HttpsConfig(var keystoreType: String? = null,
                       var keystorePath: String? = null,
                       var keystorePassword: String? = null)
