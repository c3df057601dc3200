/*
 * Sends one blocking form POST and reads the whole reply as UTF-8 text; because it waits on the
 * network, callers have to run it off Android's main thread.
 */
package com.valmelin.lottery.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts the map form-encoded to the server and returns the reply body. */
public class HttpUtils {

	public static String httpRequestServer(String url, Map<String, Object> params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs follow the map's iteration order, each written as key=value and joined by '&';
		// values go through String.valueOf, so {a=1, b="x y"} gives "a=1&b=x+y" and a null value
		// is sent as "null".
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// getInputStream throws an IOException for an error status, so only a successful reply is
		// returned; the 10 s connect and 20 s read timeouts also end as exceptions.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toString("UTF-8");
	}
}
