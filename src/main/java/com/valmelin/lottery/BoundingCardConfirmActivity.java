/*
 * Shows the card passed as "bank" and, on confirm, posts it in a CommitTask to the bind or delete
 * URL. The body is the card's JSON plus the session token and the fund password, encrypted with
 * StringMgr.Aes128Encode into the "content" field, and the reply is decrypted the same way. A
 * success swaps in the result layout; a message reply shows its content as a tip; a session-end
 * marker logs out and opens the login screen.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.HashMap;

/**
 * Confirms binding the card of the form, or with flag "isDelete" deleting a bound card; then shows
 * the result, from where go_on_bind starts over at the fund password.
 */
public class BoundingCardConfirmActivity extends BaseActivity implements View.OnClickListener {

	private Banks bank;
	/**
	 * The one switch for title, button text, URL and result text.
	 */
	private boolean isDelete;
	private TextView back_icon, title, bankName, huming, bankNum, area;
	private Button sure;
	private CommitTask commitTask;
	private DialogUtils dialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bounding_confirm);
		bank = (Banks) getIntent().getSerializableExtra("bank");
		isDelete = "isDelete".equals(getIntent().getStringExtra("flag"));
		back_icon = (TextView) findViewById(R.id.back_icon);
		title = (TextView) findViewById(R.id.text_title);
		bankName = (TextView) findViewById(R.id.bank_name);
		huming = (TextView) findViewById(R.id.huming);
		bankNum = (TextView) findViewById(R.id.bank_num);
		area = (TextView) findViewById(R.id.account_area);
		sure = (Button) findViewById(R.id.sure);
		title.setText(isDelete ? "删除银行卡" : "确认绑定信息");
		bankName.setText("开户银行：" + bank.bank_name);
		huming.setText("开户姓名：" + bank.account_name);
		// A card from the form carries account; when it is empty, hiddenaccount is shown instead.
		bankNum.setText("银行卡号：" + (TextUtils.isEmpty(bank.account) ? bank.hiddenaccount : bank.account));
		area.setText("开户地区：" + bank.province + " " + bank.city);
		sure.setText(isDelete ? "确认删除" : "确认绑定");
		back_icon.setOnClickListener(this);
		sure.setOnClickListener(this);
		dialogUtils = new DialogUtils(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.sure:
			// Each tap starts a new task with a progress dialog.
			commitTask = new CommitTask(application);
			commitTask.execute();
			break;
		// go_on_bind exists only after showResult has swapped the layout.
		case R.id.go_on_bind:
			startActivity(new Intent(this, BoundingInputPwdActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	private void showResult() {
		// Replaces the whole content view, so the views found in onCreate leave the screen.
		setContentView(R.layout.bind_result);
		((TextView) findViewById(R.id.bindcard_result_tip)).setText(isDelete ? "银行卡删除成功" : "银行卡绑定成功");
		findViewById(R.id.go_on_bind).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running request is cancelled when the screen closes; a cancelled AsyncTask skips
		// onPostExecute.
		if (commitTask != null && commitTask.getStatus() == AsyncTask.Status.RUNNING) {
			commitTask.cancel(true);
		}
	}

	class CommitTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public CommitTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog closes first, whatever the outcome.
			dialogUtils.diss();
			try {
				String response = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e(response);
				if (!TextUtils.isEmpty(response)) {
					// Either marker logs out, finishes every open screen and opens the login
					// screen.
					if (!response.contains("\"messagetype\":7") && !response.contains("\"jump\":\"top\"")) {
						JSONObject obj = JSON.parseObject(response);
						// Success is found by text match. Other replies with messagetype show
						// their content, and replies with neither show nothing.
						if (response.contains("\"status\":\"success\"")) {
							showResult();
						} else if (response.contains("messagetype")) {
							showTipDialog(obj.getString("content"));
						}
					} else {
						Utils.toastMessage(BoundingCardConfirmActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(BoundingCardConfirmActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					// doInBackground returns "" when the request throws, and an empty decoded
					// reply ends here.
					showTipDialog("提交失败!");
				}
			} catch (Exception e) {
				// A parse failure is only printed, so the confirm screen stays with no tip.
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// the card with the field names of Banks; the fund password only when binding
				JSONObject jsonObject = (JSONObject) JSON.toJSON(bank);
				jsonObject.put("CGISESSID", app.token);
				jsonObject.put("secpass", getIntent().getStringExtra("password"));
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				// The same body goes to both URLs; only the URL differs.
				s = HttpUtils.httpRequestServer(isDelete ? CommonData.DELETE_CARD_URL : CommonData.BIND_CARD_URL, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}
}
