/*
 * Fetches a URL over HTTP or HTTPS and hands back the raw response body, with GET and POST as the
 * two entry points. Each call builds a new client through createClient, which registers a plain
 * scheme on port 80 and a TLS scheme on port 443. The TLS scheme uses DefaultTrustSocketFactory,
 * which checks server certificates with the platform's default trust managers and checks the host
 * name on every layered socket. Only a 200 response yields bytes; every other outcome yields null.
 */
package com.solrolor.lib.pay;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.welnovo.lib.PreviewFrameProxy;

import unnamed.StringDecoder;
import unnamed.TextDecoder;

public class HttpClientUtil {

	/**
	 * Builds an HTTP/1.1 client whose connection manager knows both schemes; the scheme names and
	 * the content charset come from decoded or literal strings.
	 */
	private static HttpClient createClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream and password gives an empty key store, which only
			// satisfies the parent constructor; real certificate checks come from the trust
			// managers set up in DefaultTrustSocketFactory.
			trustStore.load(null, null);

			SSLSocketFactory sf = new DefaultTrustSocketFactory(trustStore);
			// The layered createSocket reads this verifier back, so it must be set before the
			// client opens any TLS connection.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "");

			SchemeRegistry registry = new SchemeRegistry();
			// The port given with each scheme is used when a URL names no port.
			registry.register(new Scheme(TextDecoder.decode(""), PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme(StringDecoder.decode(""), sf, 443));

			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If anything in the TLS setup throws, a client with library defaults is returned
			// instead, so callers never receive null from here.
			return new DefaultHttpClient();
		}
	}

	/**
	 * Returns the body only for status 200; a null or empty url, any other status, or any
	 * exception (printed) all give null, so callers cannot tell these cases apart.
	 */
	public static byte[] httpGet(String url) {
		if ((url == null) || (url.length() == 0)) {
			// 请求的地址为空
			return null;
		}

		HttpClient client = HttpClientUtil.createClient();
		HttpGet getMethod = new HttpGet(url);
		try {
			// 获得响应对象
			HttpResponse response = client.execute(getMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = response.getEntity();
				return EntityUtils.toByteArray(he);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static class DefaultTrustSocketFactory extends SSLSocketFactory {
		/**
		 * This initializer runs after super(truststore) returns but before the constructor body,
		 * so the context already exists when init is called below.
		 */
		SSLContext sslContext = SSLContext.getInstance(PreviewFrameProxy.decode(""));

		public DefaultTrustSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// Validate server certificates against the platform's default trust store
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);

			// Null key managers mean no client certificate is offered, and a null random source
			// leaves the provider's default in place.
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket from the platform context; the connection manager
			// connects it later.
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			// Wraps an already connected socket in TLS for the given host and port.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
			// verify throws when the certificate does not match the host, which aborts the request
			// before the socket is handed back.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}
	}

	/**
	 * Sends jsonInput as the request body and follows the same result rules as httpGet: bytes only
	 * on 200, null otherwise.
	 */
	public static byte[] httpPost(String url, String jsonInput) {
		if ((url == null) || (url.length() == 0)) {
			// 请求的地址为空
			return null;
		}

		HttpClient client = HttpClientUtil.createClient();
		HttpPost postMethod = new HttpPost(url);

		try {
			// A failure while building the entity or executing the request is caught below and
			// turns into a null result.
			StringEntity ent = new StringEntity(jsonInput);
			postMethod.setEntity(ent);
			postMethod.setHeader(TextDecoder.decode(""), StringDecoder.decode(""));
			postMethod.setHeader(TextDecoder.decode(""), StringDecoder.decode(""));

			HttpResponse response = client.execute(postMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = response.getEntity();
				return EntityUtils.toByteArray(he);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
