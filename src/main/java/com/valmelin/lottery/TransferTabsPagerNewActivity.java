/*
 * Shows the available balance from LTApplication.computeTotalBalance and defines a task that
 * fetches the withdrawable amount. The task encrypts the session token into a "content" field,
 * posts it to CommonData.PLATWITHDRAW_INIT, decrypts the reply, and then either forces a fresh
 * login or shows maxWithdrawMoney. The shared DialogUtils is shown in onPreExecute and dismissed
 * in onPostExecute, so it covers the whole request.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.fragment.transter.TransferTabs;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.HashMap;

public class TransferTabsPagerNewActivity extends FragmentActivity {
	// 分页
	private TransferTabs transferTabs;

	private LTApplication application;

	private RelativeLayout lin1;
	private RelativeLayout lin2;

	private ImageView line_sharp;
	public static int currentType;

	private TextView keyongMoney;
	private TextView ketixianMoney;

	private DialogUtils dialog;

	/**
	 * ALL, IN and OUT are direction filters. The codes from 3 upward are record types, and the
	 * series skips 8.
	 */
	public static int ALL = 0;
	public static int IN = 1;
	public static int OUT = 2;

	public static int JOIN_GAME = 3;// 参与游戏
	public static int XIAOSHOUFANDIAN = 4;// 销售反点
	public static int JIANGJINPAISONG = 5;// 奖金派送
	public static int ZHUIHAOKOUKUAN = 6;// 追号扣款
	public static int ZHUIHAOFANKUAN = 7;// 追号返款
	public static int CHEDANFANKUAN = 9;// 撤单返款
	public static int CHEDANSHOUXUFEI = 10;// 撤单手续费
	public static int CHEXIAOFANDIAN = 11;// 撤销反点
	public static int CHEXIAOPAIJIANG = 12;// 撤销派奖
	public static int PINDAOXIAOERZHUANCH = 13;
	public static int TESHUJINERZHENGLI = 14;// 特殊金额整理
	public static int TESHUJINERQINGLI = 15;// 特殊金额清理

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transfer_records_new);
		application = (LTApplication) getApplication();

		dialog = new DialogUtils(this);

		keyongMoney = (TextView) findViewById(R.id.can_use);
		ketixianMoney = (TextView) findViewById(R.id.can_tixian);
		// The balance string is passed through Float.parseFloat, so trailing zeros are dropped:
		// "12.50" prints as ￥12.5. A non-numeric string throws NumberFormatException out of
		// onCreate.
		keyongMoney.setText("￥" + Float.parseFloat(application.computeTotalBalance()));
		findViewById(R.id.back).setOnClickListener(viewListener);

	}

	private View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				TransferTabsPagerNewActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * The task keeps the LTApplication it is given, because it needs the token for the request and
	 * logout() for the expired-session path.
	 */
	class WithDrawInitListTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public WithDrawInitListTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before anything else, so it closes on every outcome,
			// including a decode or parse exception.
			dialog.diss();
			super.onPostExecute(result);
			try {
				// The reply is decoded with the same key and IV used to encode the request. If
				// decoding or parsing throws, the catch below only prints the stack trace and
				// ketixianMoney keeps its current text.
				String response = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
				LTLog.e(response);
				if (!TextUtils.isEmpty(response)) {
					// An expired session is detected by substring: either marker shows a toast,
					// clears the login with logout(), closes every activity through AppManager and
					// then opens LoginActivity from this context.
					if (response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(TransferTabsPagerNewActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(TransferTabsPagerNewActivity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						JSONObject json = JSON.parseObject(response);
						// getIntValue yields 0 when the key is absent, and Utils.intTo2Wei formats
						// the integer for display.
						ketixianMoney.setText("￥" + Utils.intTo2Wei(json.getIntValue("maxWithdrawMoney")));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// result starts as an empty string, so an exception during the request makes the task
			// return "" rather than null.
			String result = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject object = new JSONObject();
				// Only the CGISESSID token goes into the JSON. The JSON is encrypted and sent as
				// the single form field "content".
				object.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(object.toString(), "YOUR_AES_KEY", "0000000000000000"));
				result = HttpUtils.httpRequestServer(CommonData.PLATWITHDRAW_INIT, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
	}
}
