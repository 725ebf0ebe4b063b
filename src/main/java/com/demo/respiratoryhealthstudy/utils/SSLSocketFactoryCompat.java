/*
 * An SSLSocketFactory that passes socket creation to a delegate factory and adjusts each result.
 * The delegate is either supplied directly or built from a TLS SSLContext using the given trust
 * managers. Every createSocket overload passes its result through enableTls12. For SSLSocket
 * instances, enableTls12 narrows the enabled protocols to the TLSv1.2 and TLSv1.3 entries the
 * socket supports and enables the delegate's default cipher suites. The cipher-suite queries are
 * forwarded unchanged.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.log.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(SSLSocketFactory delegate) {
        if (delegate == null) {
            // A null delegate fails at construction rather than on the first socket.
            throw new NullPointerException();
        } else {
            this.delegate = delegate;
        }
    }

    public SSLSocketFactoryCompat(X509TrustManager[] managers) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Key managers are null; the given trust managers decide which server certificates are
        // accepted, with a fresh SecureRandom.
        sslContext.init(null, managers, new SecureRandom());
        this.delegate = sslContext.getSocketFactory();
    }


    /**
     * Entries are enabled in this order and only if the socket lists them as supported.
     */
    private static final String[] TLS_V12_ONLY = {"TLSv1.2", "TLSv1.3"};

    private Socket enableTls12(Socket socket) {
        LogUtils.e("SSLSocketFactoryCompat", "enableTls12");
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;

            List<String> supportedProtocols = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> protocols = new ArrayList<String>();
            // Example: a socket supporting TLSv1, TLSv1.1 and TLSv1.2 ends up with only TLSv1.2
            // enabled.
            for (String protocol : TLS_V12_ONLY) {
                if (supportedProtocols.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));

            List<String> suites = new ArrayList<String>();
            // Suites come from the delegate's defaults, not from the socket's currently enabled
            // list.
            for (String suite : delegate.getDefaultCipherSuites()) {
                suites.add(suite);
            }
            sslSocket.setEnabledCipherSuites(
                    suites.toArray(new String[suites.size()]));
        }

        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableTls12(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
