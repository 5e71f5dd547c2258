/*
 * Wraps the Apache HTTP client for the service classes: postMethod sends a JSON body by POST,
 * getJSONFromUrl fetches a URL by GET, and both return the response body as text. Failures come
 * back as return values instead of exceptions: "123" after a connect timeout and an empty string
 * after other I/O errors. Callers compare against these values before parsing. Each postMethod
 * call builds its own client through createHttpClient, so no client is shared between requests.
 */
package com.lannelix.service;

import android.util.Log;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {

	/**
	 * Registers plain sockets on port 80 and SSL sockets on port 443 and allows up to 30 pooled
	 * connections overall and per host. It turns off Expect: 100-continue so the body goes out
	 * with the headers, and adds the User-Agent interceptor to every request.
	 */
	private DefaultHttpClient createHttpClient() {

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		HttpParams params = new BasicHttpParams();

		params.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
		params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE,
				new ConnPerRouteBean(30));
		params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		DefaultHttpClient httpclient = new DefaultHttpClient(cm, params);
		httpclient.addRequestInterceptor(new UserAgentInterceptor());

		return httpclient;

	}

	/**
	 * Reads the body line by line and rejoins it with the platform line separator, so every line,
	 * the last included, ends with one. A read failure gives "", and the finally block closes the
	 * reader whenever it was opened.
	 */
	private String readResponseBody(HttpResponse response) {

		BufferedReader reader = null;
		StringBuffer buffer = null;
		String line = "";
		try {
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent(), "UTF-8"));
			buffer = new StringBuffer("");

			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				buffer.append(line + lineSeparator);
			}

			return buffer.toString();
		} catch (IllegalStateException ed) {
			ed.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	public String postMethod(String jsonString, String url) {
		// Returned only from the ConnectTimeoutException handler; callers read this value as a
		// timeout.
		String json = "123";
		try {
			DefaultHttpClient httpClient = createHttpClient();
			HttpParams httpParams = httpClient.getParams();

			// Allows 30 s to connect, 30 s to get a pooled connection and 30 s of silence while
			// waiting for data, as getJSONFromUrl does.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			ConnManagerParams.setTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);

			HttpPost httpPost = new HttpPost(url);

			// passes data to server
			httpPost.setEntity(new StringEntity(jsonString, "UTF-8"));

			// set json content type
			httpPost.setHeader("Content-Type", "application/json");
			// set accept type
			httpPost.setHeader("Accept", "application/json");

			// Blocks until the reply arrives or a timeout fires, so this must run off the main
			// thread.
			HttpResponse response = httpClient.execute(httpPost);

			return readResponseBody(response);

		} catch (ConnectTimeoutException e) {
			return json;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Static GET counterpart of postMethod. It uses a default client without the custom scheme,
	 * pool or User-Agent setup, and reads the body in a second step after the connection phase.
	 */
	public static String getJSONFromUrl(String uri) {
		// initialize
		InputStream is = null;
		String result = "123";

		// http get
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			ConnManagerParams.setTimeout(httpParams, 30000);
			// Waits up to 50 s to connect, longer than postMethod's 30 s.
			HttpConnectionParams.setConnectionTimeout(httpParams, 50000);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParams, 30000);

			HttpGet httpGet = new HttpGet();
			httpGet.setURI(new URI(uri));
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (ConnectTimeoutException e) {
			return result;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
			return "";
		}
		// convert response to string
		try {
			// Lines are rejoined with "\n", so a one-line body "ok" comes back as "ok\n".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
			return "";
		}
		return result;
	}
}
