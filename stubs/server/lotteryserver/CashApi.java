/*
 * Registers the recharge and withdraw endpoints on the shared Store. Recharge lists the data's
 * channel groups without payee fields; on commit it checks the bank's loadmin/loadmax range,
 * records the application on the user and credits the balance. Withdraw checks the fund password,
 * a security answer when the user has any, the card, the per-call limits, today's count of
 * WITHDRAW records and the daily remainder from leftToday, then debits the balance. Validation
 * failures return content-only errors, and a user with no cards gets messagetype 8.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Recharge and withdraw. The site's recharge channels and their payees come from data.json
 * "rechargeBanks", the withdraw limits from "withdraw"; the user's bound cards are the user key
 * "cards", and a withdrawal asks the answer to one of the user's security questions (SettingApi).
 */
class CashApi {

	/** Money record types. */
	static final int RECHARGE = 131, WITHDRAW = 132;

	static void register(final LotteryServer server) {
		server.authed("/recharge_init", (req, u) -> {
			if (cards(u).isEmpty()) {
				return type(8, "您还没有绑定银行卡，请先绑定银行卡");
			}
			// each channel group with its banks and their limits, without the payees
			JSONObject channels = new JSONObject(true);
			JSONObject all = server.store.data.getJSONObject("rechargeBanks");
			for (String group : all.keySet()) {
				JSONArray banks = new JSONArray();
				for (Object o : all.getJSONArray(group)) {
					JSONObject b = (JSONObject) o;
					JSONObject bank = new JSONObject(true);
					bank.put("bankName", b.getString("bankName"));
					bank.put("bank", b.getIntValue("bank"));
					bank.put("loadmin", b.getIntValue("loadmin"));
					bank.put("loadmax", b.getIntValue("loadmax"));
					banks.add(bank);
				}
				channels.put(group, banks);
			}
			return channels;
		});
		server.authed("/commit_recharge", (req, u) -> {
			JSONObject bank = null;
			JSONObject all = server.store.data.getJSONObject("rechargeBanks");
			for (String group : all.keySet()) {
				for (Object o : all.getJSONArray(group)) {
					if (((JSONObject) o).getIntValue("bank") == req.getIntValue("bank")) {
						bank = (JSONObject) o;
					}
				}
			}
			BigDecimal amount = req.getBigDecimal("amount");
			if (bank == null) {
				return error("该银行暂不支持充值");
			}
			if (amount == null || amount.compareTo(bank.getBigDecimal("loadmin")) < 0
					|| amount.compareTo(bank.getBigDecimal("loadmax")) > 0) {
				return error("单笔充值最低" + bank.getIntValue("loadmin") + "元，最高" + bank.getIntValue("loadmax") + "元");
			}
			JSONObject o = new JSONObject(true);
			// The key is a random six-digit string, zero-padded, so 42 gives 000042.
			o.put("key", String.format("%06d", new Random().nextInt(1000000)));
			o.put("shortname", bank.getString("shortname"));
			o.put("accName", bank.getString("accName"));
			o.put("amount", amount);
			for (String field : new String[] { "email", "account", "area" }) {
				if (bank.containsKey(field)) {
					o.put(field, bank.getString(field));
				}
			}
			JSONObject apply = new JSONObject(true);
			apply.putAll(o);
			apply.put("bank", bank.getIntValue("bank"));
			apply.put("time", Store.format(server.store.now()));
			list(u, "recharges").add(apply);
			// this replacement credits the application at once
			server.store.move(u, amount, RECHARGE, bank.getString("bankName") + "充值");
			return o;
		});
		server.authed("/platwithdraw_init", (req, u) -> {
			if (cards(u).isEmpty()) {
				return type(8, "您还没有绑定银行卡，请先绑定银行卡");
			}
			JSONObject limits = server.store.data.getJSONObject("withdraw");
			JSONObject o = new JSONObject(true);
			o.put("availablebalance", u.balance());
			o.put("maxWithdrawMoney", leftToday(server.store, u));
			o.put("times", limits.getIntValue("times") - todays(server.store, u).size());
			o.put("lowLimit", limits.getIntValue("lowLimit"));
			o.put("upLimit", limits.getIntValue("upLimit"));
			JSONArray banks = new JSONArray();
			for (Object c : cards(u)) {
				JSONObject card = (JSONObject) c;
				JSONObject bank = new JSONObject(true);
				bank.put("account", card.getString("account"));
				bank.put("accountName", card.getString("account_name"));
				bank.put("bankName", card.getString("bank_name"));
				bank.put("id", card.getIntValue("id"));
				bank.put("bankId", card.getIntValue("bank_id"));
				banks.add(bank);
			}
			o.put("banks", banks);
			return o;
		});
		server.authed("/platwithdraw_commit", (req, u) -> {
			JSONObject limits = server.store.data.getJSONObject("withdraw");
			if (!u.fundIs(req.getString("secpass"))) {
				return error("资金密码错误");
			}
			JSONObject answers = SettingApi.answers(server.store, u);
			if (!answers.isEmpty() && !String.valueOf(req.getString("qpwd")).equals(answers.getString(req.getString("qid")))) {
				return error("安全问题答案错误");
			}
			JSONObject card = null;
			for (Object c : cards(u)) {
				if (((JSONObject) c).getIntValue("id") == req.getIntValue("cardId")) {
					card = (JSONObject) c;
				}
			}
			if (card == null) {
				return error("请选择提款银行卡");
			}
			BigDecimal money = req.getBigDecimal("money");
			if (money == null || money.compareTo(limits.getBigDecimal("lowLimit")) < 0
					|| money.compareTo(limits.getBigDecimal("upLimit")) > 0) {
				return error("单笔提款最低" + limits.getIntValue("lowLimit") + "元，最高" + limits.getIntValue("upLimit") + "元");
			}
			if (todays(server.store, u).size() >= limits.getIntValue("times")) {
				return error("今日提款次数已用完");
			}
			if (money.compareTo(u.balance()) > 0 || money.compareTo(leftToday(server.store, u)) > 0) {
				return error("可提款金额不足");
			}
			String account = card.getString("account");
			server.store.move(u, money.negate(), WITHDRAW,
					"提款至" + card.getString("bank_name") + "(" + account.substring(Math.max(0, account.length() - 4)) + ")");
			JSONObject o = new JSONObject();
			o.put("status", "success");
			return o;
		});
	}

	static JSONArray cards(Store.User u) {
		return list(u, "cards");
	}

	static JSONArray list(Store.User u, String key) {
		if (u.getJSONArray(key) == null) {
			u.put(key, new JSONArray());
		}
		return u.getJSONArray(key);
	}

	/** The user's withdrawals of today, from the money records. */
	static JSONArray todays(Store store, Store.User u) {
		JSONArray list = new JSONArray();
		String today = Store.format(store.now()).substring(0, 10);
		for (JSONObject r : store.moneyRecords) {
			if (r.getIntValue("userid") == u.getIntValue("userid") && r.getIntValue("type") == WITHDRAW
					&& r.getString("time").startsWith(today)) {
				list.add(r);
			}
		}
		return list;
	}

	/** What the daily maximum leaves to withdraw today. */
	static BigDecimal leftToday(Store store, Store.User u) {
		BigDecimal left = store.data.getJSONObject("withdraw").getBigDecimal("maxWithdrawMoney");
		for (Object r : todays(store, u)) {
			left = left.add(((JSONObject) r).getBigDecimal("amount"));
		}
		return left;
	}

	static JSONObject type(int type, String content) {
		JSONObject o = new JSONObject(true);
		o.put("messagetype", type);
		o.put("content", content);
		return o;
	}

	static JSONObject error(String content) {
		JSONObject o = new JSONObject();
		o.put("content", content);
		return o;
	}
}
