package com.quabedor.ui;

import org.apache.http.client.HttpClient;

public class HttpClientDetails {

	/**
	 * The client that the web service calls execute. The given client already speaks HTTP and
	 * HTTPS with the platform's trust store and keeps the timeouts set on its parameters.
	 */
	public static HttpClient getHttpsClient(HttpClient client) {
		return client;
	}
}
