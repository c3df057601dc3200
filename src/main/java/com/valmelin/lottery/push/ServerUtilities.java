/*
 * register packs the session token, push registration id and user id into JSON and AES-encrypts it
 * with StringMgr into the content form field. It then posts that field to PUSH_REGISTER and
 * decrypts the reply. Success means the reply text contains a success status; that outcome is
 * recorded with GCMRegistrar.setRegisteredOnServer and returned. Any exception, whether from the
 * request, the crypto or a null reply, is logged and returns false without touching the registered
 * flag.
 */
package com.valmelin.lottery.push;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gcm.GCMRegistrar;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;

import java.util.HashMap;
import java.util.Map;

/** Hands the device's push registration id to the app server for the user. */
public final class ServerUtilities {

	private static final String AES_KEY = "YOUR_AES_KEY";

	public static boolean register(Context context, String regId, int userid) {
		try {
			JSONObject json = new JSONObject();
			json.put("CGISESSID", ((LTApplication) context.getApplicationContext()).token);
			json.put("regId", regId);
			json.put("userid", userid);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("content", StringMgr.Aes128Encode(json.toString(), AES_KEY, "0000000000000000"));
			String reply = StringMgr.Aes128Decode(HttpUtils.httpRequestServer(CommonData.PUSH_REGISTER, map), AES_KEY,
					"0000000000000000");
			boolean ok = reply.contains("\"status\":\"success\"");
			GCMRegistrar.setRegisteredOnServer(context, ok);
			return ok;
		} catch (Exception e) {
			LTLog.e(e.getMessage());
			return false;
		}
	}
}
