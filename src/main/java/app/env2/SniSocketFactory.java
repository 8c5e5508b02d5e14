/*
 * Socket factory for https requests made directly to an IP. It opens a TLS connection to the same
 * address with the configured trust and key managers, sends the expected domain as SNI, and checks
 * the certificate against that domain. Only the layered createSocket does this work; the other
 * overrides log and return null or empty cipher lists.
 */
package app.env2;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SniSocketFactory extends SSLSocketFactory {
    private TrustManager[] trustManagers;
    private String hostname;
    private KeyManager[] keyManagers;

    /**
     * A null hostname is filled from the first layered call's host and then kept for every later
     * call.
     */
    public SniSocketFactory(String hostname, TrustManager[] trustManagers, KeyManager[] keyManagers) {
        this.hostname = hostname;
        this.trustManagers = trustManagers;
        this.keyManagers = keyManagers;
    }

    @Override
    public Socket createSocket() throws IOException {
        DnsLog.logInfo("jdoe createSocket1");
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        DnsLog.logInfo("jdoe getDefaultCipherSuites");
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        DnsLog.logInfo("jdoe getSupportedCipherSuites");
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        DnsLog.logInfo("jdoe createSocket2");
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        DnsLog.logInfo("jdoe createSocket3");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        DnsLog.logInfo("jdoe createSocket4");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        DnsLog.logInfo("jdoe createSocket5");

        return null;
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {
        DnsLog.logInfo("jdoe createSocket6");

        if (hostname == null) {
            hostname = host;
        }
        // The address is read before the plain socket may be closed. The TLS socket is a fresh
        // connection to that address and port, not a layer over the plain socket.
        InetAddress address = plainSocket.getInetAddress();
        if (autoClose) {
            plainSocket.close();
        }

        // Create and connect SSL socket, but don't do hostname/certificate verification yet
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        sslSocketFactory.setTrustManagers(this.trustManagers);
        sslSocketFactory.setKeyManagers(this.keyManagers);
        // getDefault(0) means no handshake timeout. After the socket is created, every protocol it
        // supports is enabled.
        SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);

        // Enable all supported protocols
        ssl.setEnabledProtocols(ssl.getSupportedProtocols());

        // Enable SNI if available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DnsLog.logInfo("jdoe Setting SNI hostname " + hostname);
            sslSocketFactory.setHostname(ssl, hostname);
        } else {
            DnsLog.logInfo(" jdoe No documented SNI support on Android <4.2, trying with reflection");
            // Below API 17, setHostname is looked up by reflection; if that fails, the handshake
            // goes ahead without SNI.
            try {
                java.lang.reflect.Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(ssl, hostname);
            } catch (Exception e) {
                DnsLog.logErrorWithMessage("jdoe SNI not useable", e);
            }
        }

        // Verify that the certicate hostname is for the SNI hostname
        SSLSession session = ssl.getSession();
        // getSession drives the handshake. The certificate is then matched against hostname by the
        // process default verifier, which is the one HttpRequestUtil installs once loaded. On a
        // mismatch, the socket is closed before the exception is thrown.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            ssl.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + hostname);
        }
        return ssl;
    }

}
