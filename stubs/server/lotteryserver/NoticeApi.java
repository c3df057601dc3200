/*
 * Lists the data's notices with isread 2 when the nid is in the user's read array, else 1;
 * fetching one adds its nid once.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The site's notices: the list with each one's read state, and a notice's text (reading marks it read). */
class NoticeApi {

	static void register(final LotteryServer server) {
		server.authed("/notice_list", (req, u) -> {
			JSONArray read = u.getJSONArray("read");
			JSONArray list = new JSONArray();
			for (Object o : server.store.data.getJSONArray("notices")) {
				JSONObject n = (JSONObject) o;
				JSONObject item = new JSONObject(true);
				item.put("nid", n.getIntValue("nid"));
				item.put("subject", n.getString("subject"));
				item.put("title", n.getString("subject"));
				item.put("time", n.getString("time"));
				item.put("isread", read != null && read.contains(n.getIntValue("nid")) ? 2 : 1);
				list.add(item);
			}
			return list;
		});
		server.authed("/notic_detail", (req, u) -> {
			for (Object o : server.store.data.getJSONArray("notices")) {
				JSONObject n = (JSONObject) o;
				if (n.getIntValue("nid") == req.getIntValue("nid")) {
					if (u.getJSONArray("read") == null) {
						u.put("read", new JSONArray());
					}
					if (!u.getJSONArray("read").contains(n.getIntValue("nid"))) {
						u.getJSONArray("read").add(n.getIntValue("nid"));
					}
					JSONObject reply = new JSONObject();
					reply.put("content", n.getString("content"));
					return reply;
				}
			}
			return BetApi.tip("公告不存在");
		});
	}
}
