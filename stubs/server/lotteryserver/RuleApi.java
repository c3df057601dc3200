/*
 * Renders a data.json game tip as UTF-8 HTML; unknown flags give null.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The play rule pages the pick screens open: GET /game_tip/{flag}, made from data.json's gameTips. */
class RuleApi {

	static void register(final LotteryServer server) {
		server.download("/game_tip/", path -> {
			JSONObject tip = server.store.data.getJSONObject("gameTips").getJSONObject(path.substring("/game_tip/".length()));
			if (tip == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>");
			sb.append(tip.getString("title")).append("</h3>");
			JSONArray plays = tip.getJSONArray("plays");
			for (int i = 0; i < plays.size(); i++) {
				sb.append("<p><b>").append(plays.getJSONArray(i).getString(0)).append("</b>：");
				sb.append(plays.getJSONArray(i).getString(1)).append("</p>");
			}
			return sb.append("</body></html>").toString().getBytes("UTF-8");
		});
	}
}
