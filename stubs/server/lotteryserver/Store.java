package lotteryserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The server's state, seeded from data.json, and its clock (which tests may set). */
public class Store {

	/** A user: the data file's fields plus what the server adds (balance as a number of yuan). */
	public static class User extends JSONObject {
		public BigDecimal balance() {
			return getBigDecimal("balance");
		}

		/** MD5 of the login password: data.json holds it plain, a change keeps the MD5 the app sends. */
		public String loginMd5() throws Exception {
			return containsKey("loginMd5") ? getString("loginMd5") : md5(getString("password"));
		}

		/** Whether the fund password sent in plain is the user's. */
		public boolean fundIs(String plain) throws Exception {
			return plain != null && md5(plain).equals(fundMd5());
		}

		/** MD5 of the fund password, as loginMd5; null while none is set. */
		public String fundMd5() throws Exception {
			return containsKey("fundMd5") ? getString("fundMd5") : containsKey("fundpwd") ? md5(getString("fundpwd")) : null;
		}
	}

	public String baseUrl;
	public final JSONObject data;
	public final Map<String, User> users = new HashMap<String, User>();
	public final Map<String, User> sessions = new HashMap<String, User>();
	public final List<Lottery> lotteries = new ArrayList<Lottery>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<JSONObject> chases = new ArrayList<JSONObject>();
	public final List<JSONObject> moneyRecords = new ArrayList<JSONObject>();
	private long offset;

	private Store(JSONObject data) {
		this.data = data;
		for (Object o : data.getJSONArray("users")) {
			User u = new User();
			u.putAll((JSONObject) o);
			users.put(u.getString("username"), u);
		}
		JSONArray ls = data.getJSONArray("lotteries");
		for (int i = 0; i < ls.size(); i++) {
			lotteries.add(new Lottery(ls.getJSONObject(i)));
		}
	}

	static Store load() {
		InputStream in = Store.class.getResourceAsStream("data.json");
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return new Store(JSON.parseObject(s.next()));
	}

	public long now() {
		return System.currentTimeMillis() + offset;
	}

	/** Moves the server's clock to the given "yyyy-MM-dd HH:mm:ss"; it runs on from there. */
	public void setNow(String time) throws Exception {
		offset = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
	}

	public static String format(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	public Lottery lottery(int chan, int id) {
		for (Lottery l : lotteries) {
			if (l.chan == chan && l.id == id) {
				return l;
			}
		}
		return null;
	}

	public User user(int userid) {
		for (User u : users.values()) {
			if (u.getIntValue("userid") == userid) {
				return u;
			}
		}
		return null;
	}

	/** Changes the user's balance by amount (negative to take) and records it in the money records. */
	public void move(User user, BigDecimal amount, int type, String note) {
		user.put("balance", user.balance().add(amount));
		JSONObject r = new JSONObject(true);
		r.put("userid", user.getIntValue("userid"));
		r.put("type", type);
		r.put("amount", amount);
		r.put("balance", user.balance());
		r.put("note", note);
		r.put("time", format(now()));
		moneyRecords.add(r);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
