/*
 * Stand-in for httpclientandroidlib's SSLContextBuilder, which no registry here serves: only the
 * members that ConnectorApiCommunicator calls, built on the JDK's SSLContext and TrustManagerFactory.
 */
package ch.boye.httpclientandroidlib.conn.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds a JDK SSLContext using the key store's default-algorithm trust managers, the set
 * SecureRandom and no key managers.
 */
public class SSLContextBuilder {

  private String protocol = "TLS";
  private SecureRandom secureRandom;
  private TrustManager[] trustManagers;

  public SSLContextBuilder useTLS() {
    protocol = "TLS";
    return this;
  }

  public SSLContextBuilder setSecureRandom(SecureRandom secureRandom) {
    this.secureRandom = secureRandom;
    return this;
  }

  public SSLContextBuilder loadTrustMaterial(KeyStore trustStore) throws GeneralSecurityException {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(trustStore);
    trustManagers = factory.getTrustManagers();
    return this;
  }

  public SSLContext build() throws GeneralSecurityException {
    SSLContext context = SSLContext.getInstance(protocol);
    context.init(null, trustManagers, secureRandom);
    return context;
  }
}
