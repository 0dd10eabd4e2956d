/*
 * Apache HttpClient socket factory that creates its sockets from a caller-supplied SSLContext.
 * Layered sockets, built on top of an existing connection, are checked against the host name with
 * the inherited verifier before being returned.
 */
package app.data;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class CustomSslSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public CustomSslSocketFactory(SSLContext sSLContext) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super((KeyStore) null);
        SSLContext.getInstance("TLS");
        this.sslContext = sSLContext;
    }

    @Override
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, str, i, z);
        // A failed check throws here, so the socket is not handed back to the caller.
        getHostnameVerifier().verify(str, sslSocket);
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected socket from the supplied context.
        return this.sslContext.getSocketFactory().createSocket();
    }
}
