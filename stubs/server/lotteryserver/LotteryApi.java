/*
 * Registers endpoints that read the Lottery issue clock at the Store's now: upcoming issues, the
 * issue on sale (or, after sales stop, the last drawn one plus the next), and draw histories,
 * where the combined list walks channel 4 before channel 1. getbalance settles the records before
 * answering, userpoint sums yesterday's BET and WIN records, and each ad gets the server's base
 * URL prefixed.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The lotteries: issue lists, the issue on sale, draws, and the user's balance and points. */
class LotteryApi {

	static void register(final LotteryServer server) {
		server.authed("/get_qishu", (req, u) -> {
			Lottery l = server.store.lottery(req.getIntValue("chan_id"), req.getIntValue("lotteryId"));
			JSONArray list = new JSONArray();
			for (Lottery.Issue i : l.upcoming(server.store.now(), Math.max(l.count, 20))) {
				JSONObject o = new JSONObject(true);
				o.put("issue", i.issue);
				o.put("issueCode", i.issueCode);
				o.put("saleend", Store.format(i.saleend));
				list.add(o);
			}
			return list;
		});
		server.authed("/simple_init_data", (req, u) -> {
			long now = server.store.now();
			Lottery l = server.store.lottery(req.getIntValue("chan_id"), req.getIntValue("lotteryId"));
			Lottery.Issue current = l.current(now);
			JSONObject issue;
			if (current != null) {
				issue = current.json();
			} else {
				// sales stopped: the last issue, and the one to come
				issue = l.drawn(now, 1).get(0).json();
				issue.put("nextIssue", l.next(now).json());
			}
			JSONObject o = new JSONObject(true);
			o.put("nowTime", Store.format(now));
			o.put("issue", issue);
			o.put("backOutRadio", 0.5);
			o.put("backOutStartFee", 100);
			o.put("lastOpenCode", l.code(l.drawn(now, 1).get(0)));
			return o;
		});
		server.authed("/open_info", (req, u) -> {
			if (req.containsKey("lotteryId")) {
				return history(server.store, req, 30);
			}
			// the last three draws of every lottery, the high channel's first
			JSONArray list = new JSONArray();
			for (int chan : new int[] { 4, 1 }) {
				for (Lottery l : server.store.lotteries) {
					if (l.chan == chan) {
						for (Lottery.Issue i : l.drawn(server.store.now(), 3)) {
							list.add(l.open(i));
						}
					}
				}
			}
			return list;
		});
		server.authed("/history_info", (req, u) -> history(server.store, req, 10));
		server.authed("/getbalance", (req, u) -> {
			RecordsApi.settle(server.store);
			JSONObject o = new JSONObject();
			o.put("balance", u.balance());
			return o;
		});
		server.authed("/userpoint", (req, u) -> {
			// yesterday's bets and winnings
			long day = 24 * 3600000L;
			String yesterday = Store.format(server.store.now() - day).substring(0, 10);
			double amount = 0, win = 0;
			for (JSONObject r : server.store.moneyRecords) {
				if (r.getIntValue("userid") == u.getIntValue("userid") && r.getString("time").startsWith(yesterday)) {
					if (r.getIntValue("type") == BetApi.BET) {
						amount -= r.getDoubleValue("amount");
					} else if (r.getIntValue("type") == BetApi.WIN) {
						win += r.getDoubleValue("amount");
					}
				}
			}
			JSONObject o = new JSONObject();
			o.put("amount", amount);
			o.put("win", win);
			return o;
		});
		server.authed("/adinfo", (req, u) -> {
			JSONArray ads = new JSONArray();
			for (Object o : server.store.data.getJSONArray("ads")) {
				JSONObject ad = new JSONObject(true);
				ad.putAll((JSONObject) o);
				ad.put("act_url", server.store.baseUrl + ad.getString("act_url"));
				ads.add(ad);
			}
			return ads;
		});
		server.download("/ad/", path -> ("<html><body>" + path + "</body></html>").getBytes("UTF-8"));
	}

	/** One lottery's last draws, newest first. */
	static JSONArray history(Store store, JSONObject req, int n) {
		Lottery l = store.lottery(req.getIntValue("chan_id"), req.getIntValue("lotteryId"));
		JSONArray list = new JSONArray();
		List<Lottery.Issue> drawn = l.drawn(store.now(), n);
		for (Lottery.Issue i : drawn) {
			list.add(l.open(i));
		}
		return list;
	}
}
