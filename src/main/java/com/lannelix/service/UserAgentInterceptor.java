/*
 * Adds a fixed User-Agent header to each request sent by clients that HttpHelper.createHttpClient
 * builds.
 */
package com.lannelix.service;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class UserAgentInterceptor implements HttpRequestInterceptor {

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		request.addHeader("User-Agent", "Mozilla/5.0");
	}
}
