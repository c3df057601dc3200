package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.Get3DData;
import com.valmelin.lottery.data.GetCQSSCData;
import com.valmelin.lottery.data.GetJLFFCData;
import com.valmelin.lottery.data.GetLL11X5Data;
import com.valmelin.lottery.data.GetLLSSC;
import com.valmelin.lottery.data.GetSD11X5Data;
import com.valmelin.lottery.data.GetSSQData;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.MenuData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Bet and chase records over what BUY stored. An order is drawn once its issue's sale has ended;
 * a bet wins by the "methods" table of data.json (a label, prize per bet, rule: "all" positions
 * match, or "each" matching position wins once; other plays never win), and the prize is paid on
 * the next look. A play is named as the app names it, by the app's own play tables. A chase
 * issue becomes an order when its sale begins; with traceStop set a win stops the issues after
 * it. Cancelling an order and stopping chase issues give the money back.
 */
class RecordsApi {

	static void register(final LotteryServer server) {
		server.authed("/gamerecord_list", (req, u) -> {
			Store store = settle(server.store);
			JSONArray list = new JSONArray();
			for (int n = store.orders.size() - 1; n >= 0; n--) {
				JSONObject o = store.orders.get(n);
				if (o.getIntValue("userid") == u.getIntValue("userid")) {
					JSONObject r = new JSONObject(true);
					for (String k : new String[] { "enid", "channelid", "lotteryid", "issue", "time", "totalprice", "iscancel" }) {
						r.put(k, o.get(k));
					}
					r.put("opencode", opencode(store, o));
					r.put("bonus", bonus(store, o, null));
					// 1 not drawn, 2 won, 3 lost, 4 cancelled
					r.put("ifwin", o.getIntValue("iscancel") != 0 ? 4 : !drawn(store, o) ? 1 : r.getDouble("bonus") > 0 ? 2 : 3);
					list.add(r);
				}
			}
			list.sort(Comparator.comparing(o -> ((JSONObject) o).getString("time")).reversed()); // newest first
			return list;
		});
		server.authed("/gamerecord_list_detail", (req, u) -> {
			Store store = settle(server.store);
			JSONObject o = order(store, u, req.getString("id"));
			if (o == null) {
				return BetApi.tip("注单不存在");
			}
			JSONArray list = new JSONArray();
			for (Object x : o.getJSONArray("list")) {
				JSONObject item = (JSONObject) x, r = new JSONObject(true);
				r.put("enid", o.get("enid"));
				r.put("time", o.get("time"));
				r.put("iscancel", o.get("iscancel"));
				r.put("cancancel", o.getIntValue("iscancel") == 0 && !drawn(store, o) ? 1 : 0);
				r.put("opencode", opencode(store, o));
				r.put("bonus", bonus(store, o, item));
				// 0 not drawn, 1 lost, 2 won
				r.put("ifwin", !drawn(store, o) ? 0 : r.getDouble("bonus") > 0 ? 2 : 1);
				r.put("methodid", item.getString("methodid"));
				r.put("methodname", methodname(store, o, item));
				r.put("codedetails", item.get("codes"));
				r.put("originalcode", item.get("codes"));
				r.put("nums", item.get("nums"));
				r.put("multiple", item.get("times"));
				r.put("modes", item.getIntValue("mode") == 2 ? "角" : "元");
				r.put("price", item.get("money"));
				list.add(r);
			}
			return list;
		});
		server.authed("/cancel_order", (req, u) -> {
			Store store = settle(server.store);
			JSONObject o = order(store, u, req.getString("id"));
			if (o == null || o.getIntValue("iscancel") != 0 || drawn(store, o)) {
				return BetApi.tip("该注单不能撤单");
			}
			o.put("iscancel", 1);
			store.move(u, o.getBigDecimal("totalprice"), BetApi.REFUND, "撤单" + o.getString("enid"));
			return BetApi.tip("撤单成功").fluentPut("messagetype", 0);
		});
		server.authed("/zhuihao_list", (req, u) -> {
			Store store = settle(server.store);
			JSONArray list = new JSONArray();
			for (int n = store.chases.size() - 1; n >= 0; n--) {
				JSONObject c = store.chases.get(n);
				if (c.getIntValue("userid") == u.getIntValue("userid")) {
					JSONObject r = summary(store, c), first = c.getJSONArray("list").getJSONObject(0);
					for (String k : new String[] { "channelid", "lotteryid", "totalmoney", "begintime" }) {
						r.put(k, c.get(k));
					}
					r.put("taskid", c.getString("taskid"));
					r.put("methodid", first.get("methodid"));
					r.put("methodname", r.getJSONArray("projectList").getJSONObject(0).get("methodname"));
					r.put("codes", first.get("codes"));
					r.put("multiple", first.get("times"));
					r.put("cnname", store.lottery(c.getIntValue("channelid"), c.getIntValue("lotteryid")).name);
					r.put("username", u.getString("username"));
					r.remove("projectList");
					r.remove("tasks");
					list.add(r);
				}
			}
			return list;
		});
		server.authed("/zhuihao_detail", (req, u) -> {
			JSONObject c = chase(settle(server.store), u, req.getString("id"));
			if (c == null) {
				return BetApi.tip("追号单不存在");
			}
			JSONObject r = summary(server.store, c);
			r.put("begintime", c.get("begintime"));
			r.put("totalmoney", c.get("totalmoney"));
			r.put("traceStop", c.get("traceStop"));
			r.put("lotteryId", c.getString("lotteryid"));
			r.put("taskNo", c.getString("taskid"));
			return r;
		});
		server.authed("/stop_zhuihao", (req, u) -> {
			Store store = settle(server.store);
			JSONObject c = chase(store, u, req.getString("planId"));
			JSONArray tasks = c == null ? new JSONArray() : summary(store, c).getJSONArray("tasks");
			String[] codes = req.getString("issueCode").split(",");
			for (String code : codes) {
				if (!tasks.stream().anyMatch(t -> code.equals(((JSONObject) t).getString("issueCode"))
						&& ((JSONObject) t).getIntValue("cancancel") == 1)) {
					return BetApi.tip("第" + code + "期不能终止追号");
				}
			}
			for (String code : codes) {
				stop(store, c, code);
			}
			return BetApi.tip("终止追号成功").fluentPut("messagetype", 0);
		});
	}

	/** Makes orders of chase issues on sale (or stops the rest after a win) and pays won orders; the records and the balance call it first. */
	static Store settle(Store store) throws Exception {
		for (JSONObject c : store.chases) {
			Lottery l = store.lottery(c.getIntValue("channelid"), c.getIntValue("lotteryid"));
			JSONArray issues = c.getJSONArray("traceIssues");
			if (!c.containsKey("orders")) {
				c.put("orders", new JSONObject(true)); // issueCode: enid
				c.put("stopped", new JSONArray());
			}
			boolean won = false;
			for (int k = 0; k < issues.size(); k++) {
				String code = issues.getString(k), enid = c.getJSONObject("orders").getString(code);
				Lottery.Issue i = issue(l, code);
				if (enid == null && !c.getJSONArray("stopped").contains(code)) {
					if (won && c.getIntValue("traceStop") != 0) {
						stop(store, c, code);
					} else if (i.salestart <= store.now()) {
						int id = store.orders.size() + store.chases.size() + 1;
						JSONObject o = BetApi.order(store, store.user(c.getIntValue("userid")), l, i, c.getJSONArray("list"),
								money(c), id);
						String t = Store.format(i.salestart);
						o.put("time", t.compareTo(c.getString("begintime")) < 0 ? c.getString("begintime") : t);
						store.orders.add(o);
						c.getJSONObject("orders").put(code, enid = o.getString("enid"));
					}
				}
				won |= enid != null && bonus(store, order(store, null, enid), null).signum() > 0;
			}
		}
		for (JSONObject o : store.orders) {
			BigDecimal bonus = bonus(store, o, null);
			if (bonus.signum() > 0 && !o.getBooleanValue("paid")) {
				o.put("paid", true);
				store.move(store.user(o.getIntValue("userid")), bonus, BetApi.WIN, "中奖" + o.getString("enid"));
			}
		}
		return store;
	}

	/** A chase's tasks (one per issue) with its counts, money, prizes and state, and its bets. */
	static JSONObject summary(Store store, JSONObject c) throws Exception {
		Lottery l = store.lottery(c.getIntValue("channelid"), c.getIntValue("lotteryid"));
		JSONArray issues = c.getJSONArray("traceIssues"), tasks = new JSONArray(), projects = new JSONArray();
		String[] times = c.getString("traceTimes").split(",");
		int finished = 0, open = 0;
		BigDecimal finishedMoney = BigDecimal.ZERO, bonus = BigDecimal.ZERO;
		for (int k = 0; k < issues.size(); k++) {
			String code = issues.getString(k);
			JSONObject o = order(store, null, c.getJSONObject("orders").getString(code)), t = new JSONObject(true);
			t.put("taskdetailid", c.getString("taskid") + "-" + code);
			t.put("issue", issue(l, code).issue);
			t.put("issueCode", code);
			t.put("multiple", Integer.parseInt(times[Math.min(k, times.length - 1)]));
			t.put("money", money(c));
			t.put("opencode", o == null ? "" : opencode(store, o));
			t.put("bonus", o == null ? BigDecimal.ZERO : bonus(store, o, null));
			t.put("cancancel", o == null && !c.getJSONArray("stopped").contains(code) ? 1 : 0);
			if (o != null) {
				// an order: 1 not drawn, 2 won, 3 lost, 4 cancelled; else 0 to come, 2 stopped
				t.put("taskDetailNo", o.getString("enid"));
				t.put("status", o.getIntValue("iscancel") != 0 ? 4 : !drawn(store, o) ? 1 : t.getBigDecimal("bonus").signum() > 0 ? 2 : 3);
				finished++;
				finishedMoney = finishedMoney.add(money(c));
				bonus = bonus.add(t.getBigDecimal("bonus"));
			} else {
				t.put("status", t.getIntValue("cancancel") == 1 ? 0 : 2);
			}
			open += t.getIntValue("status") <= 1 ? 1 : 0;
			tasks.add(t);
		}
		for (Object x : c.getJSONArray("list")) {
			JSONObject item = (JSONObject) x, p = new JSONObject(true);
			p.put("methodid", item.getString("methodid"));
			p.put("methodname", methodname(store, c, item));
			p.put("codedetails", item.get("codes"));
			p.put("nums", item.get("nums"));
			p.put("multiple", item.get("times"));
			p.put("modes", item.getIntValue("mode") == 2 ? "角" : "元");
			projects.add(p);
		}
		JSONObject r = new JSONObject(true);
		// 1 going on, 2 ended, 3 stopped
		r.put("status", open > 0 ? 1 : c.getJSONArray("stopped").isEmpty() ? 2 : 3);
		r.put("beginissue", tasks.getJSONObject(0).get("issue"));
		r.put("issuecount", issues.size());
		r.put("finishedcount", finished);
		r.put("finishedmoney", finishedMoney);
		r.put("taskprice", money(c).toPlainString());
		r.put("bonus", bonus);
		r.put("projectList", projects);
		r.put("tasks", tasks);
		return r;
	}

	/** Stops one chase issue and gives its money back. */
	static void stop(Store store, JSONObject c, String code) {
		c.getJSONArray("stopped").add(code);
		store.move(store.user(c.getIntValue("userid")), money(c), BetApi.REFUND, "终止追号" + c.getString("taskid"));
	}

	/** The money of one chase issue. */
	static BigDecimal money(JSONObject c) {
		return c.getBigDecimal("totalmoney").divide(BigDecimal.valueOf(c.getJSONArray("traceIssues").size()), 2,
				BigDecimal.ROUND_HALF_UP);
	}

	/** The issue of a code "yyyyMMddnnnn". */
	static Lottery.Issue issue(Lottery l, String code) throws Exception {
		return l.issue(new SimpleDateFormat("yyyyMMdd").parse(code.substring(0, 8)).getTime(), Integer.parseInt(code.substring(8)));
	}

	static boolean drawn(Store store, JSONObject o) throws Exception {
		Lottery l = store.lottery(o.getIntValue("channelid"), o.getIntValue("lotteryid"));
		return issue(l, o.getString("issueCode")).saleend <= store.now();
	}

	/** The numbers an order's issue drew ("" before the draw); the records show 11x5 balls apart by spaces. */
	static String opencode(Store store, JSONObject o) throws Exception {
		Lottery l = store.lottery(o.getIntValue("channelid"), o.getIntValue("lotteryid"));
		String code = drawn(store, o) ? l.code(issue(l, o.getString("issueCode"))) : "";
		return l.kind.equals("11x5") ? code.replace(',', ' ') : code;
	}

	/** The prize of one bet of the order (of all, item null); nothing before the draw or once cancelled. */
	static BigDecimal bonus(Store store, JSONObject o, JSONObject item) throws Exception {
		BigDecimal sum = BigDecimal.ZERO;
		String code = opencode(store, o);
		List<Object> bets = item == null ? o.getJSONArray("list") : Collections.singletonList(item);
		for (Object x : bets) {
			JSONObject bet = (JSONObject) x;
			JSONArray m = method(store, o, bet);
			if (code.isEmpty() || m == null || o.getIntValue("iscancel") != 0) {
				continue;
			}
			String[] slots = bet.getString("codes").split(",");
			int hits = 0, set = 0;
			for (int i = 0; i < slots.length && i < code.length(); i++) {
				set += slots[i].equals("-") ? 0 : 1;
				hits += !slots[i].equals("-") && slots[i].indexOf(code.charAt(i)) >= 0 ? 1 : 0;
			}
			int wins = m.getString(2).equals("each") ? hits : hits == set && set > 0 ? 1 : 0;
			sum = sum.add(m.getBigDecimal(1).multiply(BigDecimal.valueOf(wins * bet.getIntValue("times")))
					.multiply(bet.getIntValue("mode") == 2 ? new BigDecimal("0.1") : BigDecimal.ONE));
		}
		return sum;
	}

	/** The methods table's entry for a bet (name, prize, rule), or null. */
	static JSONArray method(Store store, JSONObject o, JSONObject bet) {
		JSONObject kind = store.data.getJSONObject("methods")
				.getJSONObject(store.lottery(o.getIntValue("channelid"), o.getIntValue("lotteryid")).kind);
		return kind == null ? null : kind.getJSONArray(bet.getString("methodid"));
	}

	/** The name the app shows for a bet's play: its play table of the lottery, filled as MainActivity fills it. */
	static String methodname(Store store, JSONObject o, JSONObject bet) {
		LotteryMethod plays = new LotteryMethod();
		switch (store.lottery(o.getIntValue("channelid"), o.getIntValue("lotteryid")).tag) {
		case "_3d":
			Get3DData.get3DData(plays);
			break;
		case "ssq":
			GetSSQData.getSSQData(plays);
			break;
		case "sd":
			GetSD11X5Data.getSD11X5data(plays);
			break;
		case "ll11x5":
			GetLL11X5Data.getLL11X5data(plays);
			break;
		case "ll":
			GetLLSSC.getLLSSCdata(plays);
			break;
		case "jlff":
			GetJLFFCData.getJLFFCdata(plays);
			break;
		default: // cq, jx, xj, tj
			GetCQSSCData.getCQSSCData(plays);
		}
		MenuData m = plays.menuIdDatas.get(bet.getIntValue("methodid"));
		return m == null ? bet.getString("methodid") : m.showName;
	}

	static JSONObject order(Store store, Store.User u, String enid) {
		for (JSONObject o : store.orders) {
			if (o.getString("enid").equals(enid) && (u == null || o.getIntValue("userid") == u.getIntValue("userid"))) {
				return o;
			}
		}
		return null;
	}

	static JSONObject chase(Store store, Store.User u, String taskid) {
		for (JSONObject c : store.chases) {
			if (c.getString("taskid").equals(taskid) && c.getIntValue("userid") == u.getIntValue("userid")) {
				return c;
			}
		}
		return null;
	}
}
