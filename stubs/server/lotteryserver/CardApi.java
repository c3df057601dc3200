package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Bank cards: the fund-password check, the binding screens' data (counts, provinces, banks, the
 * cards bound), binding and deleting a card. A user's cards are kept on the user as "cards", with
 * the field names of the app's data.Banks.
 */
class CardApi {

	/** Cards a user may bind. */
	static final int ALLOW = 5;

	static void register(final LotteryServer server) {
		server.authed("/check_fundpwd", (req, u) -> u.fundIs(req.getString("secpass"))
				? StartApi.status("success") : BetApi.tip("资金密码错误"));
		server.authed("/bounding_init", (req, u) -> {
			JSONArray cards = cards(u);
			JSONObject o = new JSONObject(true);
			o.put("allowNum", ALLOW);
			o.put("availableNum", cards.size());
			o.put("leftNum", ALLOW - cards.size());
			o.put("setsecurity", u.getBooleanValue("needSetSafeQuest") ? 0 : 1);
			o.put("provinceList", server.store.data.getJSONArray("provinces"));
			o.put("bankList", server.store.data.getJSONArray("banks"));
			o.put("cardList", cards);
			return o;
		});
		server.authed("/bind_card", (req, u) -> {
			JSONArray cards = cards(u);
			String account = req.getString("account");
			JSONObject bank = null;
			for (Object o : server.store.data.getJSONArray("banks")) {
				if (((JSONObject) o).getIntValue("bankId") == req.getIntValue("bank_id")) {
					bank = (JSONObject) o;
				}
			}
			if (!u.fundIs(req.getString("secpass"))) {
				return BetApi.tip("资金密码错误");
			}
			if (cards.size() >= ALLOW) {
				return BetApi.tip("最多只能绑定" + ALLOW + "张银行卡");
			}
			if (bank == null) {
				return BetApi.tip("请选择开户银行");
			}
			if (account == null || !account.matches("\\d{16,19}")) {
				return BetApi.tip("银行卡号格式不正确");
			}
			int id = 1;
			for (Object o : cards) {
				id = Math.max(id, ((JSONObject) o).getIntValue("id") + 1);
			}
			JSONObject card = new JSONObject(true);
			card.put("id", id);
			card.put("bank_id", bank.getIntValue("bankId"));
			card.put("bank_name", bank.getString("bank"));
			card.put("province", req.getString("province"));
			card.put("city", req.getString("city"));
			card.put("account_name", req.getString("account_name"));
			card.put("account", account);
			card.put("hiddenaccount", "**** **** **** " + account.substring(account.length() - 4));
			cards.add(card);
			return StartApi.status("success");
		});
		server.authed("/delete_card", (req, u) -> {
			JSONArray cards = cards(u);
			for (int i = 0; i < cards.size(); i++) {
				if (cards.getJSONObject(i).getIntValue("id") == req.getIntValue("id")) {
					cards.remove(i);
					return StartApi.status("success");
				}
			}
			return BetApi.tip("该银行卡不存在");
		});
	}

	/** The user's bound cards, an empty list kept on the user when there are none yet. */
	static JSONArray cards(Store.User u) {
		if (u.getJSONArray("cards") == null) {
			u.put("cards", new JSONArray());
		}
		return u.getJSONArray("cards");
	}
}
