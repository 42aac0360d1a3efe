package com.ralvitia.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequest {

	/**
	 * Sends an HTTP GET to url and returns the body of the answer as a stream.
	 */
	public static InputStream getInputStreamForGetRequest(String url)
			throws URISyntaxException, ClientProtocolException, IOException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(new URI(url)));
		return response.getEntity().getContent();
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String GetText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
