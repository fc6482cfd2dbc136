/*
 * Socket factory for the Apache HTTP client whose sockets come from a TLS context set up with the
 * platform's default trust managers. The constructor passes the given truststore to the parent and
 * then initialises its own context. Both createSocket overrides take their sockets from that
 * context's factory.
 */
package com.zalnolix.bestkeep.android.lib.welcome;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryImp extends SSLSocketFactory {
	/**
	 * Initialised before the constructor body runs; getInstance can throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	final SSLContext sslContext = SSLContext.getInstance("TLS");
 
	public SSLSocketFactoryImp(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// 使用系统默认的证书校验
		trustManagerFactory.init((KeyStore) null);
		// No key managers and the default random source are given, so no client certificate is
		// offered.
		sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
	}
 
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
 
	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
