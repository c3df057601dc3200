/*
 * Confirms a withdrawal whose amount, bank_id and cardId arrive as intent extras. On creation,
 * SafeQuestionTask fetches the user's security questions and, if one is in use, shows it and
 * stores its qid. Pressing sure runs WithDrawTask, which sends the amount, the card, the fund
 * password and, when qid is set, the processed answer. Both tasks go through request, which adds
 * the session token and encrypts the body, and through sessionEnded. A success reply opens the
 * result screen and closes this one.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提款确认：输入资金密码（设置了安全问题的用户还要回答一个安全问题）后提交提款
 */
public class PlatWithDrawConfirmActivity extends BaseActivity implements View.OnClickListener {
	private static final String AES_KEY = "YOUR_AES_KEY";
	private static final String AES_IV = "0000000000000000";

	/**提款金额*/
	private String money;
	/**
	 * bank_id and cardId default to 0 when their extras are missing and are sent as given.
	 */
	private int bank_id;
	/**当前用户银行卡唯一标识*/
	private int cardId;
	/**要回答的安全问题，0为没有*/
	private int qid;
	private EditText pwd;
	private EditText answer;
	private TextView question;
	private RelativeLayout questionView;
	private DialogUtils dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw_money_inputpwd);
		money = getIntent().getStringExtra("money");
		bank_id = getIntent().getIntExtra("bank_id", 0);
		cardId = getIntent().getIntExtra("cardId", 0);
		((TextView) findViewById(R.id.withdraw_money_id)).setText(Utils.changeStyle(money));
		findViewById(R.id.back_icon).setOnClickListener(this);
		pwd = (EditText) findViewById(R.id.input_pwd);
		answer = (EditText) findViewById(R.id.input_safequest);
		question = (TextView) findViewById(R.id.tip_safequest);
		questionView = (RelativeLayout) findViewById(R.id.re_safequest);
		Button sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		dialog = new DialogUtils(this);
		new SafeQuestionTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.sure:
			new WithDrawTask().execute();
			break;
		}
	}

	/**返回内容为会话失效时回到登录*/
	private boolean sessionEnded(String result) {
		// Checks markers in the raw text, so it works whatever shape the reply has. On a match it
		// logs out, closes every activity and opens login, and the caller must stop handling the
		// reply.
		if (result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")) {
			Utils.toastMessage(this, R.string.common_tip);
			application.logout();
			AppManager.getAppManager().finishAllActivity();
			startActivity(new Intent(this, LoginActivity.class));
			return true;
		}
		return false;
	}

	private String request(String url, JSONObject json) throws Exception {
		// Adds the token into the caller's JSONObject, changing it, then encrypts the whole JSON
		// into a single "content" field.
		json.put("CGISESSID", application.token);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", StringMgr.Aes128Encode(json.toString(), AES_KEY, AES_IV));
		return HttpUtils.httpRequestServer(url, map);
	}

	/**
	 * 取用户已设置的安全问题，有则显示第一个
	 */
	class SafeQuestionTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			try {
				// Sends only the session token.
				return request(CommonData.SAFE_QUESTION_INIT, new JSONObject());
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			// Failure returns an empty string rather than null.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				result = StringMgr.Aes128Decode(result, AES_KEY, AES_IV);
				if (TextUtils.isEmpty(result) || sessionEnded(result)) {
					return;
				}
				JSONArray array = JSON.parseArray(result);
				// Only the first question with isUsed 1 is kept and shown. If none is in use, qid
				// stays 0 and the question views keep their layout visibility.
				for (int i = 0; i < array.size(); i++) {
					JSONObject object = array.getJSONObject(i);
					if (object.getIntValue("isUsed") == 1) {
						qid = object.getIntValue("qid");
						question.setText(object.getString("question"));
						question.setVisibility(View.VISIBLE);
						questionView.setVisibility(View.VISIBLE);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交提款
	 */
	class WithDrawTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("money", money);
				json.put("bank_id", bank_id);
				json.put("cardId", cardId);
				json.put("secpass", pwd.getText().toString());
				// qid is 0 until SafeQuestionTask finds a question in use, so a tap before that
				// reply sends no answer.
				if (qid != 0) {
					json.put("qid", qid);
					// The answer passes through MD5Util.Md5 before sending, while secpass is sent
					// as typed.
					json.put("qpwd", MD5Util.Md5(answer.getText().toString()));
				}
				return request(CommonData.PLATWITHDRAW_COMMIT, json);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.diss();
			try {
				result = StringMgr.Aes128Decode(result, AES_KEY, AES_IV);
				LTLog.e(result);
				if (TextUtils.isEmpty(result)) {
					// An empty decoded reply is reported as a failed withdrawal.
					showTipDialog("提款失败!");
				} else if (!sessionEnded(result)) {
					// Success is detected in the raw text. Any other reply shows its "content"
					// field; if that reply is not a JSON object, the exception is caught below and
					// no dialog appears.
					if (result.contains("\"status\":\"success\"")) {
						Intent intent = new Intent(PlatWithDrawConfirmActivity.this, WithDrawResultActivity.class);
						intent.putExtra("withdraw_money", money);
						startActivity(intent);
						finish();
					} else {
						showTipDialog(JSON.parseObject(result).getString("content"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
