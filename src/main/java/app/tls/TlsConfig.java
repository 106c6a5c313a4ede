/*
 * Holds an SSLContext and a TrustManagerFactory together as final fields set once at construction.
 */
package app.tls;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class TlsConfig {
    public final SSLContext sslContext;
    public final TrustManagerFactory trustManagerFactory;

    public TlsConfig(SSLContext sslContext, TrustManagerFactory trustManagerFactory) {
        this.sslContext = sslContext;
        this.trustManagerFactory = trustManagerFactory;
    }
}
