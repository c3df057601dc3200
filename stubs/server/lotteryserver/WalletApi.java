package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * The account's money: the money records (ORDERS_CHANGE_LIST), transfers between the hall, high
 * and low wallets, and the old wallet of users from the old site (source "3.0").
 *
 * A user's "balance" stays the account's total (what GETBALANCE answers and bets take from);
 * "highbalance" and "lowbalance" hold the high and low wallets, and the hall wallet is the rest.
 * The old wallet is "oldbalance".
 */
class WalletApi {

	/** Money record types. */
	static final int TRANSFER = 20, OLD_WALLET = 21;

	static void register(final LotteryServer server) {
		server.authed("/orders_change_list", (req, u) -> {
			JSONArray list = new JSONArray();
			for (JSONObject r : server.store.moneyRecords) {
				if (r.getIntValue("userid") == u.getIntValue("userid")) {
					JSONObject o = new JSONObject(true);
					o.put("amount", r.getBigDecimal("amount").toPlainString());
					o.put("balance", r.getBigDecimal("balance").toPlainString());
					o.put("ordertype", r.getString("note"));
					o.put("time", r.getString("time"));
					list.add(0, o);
				}
			}
			return list;
		});
		transfer(server, "/hall_to_high", null, "highbalance", "银行", "高频");
		transfer(server, "/hall_to_low", null, "lowbalance", "银行", "低频");
		transfer(server, "/high_to_hall", "highbalance", null, "高频", "银行");
		transfer(server, "/low_to_hall", "lowbalance", null, "低频", "银行");
		transfer(server, "/high_to_low", "highbalance", "lowbalance", "高频", "低频");

		server.authed("/transfer_money_password", (req, u) -> {
			if (!u.fundIs(req.getString("fundpassword"))) {
				return reply("failure", "资金密码错误");
			}
			return reply("success", old(u).toPlainString());
		});
		server.authed("/transfer_money", (req, u) -> {
			if (!u.fundIs(req.getString("fundpassword"))) {
				return reply("failure", "资金密码错误");
			}
			BigDecimal amount = amount(req.getString("amount"));
			if (amount == null) {
				return reply("failure", "请输入正确的转移金额");
			}
			if (amount.compareTo(old(u)) > 0) {
				return reply("failure", "转移金额超过旧钱包余额");
			}
			u.put("oldbalance", old(u).subtract(amount));
			server.store.move(u, amount, OLD_WALLET, "旧钱包转入");
			return reply("success", "转移成功");
		});
	}

	/** A transfer from one wallet to another; null is the hall wallet. */
	private static void transfer(final LotteryServer server, String path, final String from, final String to,
			final String fromName, final String toName) {
		server.authed(path, (req, u) -> {
			BigDecimal amount = amount(req.getString("fmoney"));
			if (amount == null) {
				return failure("请输入正确的转账金额");
			}
			if (amount.compareTo(wallet(u, from)) > 0) {
				return failure(fromName + "余额不足");
			}
			if (from != null) {
				u.put(from, wallet(u, from).subtract(amount));
			}
			if (to != null) {
				u.put(to, wallet(u, to).add(amount));
			}
			record(server.store, u, amount.negate(), fromName + "转出");
			record(server.store, u, amount, toName + "转入");
			JSONObject o = new JSONObject(true);
			o.put("status", "success");
			JSONArray balance = new JSONArray();
			balance.add(wallet(u, null).toPlainString());
			balance.add(wallet(u, "highbalance").toPlainString());
			balance.add(wallet(u, "lowbalance").toPlainString());
			o.put("balance", balance);
			return o;
		});
	}

	/** A wallet's money: the key's value, or for null (the hall) the total less the high and low wallets. */
	static BigDecimal wallet(Store.User u, String key) {
		if (key == null) {
			return u.balance().subtract(wallet(u, "highbalance")).subtract(wallet(u, "lowbalance"));
		}
		return u.containsKey(key) ? u.getBigDecimal(key) : BigDecimal.ZERO;
	}

	private static BigDecimal old(Store.User u) {
		return wallet(u, "oldbalance");
	}

	/** A positive amount, or null. */
	private static BigDecimal amount(String s) {
		try {
			BigDecimal a = new BigDecimal(s.trim());
			return a.signum() > 0 ? a : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** A money record that leaves the total unchanged (a move between the user's own wallets). */
	private static void record(Store store, Store.User u, BigDecimal amount, String note) {
		JSONObject r = new JSONObject(true);
		r.put("userid", u.getIntValue("userid"));
		r.put("type", TRANSFER);
		r.put("amount", amount);
		r.put("balance", u.balance());
		r.put("note", note);
		r.put("time", Store.format(store.now()));
		store.moneyRecords.add(r);
	}

	private static JSONObject reply(String status, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("msg", msg);
		return o;
	}

	private static JSONObject failure(String content) {
		JSONObject o = new JSONObject(true);
		o.put("status", "failure");
		o.put("content", content);
		return o;
	}
}
