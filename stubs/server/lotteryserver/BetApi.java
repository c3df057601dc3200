/*
 * Registers /buy: it rejects an issue not on sale, an empty list, a non-positive money or one
 * above the balance, stores one order or one chase, then records a BET debit; ids are orders plus
 * chases plus one.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Bets: BUY stores an order for the issue on sale (or a chase over the given issues) and takes
 * the money from the balance.
 */
class BetApi {

	/** Money record types. */
	static final int BET = 1, WIN = 2, REFUND = 3;

	static void register(final LotteryServer server) {
		server.authed("/buy", (req, u) -> {
			Store store = server.store;
			Lottery l = store.lottery(req.getIntValue("chan_id"), req.getIntValue("lotteryId"));
			Lottery.Issue current = l == null ? null : l.current(store.now());
			if (current == null || !current.issueCode.equals(req.getString("issue"))) {
				return tip("第" + req.getString("issue") + "期已截止投注");
			}
			BigDecimal money = req.getBigDecimal("money");
			JSONArray list = req.getJSONArray("list");
			if (list == null || list.isEmpty() || money == null || money.signum() <= 0) {
				return tip("请选择号码");
			}
			if (money.compareTo(u.balance()) > 0) {
				return tip("余额不足");
			}
			String[] trace = req.getIntValue("traceIstrace") == 1 ? req.getString("traceIssues").split(",") : null;
			int orderId = store.orders.size() + store.chases.size() + 1;
			if (trace == null) {
				store.orders.add(order(store, u, l, current, list, money, orderId));
			} else {
				JSONObject chase = new JSONObject(true);
				chase.put("taskid", orderId);
				chase.put("userid", u.getIntValue("userid"));
				chase.put("channelid", l.chan);
				chase.put("lotteryid", l.id);
				chase.put("list", list);
				chase.put("traceStop", req.getIntValue("traceStop"));
				chase.put("traceIssues", trace);
				chase.put("traceTimes", req.getString("traceTimes"));
				chase.put("totalmoney", money);
				chase.put("begintime", Store.format(store.now()));
				store.chases.add(chase);
			}
			store.move(u, money.negate(), BET, l.name + (trace == null ? "投注" : "追号"));
			JSONObject o = new JSONObject();
			o.put("orderId", orderId);
			return o;
		});
	}

	static JSONObject order(Store store, Store.User u, Lottery l, Lottery.Issue issue, JSONArray list, BigDecimal money,
			int enid) {
		JSONObject order = new JSONObject(true);
		order.put("enid", String.valueOf(enid));
		order.put("userid", u.getIntValue("userid"));
		order.put("channelid", l.chan);
		order.put("lotteryid", l.id);
		order.put("issue", issue.issue);
		order.put("issueCode", issue.issueCode);
		order.put("list", list);
		order.put("totalprice", money);
		order.put("iscancel", 0);
		order.put("time", Store.format(store.now()));
		return order;
	}

	static JSONObject tip(String content) {
		JSONObject o = new JSONObject(true);
		o.put("messagetype", 1);
		o.put("content", content);
		return o;
	}
}
