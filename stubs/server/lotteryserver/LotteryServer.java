/*
 * Serves the app's calls over the JDK HttpServer on 127.0.0.1. Any request under a registered
 * download prefix returns raw bytes with a Content-MD5 header. For any other request, the form
 * field content is AES/CBC-decrypted with each key in turn, and the reply is encrypted with
 * whichever key parsed. Handlers run one at a time under the server lock against the shared Store;
 * authed ones first look up the user from CGISESSID. start must run before url or reset, since
 * both read the bound address.
 */
package lotteryserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the lottery server the app talks to, which can't be had. Plain JDK HTTP; state
 * in memory, seeded from data.json. Each call is a form POST whose "content" is AES-wrapped JSON;
 * the server tries each key string the app uses and answers in the one that decodes. Calls other
 * than the open ones need a session token as CGISESSID; an unknown token gets {"messagetype":7}.
 *
 * Started by tests in-process; alone with main (the port, default 8800), see README.
 */
public class LotteryServer {

	/** One endpoint: the request JSON and the user of the session (null for open endpoints). */
	public interface Handler {
		Object handle(JSONObject req, Store.User user) throws Exception;
	}

	/** Raw GET files (apk, player libraries): path to bytes. */
	public interface Download {
		byte[] bytes(String path) throws Exception;
	}

	static final String[] KEYS = { "YOUR_AES_KEY", "AES_KEY_PLACEHOLDER", "<AES_KEY_PLACEHOLDER>" };
	static final String IV = "0000000000000000";

	public Store store;
	private final Map<String, Handler> open = new HashMap<String, Handler>();
	private final Map<String, Handler> authed = new HashMap<String, Handler>();
	private final Map<String, Download> downloads = new HashMap<String, Download>();
	private HttpServer http;

	public LotteryServer() {
		store = Store.load();
		StartApi.register(this);
		LotteryApi.register(this);
		BetApi.register(this);
		NoticeApi.register(this);
		PushApi.register(this);
		CardApi.register(this);
		WalletApi.register(this);
		CashApi.register(this);
		SettingApi.register(this);
		RuleApi.register(this);
		RecordsApi.register(this);
	}

	/** Starts again from the data file, keeping the address. */
	public void reset() {
		store = Store.load();
		store.baseUrl = url();
	}

	public void open(String path, Handler h) {
		open.put(path, h);
	}

	public void authed(String path, Handler h) {
		authed.put(path, h);
	}

	public void download(String prefix, Download d) {
		downloads.put(prefix, d);
	}

	public LotteryServer start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		store.baseUrl = url();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			for (Map.Entry<String, Download> d : downloads.entrySet()) {
				if (path.startsWith(d.getKey())) {
					byte[] bytes = d.getValue().bytes(path);
					boolean head = ex.getRequestMethod().equals("HEAD");
					if (bytes != null) {
						ex.getResponseHeaders().set("Content-MD5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes)));
					}
					send(ex, bytes == null ? 404 : 200, bytes == null || head ? new byte[0] : bytes);
					return;
				}
			}
			String content = form(read(ex.getRequestBody())).get("content");
			String key = null;
			JSONObject req = null;
			for (String k : KEYS) {
				try {
					req = JSON.parseObject(decode(content, k));
					key = k;
					break;
				} catch (Exception e) {
					// not this key
				}
			}
			if (req == null) {
				send(ex, 400, new byte[0]);
				return;
			}
			Object reply;
			synchronized (this) {
				if (open.containsKey(path)) {
					reply = open.get(path).handle(req, null);
				} else if (authed.containsKey(path)) {
					Store.User user = store.sessions.get(req.getString("CGISESSID"));
					reply = user == null ? JSON.parseObject("{\"messagetype\":7}") : authed.get(path).handle(req, user);
				} else {
					send(ex, 404, new byte[0]);
					return;
				}
			}
			send(ex, 200, encode(JSON.toJSONString(reply), key).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, new byte[0]);
			} catch (Exception ignored) {
				// connection gone
			}
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws Exception {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static Map<String, String> form(byte[] body) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	static String encode(String text, String key) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String decode(String text, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Arrays.copyOf cuts the key and IV to 16 bytes or pads them with zero bytes, giving
		// AES-128.
		c.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
				new IvParameterSpec(Arrays.copyOf(IV.getBytes(StandardCharsets.UTF_8), 16)));
		return c;
	}

	public static void main(String[] args) throws Exception {
		LotteryServer server = new LotteryServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
		System.out.println("lottery server at " + server.url());
	}
}
