/*
 * Runs each request on a shared pool of daemon threads and posts the outcome to the main looper.
 * Every public overload reaches send, and request uses GET when params is null, otherwise POST.
 * request opens the connection, writes a form or multipart body, checks the status and reads the
 * whole body as UTF-8 text. Success calls back.getDataString; any exception becomes a warning log
 * plus, when failure is given, onFailure with the exception's text. Callers may be on any thread,
 * and both callbacks run on the main thread.
 */
package com.torrilix.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's requests to its server: each runs off the main thread with HttpURLConnection (so the JVM's proxy
 * settings apply); the body reaches getDataString on the main thread, an error reaches onFailure with its message.
 */
public class HttpUtil {

	/**
	 * A cached pool reuses idle threads and makes new ones on demand, so many requests at once
	 * each get a thread, with no queue limit.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtil");
			// Daemon threads do not keep the JVM alive for a request still in flight.
			t.setDaemon(true);
			return t;
		}
	});

	public static void getStringDataGet(String url, DonwloadBack back) {
		// Without a failure callback, errors are only logged.
		getStringDataGet(url, back, null);
	}

	public static void getStringDataGet(String url, DonwloadBack back, DonwloadonFailure failure) {
		send(url, null, back, failure);
	}

	public static void getdataPost(String url, RequestParams params, DonwloadBack back) {
		getdataPost(url, params, back, null);
	}

	public static void getdataPost(String url, RequestParams params, DonwloadBack back, DonwloadonFailure failure) {
		send(url, params, back, failure);
	}

	private static void send(final String url, final RequestParams params, final DonwloadBack back,
			final DonwloadonFailure failure) {
		// Created on the calling thread but bound to the main looper, so callers need no looper of
		// their own.
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = request(url, params);
					main.post(new Runnable() {
						@Override
						public void run() {
							// A throw from getDataString happens later on the main thread, outside
							// this try, so it is never turned into onFailure.
							back.getDataString(body);
						}
					});
				} catch (Exception e) {
					// Taken on the worker so the posted runnable carries only text; a 404 gives
					// "java.lang.Exception: HTTP 404 Not Found".
					final String message = e.toString();
					Log.w("HttpUtil", url + ": " + message);
					if (failure != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								failure.onFailure(message);
							}
						});
					}
				}
			}
		});
	}

	/** GET without params; POST with them: files as multipart/form-data, text alone as a form. */
	private static String request(String url, RequestParams params) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ascii(url)).openConnection();
		c.setConnectTimeout(15000);
		// 15 s to connect and 30 s between reads; when one runs out the exception reaches
		// onFailure.
		c.setReadTimeout(30000);
		if (params != null) {
			c.setDoOutput(true);
			// A random UUID boundary is unlikely to appear inside file bytes; params with no files
			// go as a urlencoded form instead.
			String boundary = params.hasFiles() ? "----" + UUID.randomUUID() : null;
			c.setRequestProperty("Content-Type", boundary != null ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			try {
				if (boundary != null) {
					writeMultipart(out, params, boundary);
				} else {
					StringBuilder form = new StringBuilder();
					for (RequestParams.Part p : params.getParts()) {
						// Parts are joined as name=value with '&'; a part a with value "x y"
						// becomes a=x+y, since URLEncoder encodes a space as '+', and a null value
						// sends the name with an empty value.
						form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.name, "UTF-8"))
								.append('=').append(p.value == null ? "" : URLEncoder.encode(p.value, "UTF-8"));
					}
					out.write(form.toString().getBytes("UTF-8"));
				}
			} finally {
				// Closing the output stream finishes the request body before getResponseCode reads
				// the answer.
				out.close();
			}
		}
		int code = c.getResponseCode();
		// Any status outside 200..299 fails: 404 / 100 is 4 and 304 / 100 is 3, and the error body
		// is not read.
		if (code / 100 != 2) {
			String message = "HTTP " + code + " " + c.getResponseMessage();
			c.disconnect();
			throw new Exception(message);
		}
		InputStream in = c.getInputStream();
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			copy(in, buf);
			// Decoded as UTF-8 whatever charset the response declares.
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Non-ASCII characters and spaces percent-encoded (UTF-8), as a device's HTTP stack sends them. */
	private static String ascii(String url) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : url.getBytes("UTF-8")) {
			// Works on UTF-8 bytes, where bytes above 0x7F are negative in Java, so 'é' (C3 A9)
			// becomes %C3%A9 and a space %20; other ASCII, '%' and '?' included, passes unchanged,
			// so an already encoded url is not encoded twice.
			b.append(x < 0 || x == ' ' ? String.format("%%%02X", x & 0xff) : String.valueOf((char) x));
		}
		return b.toString();
	}

	private static void writeMultipart(OutputStream out, RequestParams params, String boundary)
			throws Exception {
		for (RequestParams.Part p : params.getParts()) {
			// Each part opens with --boundary and CRLF, then its headers, a blank line and its
			// bytes.
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.name + "\"";
			if (p.file != null) {
				head += "; filename=\"" + p.file.getName() + "\"\r\nContent-Type: "
						+ (p.mimeType != null ? p.mimeType : "application/octet-stream");
			} else {
				head += "\r\nContent-Type: text/plain; charset=UTF-8";
			}
			out.write((head + "\r\n\r\n").getBytes("UTF-8"));
			if (p.file != null) {
				InputStream in = new FileInputStream(p.file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			} else {
				out.write((p.value == null ? "" : p.value).getBytes("UTF-8"));
			}
			// CRLF ends each part's data before the next boundary line.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter adds "--" after the boundary to end the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] b = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read returns -1; neither stream is closed here, so callers
		// close them.
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
	}
}
