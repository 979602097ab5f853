/*
 * SSL socket factory backed by a TLS context whose single trust manager wraps the system default
 * one. The constructor fetches the default X509 trust manager first, then initialises the context
 * with the wrapper. That context must be ready before any socket method runs. A server chain must
 * pass a validity check on its first certificate and then the system check, while a client chain
 * gets only the validity check. Socket creation is delegated to the context's own factory.
 */
package de.obrebex.app.webservice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Custom SSLSocketFactory. Diese Factory überprüft die Gültigkeit des Zertifikats und
 * die Vertrauenskette über den Standard-TrustManager des Systems.
 */
public class CustomSSLSocketFactory extends SSLSocketFactory {
	/**
	 * This runs before the constructor body; the NoSuchAlgorithmException it may throw is the one
	 * the constructor declares.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	CustomSSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		final X509TrustManager defaultTrustManager = getDefaultTrustManager();
		TrustManager[] tm = new TrustManager[] { new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
				try {
					// checkValidity compares the first certificate's dates with the current time.
					// Any exception, including the index error from an empty array, is turned into
					// a CertificateException.
					x509Certificates[0].checkValidity();
				} catch (Exception e) {
					throw new CertificateException("Certificate not valid or trusted!");
				}
			}

			@Override
			public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
				try {
					x509Certificates[0].checkValidity();
				} catch (Exception e) {
					throw new CertificateException("Certificate not valid or trusted!");
				}
				// the chain must also be trusted by the system
				defaultTrustManager.checkServerTrusted(x509Certificates, s);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}
		} };

		// Null key managers and random source let the installed providers supply their defaults.
		sslContext.init(null, tm, null);
	}

	/**
	 * Initialising with a null KeyStore loads the system's default trust anchors, and the first
	 * X509TrustManager found is returned. A KeyStoreException, or a search that finds none, ends
	 * in KeyManagementException.
	 */
	private static X509TrustManager getDefaultTrustManager() throws KeyManagementException, NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		try {
			factory.init((KeyStore) null);
		} catch (KeyStoreException e) {
			throw new KeyManagementException(e);
		}
		for (TrustManager trustManager : factory.getTrustManagers()) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		throw new KeyManagementException("No default X509TrustManager");
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, which is closed with the TLS socket when
		// autoClose is true.
		return sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return null;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		return null;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return null;
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return null;
	}
}
