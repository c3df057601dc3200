package lotteryserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/** Start and log in: the version check, the download counter, login and the update file. */
class StartApi {

	static void register(final LotteryServer server) {
		server.open("/update", (req, u) -> {
			JSONObject v = server.store.data.getJSONObject("version");
			JSONObject o = new JSONObject(true);
			o.put("version", v.getString("version"));
			o.put("downloadUrl", server.store.baseUrl + "/download/lottery_" + v.getString("version") + ".apk");
			o.put("must_upgrade", v.getIntValue("must_upgrade"));
			return o;
		});
		// Any path under /download/ answers with a short text that names the path, not an Android
		// package, which is a zip archive the system installs.
		server.download("/download/", path -> ("update package " + path).getBytes("UTF-8"));
		server.open("/add_downloadcount", (req, u) -> {
			server.store.data.put("downloadCount", server.store.data.getIntValue("downloadCount") + 1);
			return status("success");
		});
		server.open("/login", (req, u) -> {
			Store.User user = server.store.users.get(req.getString("username"));
			if (req.getString("loginpassSource").equals(Store.md5(""))) {
				return content("请输入密码");
			}
			if (user == null || !user.loginMd5().equals(req.getString("loginpassSource"))) {
				return content("用户名或密码错误");
			}
			String token = UUID.randomUUID().toString();
			server.store.sessions.put(token, user);
			JSONObject o = new JSONObject(true);
			o.put("username", user.getString("username"));
			o.put("nickname", user.getString("nickname"));
			o.put("language", "zh_CN");
			o.put("token", token);
			o.put("userid", user.getIntValue("userid"));
			o.put("usertype", 0);
			o.put("userrank", 0);
			o.put("frozentype", 0);
			o.put("isfrozen", 0);
			o.put("istester", 0);
			o.put("unread", unread(server.store, user));
			o.put("agentType", 0);
			o.put("openlink", 0);
			o.put("isvip", user.getIntValue("isvip"));
			o.put("needSetSecurityPass", user.getBooleanValue("needSetSecurityPass"));
			o.put("needSetSafeQuest", user.getBooleanValue("needSetSafeQuest"));
			o.put("source", user.getString("source"));
			return o;
		});
	}

	/** Notices the user has not read. */
	static int unread(Store store, Store.User user) {
		int n = 0;
		for (Object o : store.data.getJSONArray("notices")) {
			if (user.getJSONArray("read") == null || !user.getJSONArray("read").contains(((JSONObject) o).getIntValue("nid"))) {
				n++;
			}
		}
		return n;
	}

	static JSONObject status(String status) {
		JSONObject o = new JSONObject();
		o.put("status", status);
		return o;
	}

	static JSONObject content(String content) {
		JSONObject o = new JSONObject();
		o.put("content", content);
		return o;
	}
}
