/*
 * Fetches a URL with an HTTP GET and returns the response body as text, or null when anything
 * fails. makeServiceCall opens the connection and passes its input stream to
 * convertStreamToString, which reads it line by line and closes it.
 */
package com.dalladex.menbeautiplus;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

	private static final String TAG = "HttpHandler";
	// The content server's address: the system property menbeautiplus.server, else the app's own.
	public static final String SERVER = System.getProperty("menbeautiplus.server", "http://203.0.113.10");

	public HttpHandler() {
	}

	/**
	 * Every exception is logged and swallowed, so null means the request failed;
	 * HttpURLConnection.getInputStream throws for error statuses such as 404, and those also end
	 * in null.
	 */
	public String makeServiceCall(String reqUrl) {
		String response = null;
		try {
			URL url = new URL(reqUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// read the response
			InputStream in = new BufferedInputStream(conn.getInputStream());
			response = convertStreamToString(in);
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException: " + e.getMessage());
		} catch (ProtocolException e) {
			Log.e(TAG, "ProtocolException: " + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "IOException: " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage());
		}
		return response;
	}
	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so '\n' is added back after each line; a body of
				// "a\r\nb" comes out as "a\nb\n".
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the stream even when reading throws; in that case
				// the text read so far is returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
