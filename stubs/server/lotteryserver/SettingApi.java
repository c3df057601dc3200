/*
 * Registers authed handlers that read and change settings kept on the Store.User map: the push
 * switch, login and fund password hashes and security answers. Password changes run through check,
 * which rejects a missing password or the hash of an empty one, a mismatched confirmation, or a
 * match with the other password. Setting answers needs a successful verify when answers already
 * exist; a set clears that flag.
 */
package lotteryserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Settings: the push switch, the login and fund passwords and the security questions. Old
 * passwords come plain, new ones and the answers as MD5 (Store.User keeps the MD5s).
 */
class SettingApi {

	static void register(final LotteryServer server) {
		server.authed("/user_app_flag_switch", (req, u) -> {
			JSONObject o = new JSONObject();
			o.put("openstatus", u.containsKey("openstatus") ? u.getIntValue("openstatus") : 1);
			return o;
		});
		server.authed("/user_app_flag_switch_set", (req, u) -> {
			u.put("openstatus", req.getIntValue("openstatus") == 1 ? 1 : 0);
			return StartApi.status("success");
		});
		server.authed("/modify_loginpwd", (req, u) -> {
			if (!Store.md5(req.getString("oldpass")).equals(u.loginMd5())) {
				return StartApi.content("原登录密码错误");
			}
			String error = check(req.getString("newpass"), req.getString("confirmNewpass"), u.fundMd5(), "资金密码");
			if (error != null) {
				return StartApi.content(error);
			}
			u.put("loginMd5", req.getString("newpass"));
			return StartApi.status("success");
		});
		server.authed("/modify_fundpwd", (req, u) -> {
			if (!u.fundIs(req.getString("oldpass2"))) {
				return StartApi.content("原资金密码错误");
			}
			return setFund(req, u);
		});
		server.authed("/set_fundpwd", (req, u) -> {
			if (!u.getBooleanValue("needSetSecurityPass")) {
				return StartApi.content("资金密码已设置");
			}
			return setFund(req, u);
		});
		server.authed("/safe_question_init", (req, u) -> {
			JSONArray list = new JSONArray();
			for (Object o : server.store.data.getJSONArray("questions")) {
				JSONObject q = (JSONObject) o;
				JSONObject item = new JSONObject(true);
				item.put("qid", q.getIntValue("qid"));
				item.put("question", q.getString("question"));
				item.put("isUsed", answers(server.store, u).containsKey(q.getString("qid")) ? 1 : 0);
				list.add(item);
			}
			return list;
		});
		server.authed("/safe_question_verify", (req, u) -> {
			JSONObject given = given(server.store, req, 2);
			boolean right = given != null;
			if (right) {
				for (String qid : given.keySet()) {
					right &= given.getString(qid).equals(answers(server.store, u).getString(qid));
				}
			}
			u.put("questVerified", right);
			return StartApi.status(right ? "success" : "failure");
		});
		server.authed("/safe_question_set", (req, u) -> {
			JSONObject given = given(server.store, req, 3);
			// && binds first, so first-time answers pass without verification.
			if (given == null || !answers(server.store, u).isEmpty() && !u.getBooleanValue("questVerified")) {
				return StartApi.status("failure");
			}
			u.put("quests", given);
			u.put("questVerified", false);
			u.put("needSetSafeQuest", false);
			return StartApi.status("success");
		});
	}

	/** Why a new password (MD5, twice) can't be taken, or null. */
	static String check(String pass, String confirm, String otherMd5, String otherName) throws Exception {
		if (pass == null || pass.equals(Store.md5(""))) {
			return "请输入新密码";
		}
		if (!pass.equals(confirm)) {
			return "两次密码输入不一致";
		}
		return pass.equals(otherMd5) ? "新密码不能与" + otherName + "相同" : null;
	}

	static Object setFund(JSONObject req, Store.User u) throws Exception {
		String error = check(req.getString("newpass2"), req.getString("confirmNewpass2"), u.loginMd5(), "登录密码");
		if (error != null) {
			return StartApi.content(error);
		}
		u.put("fundMd5", req.getString("newpass2"));
		u.put("needSetSecurityPass", false);
		return StartApi.status("success");
	}

	/** The user's answers, qid to MD5; seeded from data.json "safeAnswers" (plain, like the passwords). */
	static JSONObject answers(Store store, Store.User u) throws Exception {
		if (!u.containsKey("quests")) {
			JSONObject answers = new JSONObject();
			for (Object o : store.data.getJSONArray("safeAnswers")) {
				JSONObject a = (JSONObject) o;
				if (a.getString("username").equals(u.getString("username"))) {
					answers.put(a.getString("qid"), Store.md5(a.getString("answer")));
				}
			}
			u.put("quests", answers);
		}
		return u.getJSONObject("quests");
	}

	/** The request's quests as qid to answer MD5, or null unless they are n different known questions. */
	static JSONObject given(Store store, JSONObject req, int n) {
		JSONArray quests = req.getJSONArray("quests");
		if (quests == null || quests.size() != n) {
			return null;
		}
		JSONObject given = new JSONObject();
		for (int i = 0; i < n; i++) {
			String qid = quests.getJSONObject(i).getString("qid");
			boolean known = false;
			for (Object q : store.data.getJSONArray("questions")) {
				known |= ((JSONObject) q).getString("qid").equals(qid);
			}
			if (!known || given.put(qid, quests.getJSONObject(i).getString("qpwd")) != null) {
				return null;
			}
		}
		return given;
	}
}
