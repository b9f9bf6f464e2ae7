/*
 * Sends a JSON string as the body of an HTTP POST to the given url and reads the whole answer back
 * as UTF-8 text. Any failure along the way is logged and turns into an empty string, and the
 * connection is closed in every case.
 */
package com.ralbevan.oakdaleapp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON request to the service and returns the body of its answer.
 */
public class ProcessingHTTPPostServices {

	/** Returns the response body, or "" when the request fails. */
	public static String postHTPPRequest(String url, String json) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			// setDoOutput must be set before getOutputStream so that the connection sends a
			// request body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an error status such as 404 or 500, so those answers also
			// reach the catch and return "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("ProcessingHTTPPostServices", e.toString());
			return "";
		} finally {
			// connection is still null only when building the URL or opening the connection threw,
			// for example on a malformed url.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
